package app.json.adapters

import android.content.Context
import android.content.Intent
import io.zaltalia.rdr2map.model.GameData
import io.zaltalia.rdr2map.utils.Caches

/**
 * What differs between the app's games. The API address is siteRoot, unless the system property
 * [BASE_URL_PROPERTY] points it elsewhere (tests and local runs point it at the stub server).
 */
abstract class GameConfig(
    val gameId: Int,
    val proYearlySku: String,
    val mgPlusSku: String,
    val siteRoot: String,
    val showStampsLayer: Boolean = false,
    val showBookshelfNpcs: Boolean = false,
    val isTestFlavor: Boolean = false,
    val showMapTaskCycles: Boolean = false,
    // Maps come with Mapbox styles from the remote config.
    val isRemoteConfig: Boolean = true,
    // Type 1 games sync a premium user's found locations after login.
    val type: Int = 1,
    private val persistentCache: Boolean = true,
) {
    val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY) ?: siteRoot

    /** 1 when the map task cycles (Nazar) are shown. */
    val mapMode: Int
        get() = if (showMapTaskCycles) 1 else 0

    open fun usePersistentCache(): Boolean = persistentCache

    abstract fun createCaches(mapEntry: MapEntry): Caches

    abstract fun onGameDataSelected(gameData: GameData)

    abstract fun createMapIntent(context: Context): Intent

    fun saveGameData(gameData: GameData) = onGameDataSelected(gameData)

    companion object {
        const val BASE_URL_PROPERTY = "zaltalia.baseUrl"
    }
}
