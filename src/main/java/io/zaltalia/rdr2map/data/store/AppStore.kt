package io.zaltalia.rdr2map.data.store

import app.config.AppConfig
import app.json.adapters.MapEntry
import io.zaltalia.rdr2map.model.GameData
import io.zaltalia.rdr2map.utils.Caches
import middleware.Middleware
import redux.api.Reducer
import redux.api.Store
import redux.createStore

private var store: Store<AppState>? = null

/** The app's one store; it exists once the splash has saved the game data. */
fun appStore(): Store<AppState> =
  store ?: throw IllegalStateException("The store is created when the game data is saved")

fun isStoreInitialized(): Boolean = store != null

/**
 * Saves loaded game data: the selected map's cache becomes the current one, and a new store starts
 * from the data with what that cache holds (selected map, hidden categories, found marks).
 */
fun getMapSaver(): (GameData, List<MapEntry>, Int) -> Unit = { gameData, mapEntries, selectedMap ->
  val cache = AppConfig.gameConfig.createCaches(mapEntries.first { it.id == selectedMap })
  Caches.cache = cache
  val mapState = MapReducer.createInitialState(gameData, selectedMap, cache)
  val userModule = UserModule(gameData, mapState)
  val userState = userModule.createInitialState()
  val cachedFound = cache.foundLocations()
  val foundLocations = userState.foundLocations.mapValues { (mapId, found) ->
    found + cachedFound.filter { mapState.locationEntities[it]?.mapId == mapId }
  }
  store = createAppStore(
    AppState(mapState, userState.copy(foundLocations = foundLocations), mapEntries),
    userModule,
    LocationSyncMiddleware()
  )
}

private fun createAppStore(
  initialState: AppState,
  userModule: UserModule,
  middleware: Middleware<AppState>
): Store<AppState> {
  val reducer = object : Reducer<AppState> {
    override fun reduce(state: AppState, action: Any) = state.copy(
      mapState = MapReducer.reduce(state.mapState, action),
      userState = userModule.reduce(state.userState, action)
    )
  }
  val base = createStore(reducer, initialState)
  return object : Store<AppState> by base {
    override fun dispatch(action: Any): Any = middleware.apply(this, base, action)
  }
}
