// Stand-in for the Mapbox map SDK's MapView (the SDK needs its native renderer, which cannot load
// here): a plain view that draws nothing, hands out its map at once and passes a tap on it to the
// map. It neither pans nor zooms: a finger lifted from it is a tap.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private final MapboxMap map = new MapboxMap(this);

    public MapView(Context context) {
        super(context);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) map.onTap(new PointF(event.getX(), event.getY()));
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
