/*
 * Turns the keyboard's search action into an API search and lists the matching locations below the
 * field; tapping a row hides the list and hands the chosen result to the listener. onSearch
 * ignores blank queries, tells the listener before calling the API, then fills the list when the
 * response arrives or shows a toast when it fails.
 */
package io.zaltalia.rdr2map.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import api.ApiServiceFactory
import com.quinny898.library.persistentsearch.SearchResult
import io.zaltalia.newworldmap.R
import io.zaltalia.rdr2map.utils.applySchedulersSingle
import io.zaltalia.rdr2map.utils.showToast
import kotlin.jvm.JvmOverloads
import timber.log.Timber

/**
 * A query field whose search action asks the API and lists the matching locations; choosing one
 * goes to the listener.
 */
class SearchBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Of these callbacks, the code here calls only onSearch and onResultSelected.
     */
    interface SearchListener {
        fun onOpen()
        fun onTextChanged(text: String)
        fun onClose()
        fun onClear()
        fun onResultSelected(result: SearchResult)
        fun onSearch(query: String)
    }

    private var listener: SearchListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_search_box, this, true)
    }

    /**
     * These are declared after the first init so the layout already exists when findViewById runs;
     * the second init then wires them.
     */
    val queryInput: EditText = findViewById(R.id.search_query)
    val resultsView: ListView = findViewById(R.id.search_results)

    init {
        // Only the search action is consumed, by returning true; other actions return false so the
        // field handles them as usual.
        queryInput.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearch(view.text.toString())
                true
            } else {
                false
            }
        }
        resultsView.setOnItemClickListener { parent, _, position, _ ->
            resultsView.visibility = View.GONE
            listener?.onResultSelected(parent.getItemAtPosition(position) as SearchResult)
        }
    }

    fun setSearchListener(listener: SearchListener) {
        this.listener = listener
    }

    fun onSearch(query: String) {
        // A blank query such as "   " returns before either the listener or the API hears of it.
        if (query.isBlank()) return
        listener?.onSearch(query)

        ApiServiceFactory.getApiService().search(query)
            .applySchedulersSingle()
            .subscribe({ result ->
                val results = result.locations.map { SearchResult(it.title, it) }
                // A new adapter replaces the previous results rather than adding to them.
                resultsView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, results)
                resultsView.visibility = View.VISIBLE
            }, {
                Timber.e(it)
                context.showToast("Search failed: ${it.message}")
            })
    }
}
