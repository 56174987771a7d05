/*
 * Decides from the current app store state whether the user may add another favorite,
 * found-location marker or list. Premium users pass every check; everyone else is held to fixed
 * counts. Each check asserts the user is non-null.
 */
package io.zaltalia.rdr2map.domain

import io.zaltalia.rdr2map.data.store.StoreSelectors
import io.zaltalia.rdr2map.data.store.appStore

class PlanLimits {
    companion object {
        fun canAddFavorite(): Boolean {
            return appStore().state.userState.user!!.isPremium || appStore().state.userState.trackedCategories.size < 5
        }

        fun canAddMarker(mapId: Int): Boolean {
            // Map 1 is limited by its own found locations (200); any other id by
            // countFoundLocations over the whole state (100).
            if (mapId == 1) {
                if (!appStore().state.userState.user!!.isPremium) {
                    if ((appStore().state.userState.foundLocations[mapId]?.size ?: 0) >= 200) {
                        return false
                    }
                }
            } else {
                if (!appStore().state.userState.user!!.isPremium) {
                    if (StoreSelectors.countFoundLocations(appStore().state) >= 100) {
                        return false
                    }
                }
            }
            return true
        }

        fun canAddList(): Boolean {
            return appStore().state.userState.user!!.isPremium || appStore().state.userState.lists.size < 2
        }
    }
}
