/*
 * Holds one map location parsed from JSON by Moshi and turns it into a Google Maps MarkerOptions.
 * buildMarkerOptions picks the marker icon from the location's categoryId and from the group id of
 * the Category passed in. Some categories get a text label drawn from the title. All other
 * categories get a bitmap icon from an asset, kept in a companion cache keyed by categoryId and
 * shared by every Location. markerOptions stays null until buildMarkerOptions has run, and that
 * call needs App.get() to be ready.
 */
package io.zaltalia.rdr2map.model

import android.graphics.BitmapFactory
import androidx.core.graphics.ColorUtils
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import feature.LocationFeature
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.App
import io.zaltalia.rdr2map.utils.TextBubbleGenerator

/**
 * The generated adapter maps the snake_case JSON keys onto these properties, and groupId falls
 * back to null when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class Location(
		@Json(name = "id") val id: Int,
		@Json(name = "category_id") val categoryId: Int,
		@Json(name = "region_id") val regionId: Int?,
		@Json(name = "map_id") val mapId: Int,
		@Json(name = "title") val title: String,
		@Json(name = "description") val description: String?,
		@Json(name = "latitude") val latitude: Double,
		@Json(name = "longitude") val longitude: Double,
		@Json(name = "media") val media: List<MediaItem>,
		@Json(name = "tags") val tags: Set<Int>,
		@Json(name = "polygon") val polygon: LocationPolygon?,
		@Json(name = "features") val features: List<LocationFeature>?,
		@Json(name = "group_id") val groupId: Int? = null
) {

    /**
     * Kept out of serialization, and filled only by buildMarkerOptions, so readers must call that
     * first.
     */
    @Transient var markerOptions: MarkerOptions? = null
    /**
     * This method only ever sets the flag to true, when the category's groupId is 214, so calling
     * it again never clears an earlier true.
     */
    @Transient var hasCircle: Boolean = false

    /**
     * markerIconPath is read only in the final else branch, and only when the cache has no icon
     * yet for this categoryId.
     */
    fun buildMarkerOptions(category: Category, markerIconPath: String) {

        if (category.groupId == 214) {
            this.hasCircle = true
        }

        val markerOptions = MarkerOptions()
        markerOptions.title(title)
                .snippet(description)
                .position(LatLng(latitude, longitude))

        if (this.categoryId == 954 || this.categoryId == 978) {
            val res = App.get().resources
            val iconGenerator = IconGenerator(App.get())
            // An alpha of 150 out of 255 makes the label background partly see-through.
            iconGenerator.setColor(ColorUtils.setAlphaComponent(res.getColor(R.color.colorBackground), 150))
            iconGenerator.setTextAppearance(R.style.AppTheme_TextMarker_Default)

            markerOptions
                    .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(markerOptions.title)))
                    .zIndex(99.0f)
        }
        else if (this.categoryId == 1450 || this.categoryId == 1896 || this.categoryId == 2200) {
            val app = App.get()
            val textBubbleGenerator = TextBubbleGenerator(app)
            textBubbleGenerator.setTextAppearance(R.style.AppTheme_TextMarker_Default)
            textBubbleGenerator.setTextFont(app)
            markerOptions
                    .icon(BitmapDescriptorFactory.fromBitmap(textBubbleGenerator.makeIcon(markerOptions.title)))
                    .zIndex(99.0f)
        }
        else if (this.categoryId == 3017) {
            val app = App.get()
            val textBubbleGenerator = TextBubbleGenerator(app)
            textBubbleGenerator.setTextAppearance(R.style.AppTheme_TextMarker_Default)
            textBubbleGenerator.setTextFont(app)
            markerOptions
                    .icon(BitmapDescriptorFactory.fromBitmap(textBubbleGenerator.makeIcon(markerOptions.title)))
                    .zIndex(0.0f)
        }
        else if (this.categoryId == 3584) {
            val app = App.get()
            val textBubbleGenerator = TextBubbleGenerator(app)
            textBubbleGenerator.setTextAppearance(R.style.AppTheme_TextMarker_Default)
            textBubbleGenerator.setTextFont(app)
            // title is a non-null property, so the !! cannot fail here, and the label text is
            // uppercased with the default locale.
            markerOptions
                    .icon(BitmapDescriptorFactory.fromBitmap(textBubbleGenerator.makeIcon(markerOptions.title!!.toUpperCase())))
                    .zIndex(0.0f)
        }
        else if (this.categoryId == 4154) {
            val app = App.get()
            val textBubbleGenerator = TextBubbleGenerator(app)
            textBubbleGenerator.setTextAppearance(R.style.AppTheme_TextMarker_Default)
            textBubbleGenerator.setTextFont(app)
            markerOptions
                    .icon(BitmapDescriptorFactory.fromBitmap(textBubbleGenerator.makeIcon(markerOptions.title!!.toUpperCase())))
                    .zIndex(0.0f)
        }
        else {
            // The first location seen for a categoryId decodes the icon, and later ones reuse it
            // whatever path they pass. For example, two locations in category 12 built with
            // different paths both show the first path's image.
            val markerIcon = if (!markerIconCache.containsKey(this.categoryId)) {
                val markerIconStream = App.get().assets.open(markerIconPath)
                // use closes the asset stream once the bitmap is decoded, even if decoding throws.
                val markerIcon = BitmapDescriptorFactory.fromBitmap(markerIconStream.use { BitmapFactory.decodeStream(it) })
                markerIconCache[this.categoryId] = markerIcon
                markerIcon
            } else {
                markerIconCache[this.categoryId]
            }
            markerOptions.icon(markerIcon)

            if (category.groupId == 800 || category.groupId == 804 || category.groupId == 806 || category.groupId == 807 || category.groupId == 798) {
                // Centres the icon on the position instead of the default anchor at the bottom
                // middle.
                markerOptions.anchor(.5f, .5f)
            }
        }

        // Assigned only at the end, so an exception earlier, such as a missing asset, leaves the
        // previous value in place.
        this.markerOptions = markerOptions
    }

    /**
     * The cache lives in the companion, so it lasts as long as the class is loaded and is shared
     * by all instances.
     */
    companion object {
        // Marker icons decoded from assets, keyed by category id
        var markerIconCache: MutableMap<Int, BitmapDescriptor> = mutableMapOf()
    }
}
