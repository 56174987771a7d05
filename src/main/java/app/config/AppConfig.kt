/*
 * Holds the app's fixed settings: two store SKUs, the ad setup for the map footer, and one
 * GameConfig object exposed through gameConfig. That GameConfig subclass picks a cache type for
 * each map entry. When game data is chosen, it sets up map styles and then location features. Its
 * createMapIntent opens the Mapbox map screen.
 */
package app.config

import android.content.Context
import android.content.Intent
import app.ads.AdConfig
import app.ads.AdMobConfig
import app.json.adapters.GameConfig
import app.json.adapters.MapEntry
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.GameData
import io.zaltalia.rdr2map.ui.MapboxMapActivity
import io.zaltalia.rdr2map.utils.Caches
import io.zaltalia.rdr2map.utils.LocationFeatureStore
import io.zaltalia.rdr2map.utils.MapStyles
import io.zaltalia.rdr2map.utils.MemoryCaches
import io.zaltalia.rdr2map.utils.PersistentCaches

object AppConfig {
    const val PRO_YEARLY_SKU = "io.zaltalia.newworldmap.pro_yearly"
    const val MG_PLUS_SKU = "io.zaltalia.newworldmap.mgplus"
    /**
     * Because this is a getter, each access builds a new AdMobConfig from the string resource.
     */
    val adConfig: AdConfig
        get() = AdMobConfig(
            App.get().getString(R.string.admob_add_id_map_footer),
        )

    // The remaining constructor parameters keep their defaults
    private val GAME_CONFIG = object : GameConfig(
        gameId = 80,
        proYearlySku = PRO_YEARLY_SKU,
        mgPlusSku = MG_PLUS_SKU,
        siteRoot = "https://maps.example",
        showStampsLayer = true,
        showBookshelfNpcs = true,
        isTestFlavor = true,
        showMapTaskCycles = true,
    ) {
        override fun createCaches(mapEntry: MapEntry): Caches {
            // Uses disk-backed caches when usePersistentCache returns true, and in-memory caches
            // otherwise.
            return if (usePersistentCache()) {
                PersistentCaches(mapEntry)
            } else {
                MemoryCaches(mapEntry)
            }
        }

        override fun onGameDataSelected(gameData: GameData) {
            // MapStyles must be initialized first, because the next call reads its styleTemplates.
            MapStyles.initialize(gameData)
            // The map screen fills its style's source from this store once the style has loaded.
            LocationFeatureStore.create(
                appStore().state.mapState.mapLocations, MapStyles.getInstance().styleTemplates
            )
        }

        override fun createMapIntent(context: Context): Intent {
            return Intent(context, MapboxMapActivity::class.java)
        }
    }
    /**
     * Every read returns the same GAME_CONFIG object.
     */
    val gameConfig: GameConfig get() = GAME_CONFIG

}
