/*
 * Holds a process-wide table from map id to style config, built from game data. initialize must
 * run before getInstance, which otherwise throws. Calling initialize again replaces the table.
 * buildStyle turns a config's JSON template into a Mapbox style builder.
 */
package io.zaltalia.rdr2map.utils

import com.mapbox.mapboxsdk.maps.Style
import io.zaltalia.rdr2map.model.GameData
import io.zaltalia.rdr2map.model.MapStyleConfig

class MapStyles private constructor(val styleTemplates: Map<Int, MapStyleConfig>) {

    companion object {

        private lateinit var instance: MapStyles

        fun getInstance(): MapStyles {
            if (this::instance.isInitialized) {
                return instance
            }

            throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        }

        fun buildStyle(mapStyle: MapStyleConfig) = Style.Builder().fromJson(mapStyle.styleTemplate)

        fun newStyleBuilder() = Style.Builder()

        fun initialize(gameData: GameData): MapStyles {
            setInstance(MapStyles(gameData))
            return getInstance()
        }

        private fun setInstance(mapStyles: MapStyles) {
            instance = mapStyles
        }

    }

    // Every map must carry a style; a missing one fails fast here.
    constructor(gameData: GameData) : this(gameData.maps.associate {
        // When ids repeat, the later map's style wins.
        it.id to it.mapStyle!!
    })

}
