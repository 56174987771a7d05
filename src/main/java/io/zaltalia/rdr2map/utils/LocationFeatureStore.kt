/*
 * Turns each map's locations into GeoJSON point features once, when the single store is created,
 * and keeps them keyed by map id. The companion's create builds and registers that instance, and
 * getInstance returns it, so create must run first or the lateinit access throws. Building reads
 * category icons from the app store and the map's style config to decide which points become
 * markers. Later, updateSource filters a map's marker features through a caller predicate and
 * writes them, with any extra features, into the style's locations-data source.
 */
package io.zaltalia.rdr2map.utils

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Location
import io.zaltalia.rdr2map.model.MapStyleConfig
import io.zaltalia.rdr2map.model.Note

class LocationFeatureStore private constructor (
    mapLocations: Map<Int, List<Location>>,
    mapStyles: Map<Int, MapStyleConfig>
){

    private val featuresByMap: Map<Int, LocationFeaturesData>

    init {
        // Built eagerly for every map id in mapLocations; each id needs an entry in mapStyles, or
        // the !! throws during construction.
        featuresByMap = mapLocations.mapValues { (mapId, locations) ->

            buildFeatures(mapId, locations, mapStyles[mapId]!!)
        }
    }

    data class LocationFeaturesData(
        val textLocationFeatures: List<Feature>,
        val markerLocationFeatures: List<Feature>,
        val circleLocationFeatures: List<Feature>,
        val polygonLocationFeatures: List<Feature>,
        val lineLocationFeatures: List<Feature>
    )

    private fun buildFeatures(mapId: Int, locations: List<Location>, config: MapStyleConfig): LocationFeaturesData {
        val textFeatures = mutableListOf<Feature>()
        val markerFeatures = mutableListOf<Feature>()
        val circleFeatures = mutableListOf<Feature>()
        val polygonFeatures = mutableListOf<Feature>()
        val lineFeatures = mutableListOf<Feature>()

        /**
         * Read once per map; the !! below requires an entry for this map and an icon lookup for
         * each location's categoryId.
         */
        val categories = appStore().state.mapState.categoryEntities[mapId]

        locations.forEach { location ->
            val feature = Feature.fromGeometry(
                Point.fromLngLat(
                    location.longitude,
                    location.latitude
                ),
                null,
                location.id.toString()
            )
            // The location id serves both as the string feature id and as this numeric property.
            feature.addNumberProperty("locationId", location.id)
            feature.addNumberProperty("category_id", location.categoryId)
            feature.addNumberProperty("region_id", location.regionId)
            feature.addStringProperty("icon", categories!![location.categoryId].icon)

            // A location with tags 2 and 5 gets has_tag_2 and has_tag_5 set true; one with none
            // gets has_no_tags, so either case is a single property test.
            if (location.tags.isNotEmpty()) {
                location.tags.forEach{ tag ->
                    feature.addBooleanProperty("has_tag_$tag", true)
                }
            } else {
                feature.addBooleanProperty("has_no_tags", true)
            }

            // Only ungrouped locations whose category has no own style become markers
            if (location.groupId == null ) {
                if (config.styles.categories[location.categoryId] == null) {
                    markerFeatures.add(feature)
                }
            }
        }

        return LocationFeaturesData(
            textFeatures,
            markerFeatures,
            circleFeatures,
            polygonFeatures,
            lineFeatures
        )
    }

    fun getFeatures(mapId: Int): LocationFeaturesData {
        // Throws for a map id that was not in mapLocations at creation.
        return featuresByMap[mapId]!!
    }

    fun updateSource(mapId: Int, style:Style, isShown: (Feature) -> Boolean, extraFeatures: List<Feature>) {

        // The style must already hold a GeoJsonSource with this id, or the !! throws.
        val source = style.getSourceAs<GeoJsonSource>("locations-data")!!

        val features = featuresByMap[mapId]!!

        // Replaces the source's whole contents with the shown marker features and the extra ones.
        source.setGeoJson(FeatureCollection.fromFeatures(features.markerLocationFeatures.filter(isShown) + extraFeatures))
    }

    companion object {

        private lateinit var instance: LocationFeatureStore

        fun getInstance(): LocationFeatureStore {
            return instance
        }

        fun create(
            mapLocations: Map<Int, List<Location>>,
            mapStyles: Map<Int, MapStyleConfig>
        ): LocationFeatureStore {

            setInstance(LocationFeatureStore(mapLocations, mapStyles))

            return getInstance()
        }


        private fun setInstance(instance: LocationFeatureStore) {
            this.instance = instance
        }

        fun toFeature(note: Note): Feature {
            val feature = Feature.fromGeometry(
                Point.fromLngLat(note.longitude, note.latitude),
                null,
                note.id
            )

            feature.addStringProperty("id", note.id)
            // A null color falls back to this fixed default; the note id is used as both feature
            // id and id property.
            feature.addStringProperty("color", note.color ?: "668f56")

            return feature
        }

    }
}
