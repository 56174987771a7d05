/*
 * Wires views from a MapActivity's layout into its fields and clears them again. A binding is
 * built either from the activity alone, which searches the window's decor view, or from an
 * explicit root view; each view is looked up by id and cast to its field's type. unbind nulls the
 * fields. The class is left open so that MapboxMapActivity_ViewBinding can bind its own view and
 * then call this unbind.
 */
package io.zaltalia.rdr2map.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.zaltalia.newworldmap.R;
import io.zaltalia.rdr2map.ui.view.InfoPanel;
import io.zaltalia.rdr2map.ui.view.NavigationView;
import io.zaltalia.rdr2map.ui.view.SearchBox;
import io.zaltalia.rdr2map.ui.view.UserPanelView;

public class MapActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private MapActivity target;


    @UiThread
    public MapActivity_ViewBinding(MapActivity target) {
        // The decor view is the window's top-level view, so every id in the activity's content
        // lies beneath it.
        this(target, target.getWindow().getDecorView());
    }


    @Override
    @CallSuper
    public void unbind() {
        MapActivity target = this.target;
        // A second unbind call reaches this branch and throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.drawerLayout = null;
            target.searchBox = null;
            target.navigationView = null;
            target.userPanel = null;
            target.slidingPanel = null;
            target.infoPanel = null;
            target.adViewContainer = null;
            target.layersButton = null;
            target.saveButton = null;
        }
    }


    @UiThread
    public MapActivity_ViewBinding(MapActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view is not of the named class; the quoted
        // text names the field in that error.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchbox, "field 'searchBox'", SearchBox.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigationView'", NavigationView.class);
        target.userPanel = Utils.findRequiredViewAsType(source, R.id.user_panel, "field 'userPanel'", UserPanelView.class);
        target.slidingPanel = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingPanel'", SlidingUpPanelLayout.class);
        target.infoPanel = Utils.findRequiredViewAsType(source, R.id.sliding_panel, "field 'infoPanel'", InfoPanel.class);
        target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adViewContainer'", FrameLayout.class);
        target.layersButton = Utils.findRequiredViewAsType(source, R.id.map_layers_button, "field 'layersButton'", FloatingActionButton.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.map_save_button, "field 'saveButton'", ExtendedFloatingActionButton.class);
    }
}
