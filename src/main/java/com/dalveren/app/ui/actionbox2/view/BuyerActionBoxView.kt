/*
 * Buyer action-box view whose list header is a BuyerActionBoxHeaderView2, created in
 * initHeaderView and handed to the adapter as its header row.
 */
package com.dalveren.app.ui.actionbox2.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.actionbox2.view.head.BuyerActionBoxHeaderView2
import com.dalveren.app.ui.base.BaseRecyclerAdapter

open class BuyerActionBoxView(context: Context) : ActionBoxWithHeaderView(context, 4) {

    override fun initHeaderView() {
        // the list's first row: as wide as the list
        mHeaderView = BuyerActionBoxHeaderView2.create(context).apply { layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT) }
        // The provider returns the same header instance on every call rather than building a new
        // one.
        adapter.setHeaderProvider(object : BaseRecyclerAdapter.ViewProvider {
            override fun get(): View {
                return mHeaderView as View
            }
        })
    }
}
