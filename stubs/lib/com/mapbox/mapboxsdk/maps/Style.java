// Stand-in for the Mapbox map SDK's Style (the SDK needs its native renderer, which cannot load
// here): keeps its style JSON and has a GeoJsonSource for each "geojson" source the JSON names.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Style {
    private final String json;
    private final Map<String, GeoJsonSource> sources = new HashMap<>();

    private Style(String json) {
        this.json = json;
        try {
            JSONObject styleSources = new JSONObject(json).optJSONObject("sources");
            if (styleSources == null) return;
            Iterator<String> ids = styleSources.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                if ("geojson".equals(styleSources.getJSONObject(id).optString("type"))) {
                    sources.put(id, new GeoJsonSource(id));
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid style JSON", e);
        }
    }

    public String getJson() {
        return json;
    }

    /** The source with this id, or null. */
    @SuppressWarnings("unchecked")
    public <T> T getSourceAs(String sourceId) {
        return (T) sources.get(sourceId);
    }

    Collection<GeoJsonSource> getSources() {
        return sources.values();
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {
        private String json;

        public Builder fromJson(String styleJson) {
            json = styleJson;
            return this;
        }

        Style build() {
            return new Style(json);
        }
    }
}
