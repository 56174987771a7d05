/*
 * Exercises the add, edit and delete flows of AddNoteFragment on a map screen opened before each
 * test with a logged-in user. Each outcome is checked in four places: the request the server
 * recorded, the notes in the app store, the notes in Caches and the features in the locations-data
 * source. Notes on the map are told apart from locations by their color property. Dialog buttons
 * are pressed through click, which idles the main looper so the request and what follows it run
 * before the next check.
 */
package io.zaltalia.rdr2map.ui.notes

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.thebluealliance.spectrum.internal.ColorItem
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.ui.MapboxMapActivity
import io.zaltalia.rdr2map.ui.fragment.AddNoteFragment
import io.zaltalia.rdr2map.utils.Caches
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestCase

class NotesTest : AppTestCase() {
    /**
     * Set in openMap before every test.
     */
    private lateinit var map: MapboxMapActivity

    @Before
    fun openMap() {
        map = launchMap()
        // This user starts with one note, n-1, and the edit and delete tests depend on it.
        loginAs("traveller@example.com", "secret1", map)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns null once the dialog is dismissed, which is how the tests check that the fragment
     * was removed.
     */
    private fun fragment() = map.supportFragmentManager.findFragmentByTag(AddNoteFragment.TAG) as AddNoteFragment?

    private fun openAddNote(): AlertDialog {
        // The first click enters add-note mode. The second saves at the map centre and opens the
        // dialog.
        map.userPanel.addNoteButton.performClick()
        map.saveButton.performClick()
        idle()
        return fragment()!!.dialog as AlertDialog
    }

    /** Through the map: a tap on the note opens it in the info panel, whose edit chip opens the dialog. */
    private fun openEditNote(): AlertDialog {
        // A tap at these coordinates selects note n-1, whose panel carries the edit button.
        map.tapMap(-41.5, 52.75)
        map.infoPanel.editButton.performClick()
        idle()
        return fragment()!!.dialog as AlertDialog
    }

    private fun AlertDialog.click(which: Int) {
        getButton(which).performClick()
        idle()
    }

    private fun notes() = appStore().state.userState.notes

    /**
     * Only features with a color property count, and their id property is returned.
     */
    private fun notesOnMap() = map.mapManager.map.style!!.getSourceAs<GeoJsonSource>("locations-data")!!
        .featureCollection.features()!!.filter { it.hasProperty("color") }.map { it.getStringProperty("id") }

    /**
     * Walks the view tree depth first and collects every ColorItem in child order, so index 1 is
     * the second swatch.
     */
    private fun colorItems(v: View): List<View> =
        if (v is ColorItem) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { colorItems(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun addNoteWithPickedColour() {
        val dialog = openAddNote()
        // A new note has no delete action, so the neutral button is hidden.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).visibility)
        val fragment = fragment()!!
        fragment.titleInput.setText("Camp")
        fragment.descriptionInput.setText("By the river")
        colorItems(fragment.colorPickerView)[1].performClick() // #D32F2F
        dialog.click(AlertDialog.BUTTON_POSITIVE)

        val body = server.lastRequest("/api/v1/user/notes").body
        // The body is form-encoded. Spaces become %20, the colour is sent as lower-case hex
        // without '#', and the latitude is the map centre's.
        assertTrue(body, body.contains("title=Camp") && body.contains("description=By%20the%20river") &&
            body.contains("color=d32f2f") && body.contains("map_id=1") &&
            body.contains("latitude=${map.mapCenter.latitude}"))
        val note = notes().single { it.title == "Camp" }
        assertEquals("d32f2f", note.color)
        // The new note is in the store, the cache and on the map. A toast confirms it and the
        // dialog closes.
        assertTrue(note in Caches.get().notes())
        assertTrue(note.id in notesOnMap())
        assertEquals("Note added!", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun blankTitleAndServerErrorKeepTheDialog() {
        val dialog = openAddNote()
        // An empty title is refused before any request is sent.
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        assertEquals("You must add a title", ShadowToast.getTextOfLatestToast())
        assertNull(server.lastRequest("/api/v1/user/notes"))

        fragment()!!.titleInput.setText("Camp")
        // While the server returns 500, the dialog stays open and the store still holds only the
        // user's first note.
        server.failWith(500)
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error adding note: "))
        assertTrue(dialog.isShowing)
        assertEquals(1, notes().size)

        // No colour picked: none is sent.
        server.failWith(0)
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        assertFalse(server.lastRequest("/api/v1/user/notes").body.contains("color"))
        // When no colour was picked, the stored note's color is null.
        assertNull(notes().single { it.title == "Camp" }.color)
    }

    @Test
    fun cancelClosesWithoutRequest() {
        val dialog = openAddNote()
        // The dialog can't be cancelled by back or an outside tap, so only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable)
        // Cancel removes the fragment and leaves add-note mode without sending a request.
        dialog.click(AlertDialog.BUTTON_NEGATIVE)
        assertFalse(dialog.isShowing)
        assertNull(fragment())
        assertEquals(View.GONE, map.saveButton.visibility)
        assertNull(server.lastRequest("/api/v1/user/notes"))
    }

    @Test
    fun editNotePresetsAndUpdates() {
        val dialog = openEditNote()
        // Opened from a note, the dialog is titled Edit Note and is preset with the note's title,
        // description and colour.
        assertEquals("Edit Note", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        val fragment = fragment()!!
        assertEquals("Good ore spot", fragment.titleInput.text.toString())
        assertEquals("Come back after the reset.", fragment.descriptionInput.text.toString())
        // selectedColor is the ARGB int of opaque ff8800, and it is sent back as color=ff8800.
        assertEquals(0xFFFF8800.toInt(), fragment.selectedColor)

        // A title of a single space counts as blank here too.
        fragment.titleInput.setText(" ")
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        assertEquals("You must add a title", ShadowToast.getTextOfLatestToast())
        assertNull(server.lastRequest("/api/v1/user/notes/n-1"))

        fragment.titleInput.setText("Rich ore spot")
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        // Editing sends a PUT to the note's own path, keeping its colour, and replaces the note in
        // the store, the cache and on the map.
        val request = server.lastRequest("/api/v1/user/notes/n-1")
        assertEquals("PUT", request.method)
        assertTrue(request.body, request.body.contains("title=Rich%20ore%20spot") && request.body.contains("color=ff8800"))
        assertEquals("Rich ore spot", notes().single().title)
        assertEquals(notes(), Caches.get().notes())
        assertEquals(listOf("n-1"), notesOnMap())
        assertNull(fragment())
    }

    @Test
    fun deleteNoteRemovesIt() {
        assertEquals(listOf("n-1"), notesOnMap())
        val dialog = openEditNote()
        // The neutral button deletes the note: a DELETE to its path, then the note leaves the
        // store, the cache and the map, and the dialog closes.
        dialog.click(AlertDialog.BUTTON_NEUTRAL)
        assertEquals("DELETE", server.lastRequest("/api/v1/user/notes/n-1").method)
        assertTrue(notes().isEmpty())
        assertTrue(Caches.get().notes().isEmpty())
        assertTrue(notesOnMap().isEmpty())
        assertNull(fragment())
    }
}
