/*
 * Connects UserPanelView's view fields to the views of its layout and disconnects them again. The
 * constructors look up each field by id in the source view, failing when a view is missing or of
 * the wrong type, and keep the target. unbind nulls the same fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package io.zaltalia.rdr2map.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import io.zaltalia.newworldmap.R;

public final class UserPanelView_ViewBinding implements Unbinder {
    /**
     * This is null after unbind and is the marker that the bindings are cleared.
     */
    private UserPanelView target;


    @UiThread
    public UserPanelView_ViewBinding(UserPanelView target) {
        // The target serves as its own source, so ids are looked up inside the panel's own view
        // tree.
        this(target, target);
    }


    @Override
    public void unbind() {
        UserPanelView target = this.target;
        // Unbinding twice is treated as an error rather than being ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so any later unbind hits the check above.
            this.target = null;
            // Every field bound in the two-argument constructor is nulled here; a field added
            // there has to be added here as well.
            target.recyclerView = null;
            target.titleView = null;
            target.proTitleView = null;
            target.loggedOutView = null;
            target.loggedInView = null;
            target.emailInput = null;
            target.passwordInput = null;
            target.loginButton = null;
            target.registerButton = null;
            target.moreMapsButton = null;
            target.visitWebsiteButton = null;
            target.accountButton = null;
            target.showNotesButton = null;
            target.addNoteButton = null;
            target.toggleFoundLocationsButton = null;
            target.notesEnabledSwitch = null;
        }
    }


    @UiThread
    public UserPanelView_ViewBinding(UserPanelView target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with a message naming the field when the id is absent or
        // the view is not of the given class; the quoted text is used only in that message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_panel_recycler, "field 'recyclerView'", RecyclerView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.user_panel_title, "field 'titleView'", TextView.class);
        target.proTitleView = Utils.findRequiredViewAsType(source, R.id.user_panel_title_pro, "field 'proTitleView'", TextView.class);
        // These fields are plain Views, so only the view's presence is checked, not its type.
        target.loggedOutView = Utils.findRequiredView(source, R.id.user_panel_logged_out_view, "field 'loggedOutView'");
        target.loggedInView = Utils.findRequiredView(source, R.id.user_panel_logged_in_view, "field 'loggedInView'");
        target.emailInput = Utils.findRequiredViewAsType(source, R.id.user_panel_email_input, "field 'emailInput'", EditText.class);
        target.passwordInput = Utils.findRequiredViewAsType(source, R.id.user_panel_password_input, "field 'passwordInput'", EditText.class);
        target.loginButton = Utils.findRequiredView(source, R.id.user_panel_button_login, "field 'loginButton'");
        target.registerButton = Utils.findRequiredView(source, R.id.user_panel_button_register, "field 'registerButton'");
        target.moreMapsButton = Utils.findRequiredViewAsType(source, R.id.user_panel_button_more_maps, "field 'moreMapsButton'", TextView.class);
        target.visitWebsiteButton = Utils.findRequiredViewAsType(source, R.id.user_panel_button_visit_website, "field 'visitWebsiteButton'", TextView.class);
        target.accountButton = Utils.findRequiredViewAsType(source, R.id.user_panel_button_account, "field 'accountButton'", TextView.class);
        target.showNotesButton = Utils.findRequiredViewAsType(source, R.id.user_panel_button_show_notes, "field 'showNotesButton'", TextView.class);
        target.addNoteButton = Utils.findRequiredView(source, R.id.user_panel_button_add_note, "field 'addNoteButton'");
        target.toggleFoundLocationsButton = Utils.findRequiredViewAsType(source, R.id.user_panel_button_toggle_found_locations, "field 'toggleFoundLocationsButton'", TextView.class);
        // The field is typed SwitchCompat, so the layout's view with this id must be a
        // SwitchCompat or one of its subclasses.
        target.notesEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.user_panel_notes_enabled_switch, "field 'notesEnabledSwitch'", SwitchCompat.class);
    }
}
