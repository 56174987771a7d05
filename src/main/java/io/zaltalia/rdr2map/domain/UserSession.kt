/*
 * Starts a session for a logged-in user. It stores the user, identifies the user for analytics,
 * rebuilds the cache from that user's notes and refreshes the map markers when an activity is
 * given. When the game config type is 1 and the user is premium, it also syncs with the backend
 * and opens the splash screen.
 */
package io.zaltalia.rdr2map.domain

import app.config.AppConfig
import io.zaltalia.rdr2map.backend.BackendApi
import io.zaltalia.rdr2map.data.store.StoreActions
import io.zaltalia.rdr2map.data.store.StoreSelectors
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.User
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.SplashScreenActivity
import io.zaltalia.rdr2map.utils.Analytics
import io.zaltalia.rdr2map.utils.Caches

class UserSession {
  companion object {
    fun startSession(activity: MapActivity?, user: User) {
      // The user is dispatched first so the notes read below come from the store state after
      // UserLoaded.
      appStore().dispatch(StoreActions.UserLoaded(user))
      Analytics.identify()

      Caches.get().clear()
      val notes = StoreSelectors.getCurrentUserNotes(appStore().state)
      Caches.get().setNotes(notes)
      activity?.refreshMarkers()

      if (AppConfig.gameConfig.type == 1) {
        if (user.isPremium) {
          BackendApi.getInstance().sync()
          // The splash screen opens only when an activity was passed, but the sync above runs
          // either way.
          activity?.let { SplashScreenActivity.start(it) }
        }
      }
    }
  }
}
