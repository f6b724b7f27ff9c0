/*
 * Builds a JSON body with a LOCATION object holding LAT and LON. The constructor creates the
 * nested Location from the two coordinates it receives.
 */
package com.velvonix.tictokgame.data.model.user;

import com.google.gson.annotations.SerializedName;

public class LocationRequest {
    @SerializedName("LOCATION")
    public Location location;

    public LocationRequest(Double lat, double lon) {
        location = new Location(lat, lon);
    }

    /**
     * Location is an inner class, so it can only be created through an enclosing LocationRequest,
     * as the outer constructor does.
     */
    public class Location {
        @SerializedName("LAT")
        double latitude;
        @SerializedName("LON")
        double longitude;

        public Location(Double lat, double lon) {
            latitude = lat;
            longitude = lon;
        }
    }
}
