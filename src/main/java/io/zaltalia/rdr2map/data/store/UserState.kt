package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.model.Note
import io.zaltalia.rdr2map.model.User

/**
 * foundLocations maps a map id to the ids of the locations found on that map.
 */
data class UserState(
  val user: User?,
  val foundLocations: Map<Int, Set<Int>>,
  val trackedCategories: Set<Int>,
  val notes: List<Note>,
  val lists: List<Int> = listOf()
)
