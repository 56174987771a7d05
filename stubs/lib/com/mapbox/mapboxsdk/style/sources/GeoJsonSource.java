// Stand-in for the Mapbox map SDK's GeoJsonSource (the SDK needs its native renderer, which cannot
// load here): keeps the features it is given, so a test can read what the map would show.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.FeatureCollection;

public class GeoJsonSource {
    private FeatureCollection featureCollection;

    /** The style creates one for each of its "geojson" sources. */
    public GeoJsonSource(String id) {
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        this.featureCollection = featureCollection;
    }

    /** Stand-in only: what setGeoJson was last given, or null. */
    public FeatureCollection getFeatureCollection() {
        return featureCollection;
    }
}
