/*
 * Base request type whose rebuildAuth does nothing; signed subclasses override it.
 */
package com.samsung.android.fast.network.request;

import com.samsung.android.fast.model.response.ServiceToken;

public class RequestObject {
    public void rebuildAuth(ServiceToken serviceToken) {
    }
}
