/*
 * Binds a splash screen's logo and error views from the activity's decor view and clears them on
 * unbind, which throws if it is called twice.
 */
package io.zaltalia.rdr2map.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;

import io.zaltalia.newworldmap.R;

public final class SplashScreenActivity_ViewBinding implements Unbinder {
    private SplashScreenActivity target;


    @UiThread
    public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
        // Uses the decor view as the search root, so the whole window hierarchy is searched.
        this(target, target.getWindow().getDecorView());
    }


    @Override
    public void unbind() {
        SplashScreenActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.logoView = null;
            target.errorView = null;
        }
    }


    @UiThread
    public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
        this.target = target;
        // The logo is fetched as a plain View with no cast, while the error view must be a
        // TextView.
        target.logoView = Utils.findRequiredView(source, R.id.splash_logo, "field 'logoView'");
        target.errorView = Utils.findRequiredViewAsType(source, R.id.splash_error_view, "field 'errorView'", TextView.class);
    }
}
