// Stand-in for the Mapbox map SDK's Projection (the SDK needs its native renderer, which cannot load
// here): converts between a LatLng and a point of the map view, in pixels, with a plain Web
// Mercator projection of its own from the camera's target and zoom and the view's size. The world
// is 512 dp wide at zoom 0 and twice as wide at each zoom level above.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {
    private final MapboxMap map;
    private final MapView view;

    Projection(MapboxMap map, MapView view) {
        this.map = map;
        this.view = view;
    }

    public PointF toScreenLocation(LatLng latLng) {
        LatLng target = map.getCameraPosition().target;
        double size = worldSize();
        return new PointF(
            (float) ((x(latLng.getLongitude()) - x(target.getLongitude())) * size + view.getWidth() / 2.0),
            (float) ((y(latLng.getLatitude()) - y(target.getLatitude())) * size + view.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(PointF point) {
        LatLng target = map.getCameraPosition().target;
        double size = worldSize();
        double x = x(target.getLongitude()) + (point.x - view.getWidth() / 2.0) / size;
        double y = y(target.getLatitude()) + (point.y - view.getHeight() / 2.0) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    private double worldSize() {
        return 512 * Math.pow(2, map.getCameraPosition().zoom) * view.getResources().getDisplayMetrics().density;
    }

    /** The share of the world's width west of this longitude. */
    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** The share of the world's height north of this latitude. */
    private static double y(double latitude) {
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) / (2 * Math.PI);
    }
}
