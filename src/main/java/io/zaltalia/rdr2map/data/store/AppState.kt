/*
 * Whole store state: map state, user state and the map entries.
 */
package io.zaltalia.rdr2map.data.store

import app.json.adapters.MapEntry

data class AppState(
  val mapState: MapState,
  val userState: UserState,
  val mapEntries: List<MapEntry>
)
