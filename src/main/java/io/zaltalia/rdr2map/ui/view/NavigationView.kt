package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxkotlin.addTo
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.data.store.AppState
import io.zaltalia.rdr2map.data.store.MapActions
import io.zaltalia.rdr2map.data.store.appStore
import io.zaltalia.rdr2map.model.Category
import io.zaltalia.rdr2map.model.Region
import io.zaltalia.rdr2map.ui.MapActivity
import io.zaltalia.rdr2map.ui.fragment.UpgradeFragment
import kotlin.jvm.JvmOverloads
import redux.asObservable

/**
 * The map screen's start drawer: map and region pickers, the zones switch, the selected map's
 * categories with a visibility toggle each, show/hide all, and the upgrade button for users
 * without premium. It follows the store through subscriptions bound to the hosting MapActivity.
 */
class NavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    lateinit var recyclerView: RecyclerView
    lateinit var mapPicker: Spinner
    lateinit var regionSelectorView: View
    lateinit var regionSelectorPicker: Spinner
    lateinit var showAllButton: View
    lateinit var hideAllButton: View
    lateinit var zonesButton: SwitchCompat
    lateinit var upgradeButton: TextView
    lateinit var upgradeView: View

    private val activity = context as MapActivity
    private val categoryAdapter = CategoryAdapter()
    // The map whose pickers and categories are shown
    private var shownMapId: Int? = null

    private val regionListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            val region = regionSelectorPicker.adapter.getItem(position) as Region
            region.computeCenterLatLng()?.let { activity.moveCamera(it) }
        }

        override fun onNothingSelected(parent: AdapterView<*>) {}
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_navigation, this, true)
        NavigationView_ViewBinding(this)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = categoryAdapter

        val mapAdapter = MapSpinnerAdapter(context, appStore().state.mapEntries)
        mapPicker.adapter = mapAdapter
        // Selecting before the listener is set keeps the spinner's first layout from reporting it.
        mapPicker.setSelection(mapAdapter.findPositionById(appStore().state.mapState.selectedMap), false)
        mapPicker.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                appStore().dispatch(MapActions.SelectMap(mapAdapter.getItem(position)!!.id))
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        zonesButton.setOnCheckedChangeListener { _, isChecked -> activity.showZones(isChecked) }
        upgradeButton.setOnClickListener {
            UpgradeFragment.newInstance().show(activity.supportFragmentManager, UpgradeFragment.TAG)
        }

        appStore().asObservable()
            .startWith(appStore().state)
            .subscribe { update(it) }
            .addTo(activity.subscription)
    }

    private fun update(state: AppState) {
        val mapId = state.mapState.selectedMap
        if (mapId != shownMapId) {
            shownMapId = mapId
            mapPicker.setSelection((mapPicker.adapter as MapSpinnerAdapter).findPositionById(mapId))

            val regions = state.mapState.mapRegions[mapId].orEmpty()
            regionSelectorView.visibility = if (regions.isEmpty()) View.GONE else View.VISIBLE
            // As with the map picker, the new list's first selection is not reported.
            regionSelectorPicker.onItemSelectedListener = null
            regionSelectorPicker.adapter = RegionSpinnerAdapter(context, regions)
            regionSelectorPicker.setSelection(0, false)
            regionSelectorPicker.onItemSelectedListener = regionListener
        }
        // Category visibility lives on the categories, so every state rebinds the rows.
        categoryAdapter.items = state.mapState.mapCategories[mapId].orEmpty()
        categoryAdapter.notifyDataSetChanged()

        upgradeView.visibility = if (state.userState.user?.isPremium == true) View.GONE else View.VISIBLE
    }

    /** Shows or hides every category of the selected map, as the clicked button says. */
    fun onShowAll(view: View) {
        val state = appStore().state
        state.mapState.mapCategories[state.mapState.selectedMap].orEmpty().forEach {
            appStore().dispatch(
                if (view == showAllButton) MapActions.IncludeCategory(it.id) else MapActions.ExcludeCategory(it.id)
            )
        }
    }
}

/** One row per category: its title and whether it is shown. */
private class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {
    var items: List<Category> = listOf()

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(CheckBox(parent.context))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = items[position]
        // The listener goes after the checked state, so binding dispatches nothing.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = category.title
        holder.checkBox.isChecked = category.isVisible()
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            appStore().dispatch(
                if (isChecked) MapActions.IncludeCategory(category.id) else MapActions.ExcludeCategory(category.id)
            )
        }
    }
}
