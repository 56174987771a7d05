// Stand-in for the Mapbox map SDK's LatLng (the SDK needs its native renderer, which cannot load
// here): a plain latitude/longitude pair.
package com.mapbox.mapboxsdk.geometry;

public class LatLng {
    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
