/*
 * Binds a registration form's register control, three text inputs and error message from the form
 * view itself and nulls them on unbind. The register control is bound as a plain View, and this
 * binding attaches no click listener to it.
 */
package io.zaltalia.rdr2map.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import io.zaltalia.newworldmap.R;

public final class RegistrationView_ViewBinding implements Unbinder {
    private RegistrationView target;


    @UiThread
    public RegistrationView_ViewBinding(RegistrationView target) {
        // The form view is its own lookup root, so all five ids must be inside its subtree.
        this(target, target);
    }


    @Override
    public void unbind() {
        RegistrationView target = this.target;
        if (target == null) {
            // Calling unbind twice throws, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.registerButton = null;
            target.usernameInput = null;
            target.emailInput = null;
            target.passwordInput = null;
            target.errorView = null;
        }
    }


    @UiThread
    public RegistrationView_ViewBinding(RegistrationView target, View source) {
        this.target = target;
        target.registerButton = Utils.findRequiredView(source, R.id.registration_view_button_register, "field 'registerButton'");
        target.usernameInput = Utils.findRequiredViewAsType(source, R.id.registration_view_username_input, "field 'usernameInput'", EditText.class);
        target.emailInput = Utils.findRequiredViewAsType(source, R.id.registration_view_email_input, "field 'emailInput'", EditText.class);
        // The inputs must be EditText instances; a different widget under these ids makes
        // construction throw.
        target.passwordInput = Utils.findRequiredViewAsType(source, R.id.registration_view_password_input, "field 'passwordInput'", EditText.class);
        target.errorView = Utils.findRequiredViewAsType(source, R.id.registration_view_error_message, "field 'errorView'", TextView.class);
    }
}
