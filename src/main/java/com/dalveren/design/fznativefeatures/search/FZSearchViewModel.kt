/*
 * Filters the items list by a case-insensitive substring match on each key and publishes the
 * matches through results. Each onQueryTextChange launches a coroutine on Dispatchers.Default that
 * first cancels and waits for the previous filter job, so filters run one at a time and the newest
 * query wins. An exception in a job is logged and results is reset to an empty list.
 */
package com.dalveren.design.fznativefeatures.search

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class FZSearchViewModel : ViewModel() {
    var items: List<SearchDataItem> = emptyList()

    private val mutableResults = MutableLiveData<List<SearchDataItem>>(emptyList())
    val results: LiveData<List<SearchDataItem>> = mutableResults

    private val exceptionHandler = FZSearchExceptionHandler(this)

    private val coroutineContext: CoroutineContext = exceptionHandler + Dispatchers.Default

    private class FZSearchExceptionHandler(private val model: FZSearchViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("fz-native-features", exception.message ?: "")

            model.mutableResults.postValue(emptyList())
        }
    }

    /**
     * Holds the most recently launched filter job, which the next query cancels.
     */
    private var filterJob: Job? = null

    fun onQueryTextChange(query: String) {
        val previousJob = filterJob
        filterJob = viewModelScope.launch(coroutineContext) {
            previousJob?.cancelAndJoin()
            val filteredResults = filterItems(query.trim())
            // A job cancelled by a newer query stops here instead of posting stale matches.
            ensureActive()
            mutableResults.postValue(filteredResults)
        }
    }

    // Helper function to filter items based on the query
    private fun filterItems(query: String): List<SearchDataItem> {
        // Example: query "ab" keeps keys "Tab" and "ABC"; a blank query empties results rather
        // than showing all items.
        return if (query == "") emptyList() else items.filter { it.key.contains(query, ignoreCase = true) }
    }
}
