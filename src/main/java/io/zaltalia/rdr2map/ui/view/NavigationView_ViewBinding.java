/*
 * Binds a navigation view's list, pickers, buttons and upgrade controls from the view itself and
 * wires two buttons to click handlers. The show-all and hide-all buttons are stored twice, in the
 * target's fields and in this binding's own fields, so unbind can still reach them to remove their
 * listeners after the target's fields are nulled. Each listener is a debouncing wrapper that
 * passes the clicked view on to the target's onShowAll.
 */
package io.zaltalia.rdr2map.ui.view;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import io.zaltalia.newworldmap.R;

public final class NavigationView_ViewBinding implements Unbinder {
    private NavigationView target;
    /**
     * Kept here so unbind can detach the listener even after target.showAllButton has been
     * cleared.
     */
    private View showAllView;
    private View hideAllView;


    @UiThread
    public NavigationView_ViewBinding(NavigationView target) {
        this(target, target);
    }


    @Override
    public void unbind() {
        NavigationView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.mapPicker = null;
            target.regionSelectorView = null;
            target.regionSelectorPicker = null;
            target.showAllButton = null;
            target.hideAllButton = null;
            target.zonesButton = null;
            target.upgradeButton = null;
            target.upgradeView = null;
            // The listeners are removed because each one captures the target; left attached, a
            // button would keep referring to the navigation view and still call it.
            this.showAllView.setOnClickListener(null);
            this.showAllView = null;
            this.hideAllView.setOnClickListener(null);
            this.hideAllView = null;
        }
    }


    @UiThread
    public NavigationView_ViewBinding(final NavigationView target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.mapPicker = Utils.findRequiredViewAsType(source, R.id.navigation_map_picker, "field 'mapPicker'", Spinner.class);
        target.regionSelectorView = Utils.findRequiredView(source, R.id.navigation_region_view, "field 'regionSelectorView'");
        target.regionSelectorPicker = Utils.findRequiredViewAsType(source, R.id.navigation_region_picker, "field 'regionSelectorPicker'", Spinner.class);
        View view = Utils.findRequiredView(source, R.id.button_show_all, "field 'showAllButton' and method 'onShowAll'");
        target.showAllButton = view;
        this.showAllView = view;
        // DebouncingOnClickListener ignores clicks that arrive too close together; the anonymous
        // class captures target, which is why the parameter is final.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShowAll(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_hide_all, "field 'hideAllButton' and method 'onShowAll'");
        target.hideAllButton = view;
        this.hideAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShowAll(clicked);
            }
        });
        target.zonesButton = Utils.findRequiredViewAsType(source, R.id.button_toggle_zones, "field 'zonesButton'", SwitchCompat.class);
        target.upgradeButton = Utils.findRequiredViewAsType(source, R.id.button_upgrade, "field 'upgradeButton'", TextView.class);
        // The upgrade container is bound as a plain View, next to the upgradeButton TextView.
        target.upgradeView = Utils.findRequiredView(source, R.id.button_upgrade_container, "field 'upgradeView'");
    }
}
