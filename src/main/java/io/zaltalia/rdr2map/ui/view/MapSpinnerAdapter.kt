/*
 * Adapts a list of MapEntry items for a spinner, built on simple_spinner_item text views. The
 * closed view shows the selected title in upper case with fixed letter spacing and size. The
 * drop-down shortens titles and dims entries whose enabled flag is false, and isEnabled blocks
 * those same entries from selection. findPositionById maps an id back to a list index.
 */
package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.json.adapters.MapDescriptor
import app.json.adapters.MapEntry
import io.zaltalia.newworldmap.R

class MapSpinnerAdapter(context: Context, private val objects: List<MapEntry>) :
    ArrayAdapter<MapEntry>(context, android.R.layout.simple_spinner_item, objects) {


    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView

        val mapInfo: MapEntry = getItem(position)!!

        // The replace removes every " Map" in the title, so "Main Map" becomes "Main".
        val title = if (mapInfo.mapTitle.endsWith(" Map")) {
            mapInfo.mapTitle.replace(" Map", "")
        } else {
            mapInfo.mapTitle
        }

        // A null enabled flag counts as enabled, so only an explicit false dims the row.
        if (mapInfo.enabled != false) {
            view.text = title
            view.alpha = 1f
        } else {
            view.text = "$title [WIP]"
            view.alpha = 0.4f
        }

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView

        val mapInfo: MapDescriptor = getItem(position)!!

        // Titles already ending in " Map" are kept as they are, and the others are wrapped in the
        // template string before upper-casing.
        if (mapInfo.mapTitle.endsWith(" Map")) {
            view.text = mapInfo.mapTitle
                .toUpperCase()
        } else {
            view.text = context.resources
                .getString(R.string.map_selector_map_template, mapInfo.mapTitle)
                .toUpperCase()
        }

        view.letterSpacing = 0.05f
        // getDimension already returns pixels, so the unit must be PX or the size would be scaled
        // twice.
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            view.resources.getDimension(R.dimen.map_selector_text_size)
        )

        return view
    }

    // Disable select item for disabled map
    override fun isEnabled(position: Int): Boolean {
        val item = getItem(position)!!
        return item.enabled != false
    }

    /**
     * Scans in list order and returns the first matching index, or -1 when no entry has that id.
     */
    fun findPositionById(id: Int): Int {
        objects.forEachIndexed { index, mapEntry ->
            if (mapEntry.id == id) {
                return index
            }
        }
        return -1
    }
}
