// Stand-in for the Smart Location library's callback (io.nlopez.smartlocation), which is not served here.
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
