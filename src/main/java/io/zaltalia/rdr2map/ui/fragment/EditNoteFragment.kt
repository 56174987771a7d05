/*
 * Edits a saved note in the add-note dialog. The note travels as JSON in the fragment arguments
 * and fills in the title, description and colour. It is then updated or deleted through the API,
 * and the store changes only after the server succeeds.
 */
package io.zaltalia.rdr2map.ui.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import api.ApiServiceFactory
import app.json.adapters.noteAdapter
import io.zaltalia.rdr2map.data.store.StoreActions
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.utils.MoshiProvider
import io.zaltalia.rdr2map.utils.applySchedulersCompletable
import io.zaltalia.rdr2map.utils.applySchedulersSingle
import io.zaltalia.rdr2map.utils.showToast
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

/**
 * The add-note dialog for an existing note: Save updates it, Delete removes it; both
 * end in MapActivity.onAddNoteDismissed, which closes the dialog.
 */
class EditNoteFragment : AddNoteFragment() {

    /**
     * Decoded on first use from the JSON that newInstance put in the arguments; a missing or
     * unreadable argument throws here.
     */
    private val note: Note by lazy {
        Note.noteAdapter(MoshiProvider.moshi).fromJson(arguments!!.getString(ARG_NOTE)!!)!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        titleInput.setText(note.title)
        descriptionInput.setText(note.description)
        return dialog
    }

    override fun initColorPicker(rootView: View) {
        super.initColorPicker(rootView)
        note.color?.let {
            // The colour is kept without '#', so "ff0000" becomes "#ff0000" for parseColor. A null
            // colour keeps the parent's choice.
            selectedColor = Color.parseColor("#$it")
            colorPickerView.setSelectedColor(selectedColor!!)
        }
    }

    override fun saveNote() {
        // Without a title nothing is sent.
        if (!hasTitle()) return
        // Id, position and map stay the note's own; only the title, description and colour come
        // from the dialog. The store takes the note the server returns.
        ApiServiceFactory.getApiService().updateNote(
            note.id,
            titleInput.text.toString(),
            descriptionInput.text.toString(),
            selectedColorHex,
            note.latitude,
            note.longitude,
            note.mapId
        )
            .applySchedulersSingle()
            .subscribe(
                { updated ->
                    appStore().dispatch(StoreActions.UpdateNote(updated))
                    (activity as MapActivity).onAddNoteDismissed(updated)
                },
                {
                    // On failure the dialog stays open, and context?. skips the toast when the
                    // fragment is detached.
                    Timber.e(it)
                    context?.showToast("Error updating note: ${it.message}")
                }
            ).addTo(compositeDisposable)
    }

    /**
     * The store drops the local note only once the server confirms the delete.
     */
    override fun onDelete() {
        ApiServiceFactory.getApiService().deleteNote(note.id)
            .applySchedulersCompletable()
            .subscribe(
                {
                    appStore().dispatch(StoreActions.RemoveNote(note))
                    (activity as MapActivity).onAddNoteDismissed(note)
                },
                {
                    Timber.e(it)
                    context?.showToast("Error deleting note: ${it.message}")
                }
            ).addTo(compositeDisposable)
    }

    override val dialogTitle: String
        get() = "Edit Note"

    override val canDelete: Boolean
        get() = true

    companion object {
        private const val ARG_NOTE = "ARG_NOTE"

        fun newInstance(note: Note): EditNoteFragment {
            val frag = EditNoteFragment()

            val args = Bundle()
            // The note is stored as JSON so the arguments survive the fragment being recreated.
            args.putString(ARG_NOTE, Note.noteAdapter(MoshiProvider.moshi).toJson(note))
            frag.arguments = args

            return frag
        }
    }
}
