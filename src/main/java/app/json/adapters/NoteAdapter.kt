/*
 * Companion extension that returns a new generated Moshi adapter for Note, built from the given
 * Moshi.
 */
package app.json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.model.NoteJsonAdapter

fun Note.Companion.noteAdapter(moshi: Moshi): JsonAdapter<Note> =
    NoteJsonAdapter(moshi)
