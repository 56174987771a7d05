/*
 * Binds a gallery's ViewPager and its spring dots indicator from the gallery view itself and drops
 * both references on unbind.
 */
package io.zaltalia.rdr2map.ui.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import io.zaltalia.newworldmap.R;

public final class MediaGalleryView_ViewBinding implements Unbinder {
    private MediaGalleryView target;


    @UiThread
    public MediaGalleryView_ViewBinding(MediaGalleryView target) {
        // The gallery view is its own root, so both ids must lie inside its subtree.
        this(target, target);
    }


    @Override
    public void unbind() {
        MediaGalleryView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.viewPager = null;
            target.viewPagerIndicator = null;
        }
    }


    @UiThread
    public MediaGalleryView_ViewBinding(MediaGalleryView target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.gallery_view_pager, "field 'viewPager'", ViewPager.class);
        // The pager is bound first and the indicator second; either lookup throws if its id is
        // missing or the class differs.
        target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.gallery_view_pager_indicator, "field 'viewPagerIndicator'", SpringDotsIndicator.class);
    }
}
