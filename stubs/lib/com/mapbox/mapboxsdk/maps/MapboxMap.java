// Stand-in for the Mapbox map SDK's MapboxMap (the SDK needs its native renderer, which cannot load
// here): keeps the camera position and the style it is given (a style loads at once), hands a tap
// on its view to the click listeners, and answers a features query at a screen point from what its
// style's GeoJSON sources hold.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.List;

public class MapboxMap {
    /** How far from a tap, in dp, a point feature counts as under the finger. */
    private static final float FINGER_REACH_DP = 10;

    private final MapView view;
    private final Projection projection;
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private Style style;

    MapboxMap(MapView view) {
        this.view = view;
        projection = new Projection(this, view);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    /** Null until a style has loaded. */
    public Style getStyle() {
        return style;
    }

    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        style = builder.build();
        callback.onStyleLoaded(style);
    }

    public Projection getProjection() {
        return projection;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    /** A tap on the view: the listeners get the LatLng under it until one handles it. */
    void onTap(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : clickListeners) {
            if (listener.onMapClick(latLng)) return;
        }
    }

    /** The point features of the style's GeoJSON sources within a finger's reach of this point. */
    public List<Feature> queryRenderedFeatures(PointF point) {
        List<Feature> found = new ArrayList<>();
        if (style == null) return found;
        float reach = FINGER_REACH_DP * view.getResources().getDisplayMetrics().density;
        for (GeoJsonSource source : style.getSources()) {
            FeatureCollection collection = source.getFeatureCollection();
            if (collection == null) continue;
            for (Feature feature : collection.features()) {
                if (!(feature.geometry() instanceof Point)) continue;
                Point at = (Point) feature.geometry();
                PointF shown = projection.toScreenLocation(new LatLng(at.latitude(), at.longitude()));
                if (Math.hypot(shown.x - point.x, shown.y - point.y) <= reach) found.add(feature);
            }
        }
        return found;
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }
}
