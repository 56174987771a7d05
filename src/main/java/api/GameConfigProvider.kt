package api

import app.json.adapters.GameConfig
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.data.store.isStoreInitialized

class GameConfigProvider(private val gameConfig: GameConfig) {
    /**
     * This is null until the store is initialized, so callers must handle a missing map id.
     */
    val selectedMapId: Int?
        get() = if (isStoreInitialized()) {
            appStore().state.mapState.selectedMap
        } else null

    val gameId: Int
        get() = gameConfig.gameId
}
