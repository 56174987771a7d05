/*
 * Binds three text views of an upgrade screen from a given root view and nulls them on unbind.
 */
package io.zaltalia.rdr2map.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import io.zaltalia.newworldmap.R;

public final class UpgradeFragment_ViewBinding implements Unbinder {
    private UpgradeFragment target;


    @UiThread
    public UpgradeFragment_ViewBinding(UpgradeFragment target, View source) {
        this.target = target;
        target.messageView = Utils.findRequiredViewAsType(source, R.id.upgrade_message, "field 'messageView'", TextView.class);
        // The upgrade button is bound as a TextView, so any TextView subclass in the layout
        // satisfies the cast.
        target.upgradeButton = Utils.findRequiredViewAsType(source, R.id.upgrade_button, "field 'upgradeButton'", TextView.class);
        target.upgradeNote = Utils.findRequiredViewAsType(source, R.id.upgrade_footer_note, "field 'upgradeNote'", TextView.class);
    }


    @Override
    public void unbind() {
        UpgradeFragment target = this.target;
        // A null target means unbind already ran, so the second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.messageView = null;
            target.upgradeButton = null;
            target.upgradeNote = null;
        }
    }
}
