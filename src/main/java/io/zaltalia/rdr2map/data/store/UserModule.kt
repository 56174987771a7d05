/*
 * Reducer for the user slice of the store. It builds its starting state from the BackendApi user
 * and then keeps found locations grouped by map id, along with tracked categories and notes. Each
 * case copies the collection it changes and returns a new state, leaving the old state's
 * collections as they were. ToggleLocation also reads the selected map from the global appStore().
 */
package io.zaltalia.rdr2map.data.store

import io.zaltalia.rdr2map.backend.BackendApi
import io.zaltalia.rdr2map.model.GameData
import io.zaltalia.rdr2map.model.User
import io.zaltalia.rdr2map.utils.upsert
import redux.api.Reducer

class UserModule(
    private val gameData: GameData,
    private val initialMapState: MapState
) : Reducer<UserState> {

    /**
     * Every map in gameData gets an empty set, so later lookups by map id find a key. Found ids
     * with no entry in locationEntities, or whose map is not in gameData, are dropped. Example:
     * maps 1 and 2, found ids 5 and 9, location 5 on map 2, 9 unknown gives {1:{}, 2:{5}}.
     */
    private fun groupLocationsByMap(user: User?): Map<Int, MutableSet<Int>> {
        val result = mutableMapOf<Int, MutableSet<Int>>()

        for (map in gameData.maps) {
            result[map.id] = mutableSetOf()
        }

        user?.foundLocations?.forEach { foundLocation ->
            val locationId = foundLocation.toInt()
            val location = initialMapState.locationEntities[locationId]
            if (location != null) {
                result[location.mapId]?.add(locationId)
            }
        }

        return result
    }

    /**
     * A null user gives empty found sets, tracked categories and notes.
     */
    fun createInitialState(): UserState {
        val user = BackendApi.getInstance().user
        return UserState(
            user,
            groupLocationsByMap(user),
            user?.trackedCategories ?: setOf(),
            notes = user?.notes ?: listOf()
        )
    }

    override fun reduce(state: UserState, action: Any): UserState {
        return when (action) {
            is StoreActions.UserLoaded -> state.copy(
                user = action.user,
                foundLocations = groupLocationsByMap(action.user),
                trackedCategories = action.user?.trackedCategories ?: setOf(),
                notes = action.user?.notes ?: listOf()
            )
            is StoreActions.ToggleLocation -> {
                // The toggle is recorded against whichever map is selected in the global store.
                val appState = appStore().state

                val mapId = appState.mapState.selectedMap
                // getValue throws if the selected map has no key. That cannot happen when the map
                // is one of gameData.maps, since those keys are seeded above.
                val foundInMap = state.foundLocations.getValue(mapId).toMutableSet()

                if (action.found) {
                    foundInMap += action.locationId
                } else {
                    foundInMap -= action.locationId
                }

                state.copy(
                    foundLocations = state.foundLocations.toMutableMap().apply {
                        put(mapId, foundInMap)
                    }
                )
            }
            is StoreActions.UnfindLocations -> {
                val locationIds = action.locations.map { it.id }

                // Sets are copied before removal, so the ids are removed from every map without
                // changing the previous state's sets.
                val updatedLocations = state.foundLocations
                    .mapValues { (_, foundIds) -> foundIds.toMutableSet() }
                    .mapValues { (_, foundIds) ->
                        foundIds.run {
                            removeAll(locationIds)
                            this
                        }
                    }

                state.copy(foundLocations = updatedLocations)
            }
            is StoreActions.TrackCategory -> state.copy(
                trackedCategories = state.trackedCategories.toMutableSet().apply {
                    add(action.categoryId)
                }
            )
            is StoreActions.UntrackCategory -> state.copy(
                trackedCategories = state.trackedCategories.toMutableSet().apply {
                    remove(action.categoryId)
                }
            )
            is StoreActions.AddNote -> state.copy(
                notes = state.notes.toMutableList().apply {
                    add(action.note)
                }
            )
            is StoreActions.UpdateNote -> state.copy(
                notes = state.notes.toMutableList().apply {
                    // The lambda matches notes by id.
                    upsert(action.note) { existing, updated -> existing.id == updated.id }
                }
            )
            is StoreActions.RemoveNote -> state.copy(
                notes = state.notes.toMutableList().apply {
                    // Removes every note sharing the id, duplicates included.
                    removeAll { it.id == action.note.id }
                }
            )
            else -> state
        }
    }
}
