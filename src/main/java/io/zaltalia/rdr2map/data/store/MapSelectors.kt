/*
 * Looks up map entries in the app state; first throws NoSuchElementException when no entry
 * matches.
 */
package io.zaltalia.rdr2map.data.store

import app.json.adapters.MapEntry

object MapSelectors {
    fun findMapById(state: AppState, mapId: Int): MapEntry = state.mapEntries.first { it.id == mapId }
    fun findSelectedMap(state: AppState): MapEntry = findMapById(state, state.mapState.selectedMap)
}
