/*
 * Actions for the user side of the store: found flags, notes, the loaded user and tracked
 * categories. ToggleLocation carries the wanted found value.
 */
package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.model.User

object StoreActions {
  data class ToggleLocation(val locationId: Int, val found: Boolean)
  data class UnfindLocations(val locations: List<Location>)
  data class AddNote(val note: Note)
  data class UpdateNote(val note: Note)
  data class RemoveNote(val note: Note)
  /** A null user is a logout. */
  data class UserLoaded(val user: User?)
  data class TrackCategory(val categoryId: Int)
  data class UntrackCategory(val categoryId: Int)
}
