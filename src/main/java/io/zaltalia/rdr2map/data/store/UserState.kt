package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.model.User

/**
 * foundLocations maps a user id to the ids of the locations that user has found.
 */
data class UserState(
  val user: User?,
  val foundLocations: Map<Int, Set<Int>>,
  val trackedCategories: Set<Int>,
  val notes: List<Note>
)
