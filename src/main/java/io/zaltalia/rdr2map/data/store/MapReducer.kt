/*
 * Builds the map state from loaded game data and the cache, then answers map actions with copies
 * of that state. Per-map lists are keyed by map id. locationEntities holds every map's locations
 * by location id, so a location can be found without knowing its map.
 */
package io.zaltalia.rdr2map.data.store

import android.util.SparseArray
import io.zaltalia.rdr2map.model.Category
import io.zaltalia.rdr2map.model.GameData
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.utils.Caches
import redux.api.Reducer

object MapReducer : Reducer<MapState> {

  /**
   * The state of the loaded maps; the cache's selected map, hidden categories and excluded
   * locations are put back. Category visibility lives on the Category objects themselves.
   */
  fun createInitialState(gameData: GameData, selectedMap: Int, cache: Caches): MapState {
    // Map id to that map's groups; if two maps share an id, the last one wins.
    val mapGroups = gameData.maps.associate { it.id to it.groups }
    val mapCategories = mapGroups.mapValues { (_, groups) -> groups.flatMap { it.categories } }
    val hiddenCategories = cache.excludedCategories()
    // Hiding is written onto the Category objects, which the game data still shares, so the game
    // data sees the change too.
    mapCategories.values.flatten().forEach { if (it.id in hiddenCategories) it.visible = false }
    val mapLocations = mapCategories.mapValues { (_, categories) -> categories.flatMap { it.locations } }
    val locationEntities = SparseArray<Location>()
    mapLocations.values.flatten().forEach { locationEntities.put(it.id, it) }
    // A cached map that is no longer in the data is ignored: with maps 1 and 2 and a cached 7, the
    // selectedMap argument wins.
    val mapId = cache.selectedMap()?.takeIf { mapLocations.containsKey(it) } ?: selectedMap

    return MapState(
      selectedMap = mapId,
      mapGroups = mapGroups,
      mapCategories = mapCategories,
      mapLocations = mapLocations,
      mapRegions = gameData.maps.associate { it.id to it.regions },
      isShowingNotes = true,
      isShowingFoundLocations = true,
      locationEntities = locationEntities,
      categoryEntities = mapCategories.mapValues { (_, categories) ->
        SparseArray<Category>().apply { categories.forEach { put(it.id, it) } }
      },
      currentMapLocations = mapLocations[mapId] ?: listOf(),
      excludedLocations = cache.excludedLocations(),
      excludedLocationCounts = mapOf(),
      tagFilters = mapOf()
    )
  }

  /**
   * Unknown actions return the same state. SelectMap to a map with no entry gives an empty
   * currentMapLocations.
   */
  override fun reduce(state: MapState, action: Any): MapState = when (action) {
    is MapActions.SelectMap -> state.copy(
      selectedMap = action.mapId,
      currentMapLocations = state.mapLocations[action.mapId] ?: listOf()
    )
    is MapActions.ExcludeCategory -> setCategoryVisible(state, action.categoryId, false)
    is MapActions.IncludeCategory -> setCategoryVisible(state, action.categoryId, true)
    is MapActions.FilterUpdate -> {
      // Every map's locations, so the result does not depend on the selected map.
      val excluded = LocationSyncMiddleware.filteredLocations(state.mapLocations.values.flatten(), action)
      // Counts are per category id: excluded locations in categories 5, 5 and 9 give {5=2, 9=1}.
      // The previous exclusions are replaced, not merged.
      state.copy(
        tagFilters = action.groups,
        excludedLocations = excluded.map { it.id }.toSet(),
        excludedLocationCounts = excluded.groupingBy { it.categoryId }.eachCount()
      )
    }
    MapActions.ToggleNotes -> state.copy(isShowingNotes = !state.isShowingNotes)
    MapActions.ToggleFoundLocations -> state.copy(isShowingFoundLocations = !state.isShowingFoundLocations)
    else -> state
  }

  private fun setCategoryVisible(state: MapState, categoryId: Int, visible: Boolean): MapState {
    // The category id is looked up in every map, and the new visibility is set on each match.
    state.categoryEntities.values.forEach { it[categoryId]?.visible = visible }
    // The change lives on shared Category objects, so the old and new state both see it; copy only
    // gives a new MapState instance.
    return state.copy()
  }
}
