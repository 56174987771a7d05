package io.zaltalia.rdr2map.utils

import app.json.adapters.MapEntry
import app.json.adapters.noteAdapter
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.Note

/**
 * The local store of the user's data: found locations, hidden categories, excluded locations, the
 * selected map and notes. Subclasses keep each entry as a set of strings.
 */
abstract class Caches(val mapEntry: MapEntry?) {

    protected abstract fun read(key: String): Set<String>
    protected abstract fun write(key: String, values: Set<String>)

    private val noteAdapter by lazy { Note.noteAdapter(MoshiProvider.moshi) }

    /** True once a map entry has been saved. */
    val isCached: Boolean get() = read(KEY_ENTRY).isNotEmpty()

    fun saveEntry(entry: MapEntry) = write(KEY_ENTRY, setOf(entry.id.toString()))

    fun selectMap(mapId: Int) = write(KEY_SELECTED_MAP, setOf(mapId.toString()))

    fun selectedMap(): Int? = read(KEY_SELECTED_MAP).firstOrNull()?.toInt()

    fun updateFoundLocation(locationId: Int, found: Boolean) = update(KEY_FOUND, listOf(locationId), found)

    fun removeFoundLocations(locations: List<Location>) = update(KEY_FOUND, locations.map { it.id }, false)

    fun foundLocations(): Set<Int> = readIds(KEY_FOUND)

    fun excludeCategory(categoryId: Int) = update(KEY_HIDDEN_CATEGORIES, listOf(categoryId), true)

    fun includeCategory(categoryId: Int) = update(KEY_HIDDEN_CATEGORIES, listOf(categoryId), false)

    fun excludedCategories(): Set<Int> = readIds(KEY_HIDDEN_CATEGORIES)

    fun setExcludedLocations(locationIds: Collection<Int>, excluded: Boolean) =
        update(KEY_EXCLUDED_LOCATIONS, locationIds, excluded)

    fun excludedLocations(): Set<Int> = readIds(KEY_EXCLUDED_LOCATIONS)

    fun notes(): List<Note> = read(KEY_NOTES).mapNotNull { noteAdapter.fromJson(it) }

    fun setNotes(notes: List<Note>) = write(KEY_NOTES, notes.map { noteAdapter.toJson(it) }.toSet())

    fun addNote(note: Note) = setNotes(notes() + note)

    fun updateNote(note: Note) = setNotes(notes().map { if (it.id == note.id) note else it })

    fun removeNote(note: Note) = setNotes(notes().filter { it.id != note.id })

    /**
     * Drops the user's own data (found locations and notes) and the saved entry, so the next
     * splash loads the data again; view settings stay.
     */
    fun clear() {
        write(KEY_ENTRY, setOf())
        write(KEY_FOUND, setOf())
        write(KEY_NOTES, setOf())
    }

    private fun readIds(key: String) = read(key).map { it.toInt() }.toSet()

    private fun update(key: String, ids: Collection<Int>, add: Boolean) {
        val values = read(key).toMutableSet()
        val changed = ids.map { it.toString() }
        if (add) values.addAll(changed) else values.removeAll(changed)
        write(key, values)
    }

    companion object {
        private const val KEY_ENTRY = "entry"
        private const val KEY_SELECTED_MAP = "selected_map"
        private const val KEY_FOUND = "found_locations"
        private const val KEY_HIDDEN_CATEGORIES = "hidden_categories"
        private const val KEY_EXCLUDED_LOCATIONS = "excluded_locations"
        private const val KEY_NOTES = "notes"

        /** The current cache; the map saver replaces it with the selected map's one. */
        @JvmStatic
        var cache: Caches = MemoryCaches(null)

        @JvmStatic
        fun get(): Caches = cache
    }
}
