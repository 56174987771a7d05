package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.model.Note

/*
  Functions to extract derived data from given state.
 */

object StoreSelectors {

  fun getFoundLocationIds(state: AppState): Set<Int> {
    // getValue throws NoSuchElementException when the selected map has no entry in
    // foundLocations.
    return state.userState.foundLocations.getValue(state.mapState.selectedMap)
  }

  /**
   * Throws NoSuchElementException when no note has this id.
   */
  fun findNoteById(state: AppState, noteId: String) =
    state.userState.notes.first { it.id == noteId }

  fun getCurrentUserNotes(state: AppState): List<Note> {
    // The logged-in user's id; without a user no note matches.
    val currentUserId = state.userState.user?.id
    return state.userState.notes.filter { it.userId == currentUserId }
  }

  /**
   * Counts across every map, not just the selected one. For example, {1: {3, 4}, 2: {5}} gives 3.
   */
  fun countFoundLocations(state: AppState) =
    state.userState.foundLocations.values.map { it.size }.sum()

  fun isLocationFound(state: AppState, locationId: Int) =
    getFoundLocationIds(state).contains(locationId)
}
