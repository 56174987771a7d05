/*
 * Redux middleware that passes each action on first, then copies the matching change into the
 * Caches singleton. The cache covers found locations, excluded categories, notes, the selected map
 * and excluded locations. The companion helper repeats the tag-filter rule that the map reducer
 * uses.
 */
package io.zaltalia.rdr2map.data.store

import middleware.Middleware
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.utils.Caches
import redux.api.Dispatcher
import redux.api.Store

class LocationSyncMiddleware : Middleware<AppState> {
    override fun apply(store: Store<AppState>, next: Dispatcher, action: Any): Any {
        // Dispatching before any cache write means the reducers have already run, so store.state
        // read below already holds this action's result. The dispatcher's result is returned
        // unchanged.
        val result: Any = next.dispatch(action)

        // Actions not listed here pass through without touching the cache.
        when (action) {
            is StoreActions.ToggleLocation -> {
                Caches.get().updateFoundLocation(action.locationId, action.found)
            }
            is StoreActions.UnfindLocations -> {
                Caches.get().removeFoundLocations(action.locations)
            }
            is MapActions.ExcludeCategory -> {
                Caches.get().excludeCategory(action.categoryId)
            }
            is MapActions.IncludeCategory -> {
                Caches.get().includeCategory(action.categoryId)
            }
            is StoreActions.AddNote -> {
                Caches.get().addNote(action.note)
            }
            is StoreActions.UpdateNote -> {
                Caches.get().updateNote(action.note)
            }
            is StoreActions.RemoveNote -> {
                Caches.get().removeNote(action.note)
            }
            is MapActions.SelectMap -> {
                Caches.get().selectMap(action.mapId)
            }
            is MapActions.FilterUpdate -> {
                with(Caches.get()) {
                    // The cache's previous exclusions go first, then the state's new ones (which
                    // the reducer computed with filteredLocations), so the two sets end equal.
                    setExcludedLocations(excludedLocations(), false)
                    setExcludedLocations(store.state.mapState.excludedLocations, true)
                }
            }
        }

        return result
    }

    companion object {
        /** The locations that a tag filter update excludes, as the map reducer applies it. */
        fun filteredLocations(locations: List<Location>, action: MapActions.FilterUpdate): List<Location> {
            // A set gives constant-time membership checks inside the per-location filter.
            val categories = action.categories.toSet()
            val groups = action.groups

            // Example: if categories is [3], groups[3] is "gold" and the location has category 3
            // with tag "gold", it is kept. A location in category 4, or in category 3 without
            // "gold", is dropped.
            return locations.filter { location ->
                val group = if (categories.contains(location.categoryId)) {
                    groups[location.categoryId]
                } else {
                    null
                }

                group != null && location.tags.contains(group)
            }
        }
    }
}
