package com.dalveren.app.location

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalveren.app.ui.home.native_home.template_fz.RemoteTagSelectionActivity
import com.dalveren.app.ui.home.native_home.template_fz.loadTemplates
import kotlinx.coroutines.launch

/**
 * A pull-to-refresh listener shared by the pages that name it with their own number: 3 is the
 * remote tag page, which lists the tags again from the server.
 */
class RefreshListener(private val owner: Any, private val id: Int) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        when (id) {
            3 -> {
                val activity = owner as RemoteTagSelectionActivity
                activity.launch { loadTemplates(activity) }
            }
            else -> throw IllegalStateException("No refresh for $id")
        }
    }
}
