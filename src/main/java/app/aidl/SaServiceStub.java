/*
 * Abstract Binder base for ISAService implementations, with a zero success status.
 */
package app.aidl;

import android.os.Binder;

import com.msc.sa.aidl.ISAService;

public abstract class SaServiceStub extends Binder implements ISAService {
    public static final int STATUS_OK = 0;
}
