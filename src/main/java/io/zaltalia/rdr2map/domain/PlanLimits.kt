package io.zaltalia.rdr2map.domain

import io.zaltalia.rdr2map.data.store.StoreSelectors
import io.zaltalia.rdr2map.data.store.store

class PlanLimits {
    companion object {
        fun canAddFavorite(): Boolean {
            // Throws if no user is loaded. Free users may hold at most 5 favorites.
            return store.getState().userData.user!!.isPremium || store.getState().userData.favorites.size < 5
        }

        fun canAddMarker(mapId: Int): Boolean {
            // Map 1 caps free users at 200 marked locations on that map. Other maps use a limit of
            // 100 found locations from the whole state.
            if (mapId == 1) {
                if (!store.getState().userData.user!!.isPremium) {
                    if ((store.getState().userData.markedLocations[mapId]?.size ?: 0) >= 200) {
                        return false
                    }
                }
            } else {
                if (!store.getState().userData.user!!.isPremium) {
                    if (StoreSelectors.countFoundLocations(store.getState()) >= 100) {
                        return false
                    }
                }
            }
            return true
        }

        fun canAddList(): Boolean {
            // Free users may hold at most 2 lists.
            return store.getState().userData.user!!.isPremium || store.getState().userData.lists.size < 2
        }
    }
}
