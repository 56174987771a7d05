/*
 * Fills one panel with either a location or a note and switches which controls are visible for
 * each. showLocation reads the current store state for the category icon and title and for the
 * found flag, fills the media gallery, and wires the found chip to dispatch a toggle and the share
 * button to send the location's map link. showNote clears the icon, hides the media, found chip
 * and share button, and shows an edit chip that opens the note editor. Each call sets every
 * listener it shows again, so the same panel serves one selection after another.
 */
package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.chip.Chip
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.data.store.CategorySelectors
import io.zaltalia.rdr2map.data.store.MapSelectors
import io.zaltalia.rdr2map.data.store.StoreActions
import io.zaltalia.rdr2map.data.store.StoreSelectors
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.ui.fragment.AddNoteFragment
import io.zaltalia.rdr2map.ui.fragment.EditNoteFragment
import kotlin.jvm.JvmOverloads

/**
 * The sliding panel of the map screen: the selected location (icon, title, category, description,
 * media, found chip, share) or the selected note (with its edit chip).
 */
class InfoPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.info_icon) lateinit var iconView: ImageView
    @BindView(R.id.info_title) lateinit var titleView: TextView
    @BindView(R.id.info_category) lateinit var categoryView: TextView
    @BindView(R.id.info_description) lateinit var descriptionView: TextView
    // The media show in mediaGallery; these two stay hidden.
    @BindView(R.id.info_image) lateinit var imageView: ImageView
    @BindView(R.id.info_image_play_button) lateinit var videoPlayButton: ImageView
    /**
     * Its checked state mirrors whether the shown location is in the store's found set and is set
     * again on every showLocation.
     */
    @BindView(R.id.info_found_chip) lateinit var foundView: Chip
    @BindView(R.id.info_edit_chip) lateinit var editButton: Chip
    @BindView(R.id.info_share) lateinit var shareButton: View

    /**
     * The layout is inflated into this view and bound here, before any property declared below is
     * initialized.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_info_panel, this, true)
        ButterKnife.bind(this)
    }

    /**
     * This is declared after init because Kotlin runs initializers in declaration order; above
     * init, findViewById would find nothing and the non-null property would fail.
     */
    val mediaGallery: MediaGalleryView = findViewById(R.id.info_media_gallery)

    fun showLocation(location: Location) {
        val state = appStore().state
        // Null for a location of another map than the selected one.
        val category = CategorySelectors.findCategory(state, location.categoryId)

        // The icon is decoded from the assets file icons/<icon>.png; with no category the bitmap
        // is null, which clears the view.
        iconView.setImageBitmap(category?.let { context.assets.open("icons/${it.icon}.png").use(BitmapFactory::decodeStream) })
        titleView.text = location.title
        categoryView.text = category?.title
        descriptionView.text = location.description
        mediaGallery.setItems(location.media)
        // setItems runs even for an empty list, so a hidden gallery keeps no pages from the
        // previous location.
        mediaGallery.visibility = if (location.media.isEmpty()) View.GONE else View.VISIBLE

        // A click toggles the chip first, so isChecked is already the new state here.
        foundView.isChecked = StoreSelectors.isLocationFound(state, location.id)
        foundView.setOnClickListener {
            // This sends the chip's new state: tapping an unchecked chip sends ToggleLocation(id,
            // true).
            appStore().dispatch(StoreActions.ToggleLocation(location.id, foundView.isChecked))
        }
        foundView.visibility = View.VISIBLE
        editButton.visibility = View.GONE
        shareButton.visibility = View.VISIBLE
        shareButton.setOnClickListener {
            // The location's map page with its id: DeepLinkResolver resolves it back to the location.
            val link = MapSelectors.findMapById(appStore().state, location.mapId).url + "?locationIds=" + location.id
            // The link goes out as plain text through the system chooser, titled with the
            // location's title.
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            context.startActivity(Intent.createChooser(intent, location.title))
        }
    }

    fun showNote(note: Note) {
        iconView.setImageDrawable(null)
        titleView.text = note.title
        categoryView.setText(R.string.info_note_category)
        descriptionView.text = note.description
        mediaGallery.visibility = View.GONE
        foundView.visibility = View.GONE
        shareButton.visibility = View.GONE
        editButton.visibility = View.VISIBLE
        editButton.setOnClickListener {
            // The context is cast to FragmentActivity to reach its fragment manager; the editor is
            // shown under AddNoteFragment's tag.
            EditNoteFragment.newInstance(note)
                .show((context as FragmentActivity).supportFragmentManager, AddNoteFragment.TAG)
        }
    }
}
