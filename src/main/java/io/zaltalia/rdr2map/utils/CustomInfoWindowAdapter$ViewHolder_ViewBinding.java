/*
 * Binds the info window ViewHolder's title and description text views from a root view, and clears
 * them again on unbind.
 */
package io.zaltalia.rdr2map.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.UiThread;

import io.zaltalia.newworldmap.R;

public class CustomInfoWindowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomInfoWindowAdapter.ViewHolder target;

  @UiThread
  public CustomInfoWindowAdapter$ViewHolder_ViewBinding(CustomInfoWindowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Looks the view up by id and casts it; the quoted field name goes into the exception if the
    // view is missing or of another type.
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.info_title, "field 'title'", TextView.class);
    target.description = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.info_description, "field 'description'", TextView.class);
  }

  @Override
  @androidx.annotation.CallSuper
  public void unbind() {
    CustomInfoWindowAdapter.ViewHolder target = this.target;
    // Unbinding works once only; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
  }
}
