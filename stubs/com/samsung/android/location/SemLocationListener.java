// Stand-in for the platform's location extension listener com.samsung.android.location.SemLocationListener.
package com.samsung.android.location;

import android.location.Location;

public interface SemLocationListener {
    void onLocationChanged(Location location);
}
