package com.dalveren.design.fznativefeatures.search

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.design.fznativefeatures.recyclerview.ListItem
import com.dalveren.design.fznativefeatures.util.SizeUtils

/**
 * A search field over the feature list. Typing filters the items by key; tapping a result hands
 * its position in the list to the callback.
 */
class FZSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val viewModel: FZSearchViewModel =
        (context as? ViewModelStoreOwner)?.let { ViewModelProvider(it).get(FZSearchViewModel::class.java) }
            ?: FZSearchViewModel()

    private val adapter = SearchAdapter(emptyList()) {}

    private val resultsObserver = Observer<List<SearchDataItem>> { results ->
        adapter.items = results
        adapter.notifyDataSetChanged()
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val padding = SizeUtils.dpToPx(8)
        addView(EditText(context).apply {
            hint = "Search"
            isSingleLine = true
            setPadding(padding, padding, padding, padding)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    viewModel.onQueryTextChange(s?.toString() ?: "")
                }
            })
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FZSearchView.adapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Searchable entries are the items with a key; [onItemClick] receives the item's list position. */
    fun setSearchItems(items: List<ListItem>, onItemClick: (Int) -> Unit) {
        viewModel.items = items.mapIndexedNotNull { position, item ->
            item.key.takeIf { it.isNotEmpty() }?.let { SearchDataItem(it, position, it) }
        }
        adapter.onItemClick = onItemClick
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.results.observeForever(resultsObserver)
    }

    override fun onDetachedFromWindow() {
        viewModel.results.removeObserver(resultsObserver)
        super.onDetachedFromWindow()
    }
}
