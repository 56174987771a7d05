/*
 * Adds the map container to the map activity's binding and keeps it in a separate target field, so
 * the parent's own target and null check stay unchanged.
 */
package io.zaltalia.rdr2map.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import io.zaltalia.newworldmap.R;

public final class MapboxMapActivity_ViewBinding extends MapActivity_ViewBinding {
    private MapboxMapActivity target2;


    @UiThread
    public MapboxMapActivity_ViewBinding(MapboxMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }


    @Override
    public void unbind() {
        MapboxMapActivity target = this.target2;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target2 = null;
            target.mapViewContainer = null;
            // This class clears its own field first and then delegates; the parent's null check
            // guards the rest.
            super.unbind();
        }
    }


    @UiThread
    public MapboxMapActivity_ViewBinding(MapboxMapActivity target, View source) {
        // Binds all of the parent's views from the same root before the map container is looked
        // up.
        super(target, source);
        this.target2 = target;
        target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapViewContainer'", FrameLayout.class);
    }
}
