// Stand-in for the Mapbox map SDK's OnMapReadyCallback (the SDK needs its native renderer, which
// cannot load here).
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
