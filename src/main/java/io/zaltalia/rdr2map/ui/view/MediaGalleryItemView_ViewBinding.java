/*
 * Binds the single image view of a gallery item, searching the item itself as the root, and clears
 * it on unbind.
 */
package io.zaltalia.rdr2map.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import io.zaltalia.newworldmap.R;

public final class MediaGalleryItemView_ViewBinding implements Unbinder {
    private MediaGalleryItemView target;


    @UiThread
    public MediaGalleryItemView_ViewBinding(MediaGalleryItemView target) {
        // Passing the target twice makes the item view both the field owner and the root searched
        // for the image id.
        this(target, target);
    }


    @Override
    public void unbind() {
        MediaGalleryItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // After this the item holds no image reference until a new binding is made.
            target.imageView = null;
        }
    }


    @UiThread
    public MediaGalleryItemView_ViewBinding(MediaGalleryItemView target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.gallery_item_image, "field 'imageView'", ImageView.class);
    }
}
