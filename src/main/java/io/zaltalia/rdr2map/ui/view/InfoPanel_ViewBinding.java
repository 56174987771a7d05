/*
 * Binds the nine child views of an info panel into its fields and nulls them on unbind. The panel
 * is its own root: the one-argument constructor passes the target as both owner and source, so
 * every id is searched for inside the panel's own subtree.
 */
package io.zaltalia.rdr2map.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import com.google.android.material.chip.Chip;

import io.zaltalia.newworldmap.R;

public final class InfoPanel_ViewBinding implements Unbinder {
    private InfoPanel target;


    @UiThread
    public InfoPanel_ViewBinding(InfoPanel target) {
        // InfoPanel is itself a View, so it serves as the root whose subtree is searched for each
        // id.
        this(target, target);
    }


    @Override
    public void unbind() {
        InfoPanel target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.iconView = null;
            target.titleView = null;
            target.categoryView = null;
            target.descriptionView = null;
            target.imageView = null;
            target.videoPlayButton = null;
            target.foundView = null;
            target.editButton = null;
            target.shareButton = null;
        }
    }


    @UiThread
    public InfoPanel_ViewBinding(InfoPanel target, View source) {
        this.target = target;
        target.iconView = Utils.findRequiredViewAsType(source, R.id.info_icon, "field 'iconView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'titleView'", TextView.class);
        target.categoryView = Utils.findRequiredViewAsType(source, R.id.info_category, "field 'categoryView'", TextView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.info_description, "field 'descriptionView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.info_image, "field 'imageView'", ImageView.class);
        target.videoPlayButton = Utils.findRequiredViewAsType(source, R.id.info_image_play_button, "field 'videoPlayButton'", ImageView.class);
        // The found and edit controls must both be Chips; switching either to another widget class
        // makes this lookup throw.
        target.foundView = Utils.findRequiredViewAsType(source, R.id.info_found_chip, "field 'foundView'", Chip.class);
        target.editButton = Utils.findRequiredViewAsType(source, R.id.info_edit_chip, "field 'editButton'", Chip.class);
        // The share control is kept as a plain View, so any widget type is accepted under this id.
        target.shareButton = Utils.findRequiredView(source, R.id.info_share, "field 'shareButton'");
    }
}
