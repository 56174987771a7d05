/*
 * A non-dismissable dialog for creating a map note at a position supplied through newInstance
 * arguments. Button handlers are attached once the dialog is shown, so Save can keep the dialog
 * open when validation or the request fails. Saving checks the title, sends the texts, the picked
 * color, the position and the store's selected map to the API, then dispatches the returned note
 * to the store and closes. The open members let a subclass change the title, color setup, save and
 * delete behaviour.
 */
package io.zaltalia.rdr2map.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import api.ApiServiceFactory
import base.BaseDialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.model.LatLng
import com.thebluealliance.spectrum.SpectrumPalette
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.data.store.StoreActions
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.utils.Analytics
import io.zaltalia.rdr2map.utils.applySchedulersSingle
import io.zaltalia.rdr2map.utils.showToast
import io.zaltalia.rdr2map.utils.withLoadingSpinnerSingle
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

open class AddNoteFragment : BaseDialogFragment() {

    /**
     * Stays null until the user taps a color; the default shown by initColorPicker is not stored
     * here, so an untouched picker saves a null color.
     */
    var selectedColor: Int? = null

    @BindView(R.id.add_note_color_picker)
    lateinit var colorPickerView: SpectrumPalette

    @BindView(R.id.add_note_title)
    lateinit var titleInput: EditText

    @BindView(R.id.add_note_description)
    lateinit var descriptionInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, 0)
        // DialogFragment sets its own cancelable flag on the dialog, over the builder's.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No parent is passed because the AlertDialog hosts this view.
        val rootView = LayoutInflater.from(context!!).inflate(R.layout.dialog_add_note, null, false)

        val dialog = AlertDialog.Builder(activity!!, R.style.AppTheme_Dialog)
            .setTitle(dialogTitle)
            .setView(rootView)
            .setCancelable(false)
            .setNegativeButton("Cancel", null)
            // Without text the Delete button is hidden: a new note has nothing to delete.
            .setNeutralButton(if (canDelete) "Delete" else null, null)
            .setPositiveButton("Save", null)
            .create()

        val window = dialog.window!!
        // The dialog resizes for the soft keyboard, so the text inputs stay visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The buttons exist only once the dialog is shown. Replacing their click listeners here
        // also stops AlertDialog from dismissing on every click.
        dialog.setOnShowListener {
            dialog.findViewById<View>(android.R.id.content)?.background = resources.getDrawable(R.drawable.background)

            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                onCancel()
            }

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                saveNote()
            }

            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                onDelete()
            }
        }

        // Binding must come before initColorPicker, which reads colorPickerView. The unbinder is
        // handed to the base class.
        val unbinder = ButterKnife.bind(this, rootView)

        bindUnbinder(unbinder)

        initColorPicker(rootView)

        return dialog
    }

    open fun initColorPicker(rootView: View) {
        val resources = context!!.resources
        colorPickerView.setSelectedColor(resources.getColor(R.color.color_picker_default_color))
        colorPickerView.setOnColorSelectedListener {
            this.selectedColor = it
        }
    }

    open fun onCancel() {
        (activity as MapActivity).onAddNoteDismissed(null)
    }

    /**
     * Does nothing here; with canDelete false the Delete button is hidden anyway.
     */
    open fun onDelete() {
    }

    open fun saveNote() {
        val title = titleInput.text.toString()
        val description = descriptionInput.text.toString()

        if (!hasTitle()) return

        // Requires creation through newInstance, which stores this argument.
        val position: LatLng = arguments!!.getParcelable<LatLng>(ARG_POSITION)!!

        val createNote = ApiServiceFactory.getApiService().createNote(
            title,
            description,
            selectedColorHex,
            position.latitude,
            position.longitude,
            appStore().state.mapState.selectedMap
        )

        // On success the store gets the note before the dialog closes. On error the dialog stays
        // open, so the user can retry.
        createNote.withLoadingSpinnerSingle(context!!, "Saving note...")
            .applySchedulersSingle()
            .subscribe(
                { note ->
                    appStore().dispatch(StoreActions.AddNote(note))

                    dismiss()
                    context?.showToast("Note added!")

                    Analytics.noteAdded()
                },
                {
                    Timber.e(it)
                    context?.showToast("Error adding note: ${it.message}")
                }
            ).addTo(compositeDisposable)
    }

    /** A note needs a title: without one the user is told so, and nothing is sent. */
    fun hasTitle(): Boolean {
        if (titleInput.text.isBlank()) {
            context?.showToast("You must add a title")
            return false
        }
        return true
    }

    // Selected color as a six-digit hex string without alpha, or null if none was picked
    val selectedColorHex: String?
        get() {
            val color = selectedColor ?: return null
            // Masking drops the alpha byte and %06x zero-pads, e.g. 0xFF0000FF gives "0000ff".
            return String.format("%06x", 0xFFFFFF and color)
        }

    open val dialogTitle: String
        get() = "Add Note"

    open val canDelete: Boolean
        get() = false

    companion object {
        /**
         * dismissDialog finds the dialog only if it was shown under this tag.
         */
        const val TAG = "add_note_dialog"

        private const val ARG_POSITION = "ARG_POSITION"

        /**
         * Returns null when no fragment has TAG, otherwise Unit after dismissing.
         */
        fun dismissDialog(fm: FragmentManager): Unit? {
            val fragment = fm.findFragmentByTag(TAG)

            return (fragment as? DialogFragment)?.dismiss()
        }

        /**
         * Create a new instance of [AddNoteFragment] for a note
         * at [position].
         */
        fun newInstance(position: LatLng): AddNoteFragment {
            val frag = AddNoteFragment()

            val args = Bundle()
            args.putParcelable(ARG_POSITION, position)
            frag.arguments = args

            return frag
        }
    }
}
