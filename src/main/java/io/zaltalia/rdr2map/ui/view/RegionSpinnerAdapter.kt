/*
 * Adapts Region items for a spinner whose closed view always shows the same selector title,
 * whatever region is selected. The drop-down lists the region titles themselves.
 */
package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.model.Region

class RegionSpinnerAdapter(context: Context, objects: List<Region>) :
    ArrayAdapter<Region>(context, android.R.layout.simple_spinner_item, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView

        val region = getItem(position)!!

        // A region with a parent id is indented with four spaces and a dash, as in "    - Title",
        // so it reads as a child.
        view.text =
            if (region.parentRegionId != null) "    - ${region.title}" else region.title
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView

        view.text = context.getString(R.string.region_selector_title)
        // The unit is PX because getDimension already converts the dimension to pixels.
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            view.resources.getDimension(R.dimen.map_selector_text_size)
        )

        return view
    }
}
