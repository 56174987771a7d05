/*
 * Binds the title, description and color-picker views of a note-entry fragment from a root view
 * the caller passes in, and clears them on unbind. There is no one-argument constructor, so the
 * caller must supply the root, for example the fragment's inflated layout.
 */
package io.zaltalia.rdr2map.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.thebluealliance.spectrum.SpectrumPalette;

import io.zaltalia.newworldmap.R;

public class AddNoteFragment_ViewBinding implements Unbinder {
    private AddNoteFragment target;


    @UiThread
    public AddNoteFragment_ViewBinding(AddNoteFragment target, View source) {
        this.target = target;
        target.titleInput = Utils.findRequiredViewAsType(source, R.id.add_note_title, "field 'titleInput'", EditText.class);
        target.descriptionInput = Utils.findRequiredViewAsType(source, R.id.add_note_description, "field 'descriptionInput'", EditText.class);
        target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.add_note_color_picker, "field 'colorPickerView'", SpectrumPalette.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        AddNoteFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.titleInput = null;
            target.descriptionInput = null;
            target.colorPickerView = null;
        }
    }
}
