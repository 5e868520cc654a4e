package com.dalveren.app.ui.actionbox2.view

import android.content.Context
import android.view.View
import com.dalveren.app.ui.actionbox2.view.head.BuyerActionBoxHeaderView2
import com.dalveren.app.ui.base.BaseRecyclerAdapter

open class BuyerActionBoxView(context: Context) : ActionBoxWithHeaderView(context, 4) {

    /**
     * The provider reads mHeaderView each time it is asked. It therefore returns whatever header
     * is assigned at that moment.
     */
    override fun initHeaderView() {
        mHeaderView = BuyerActionBoxHeaderView2.create(context)
        adapter.setHeaderProvider(object : BaseRecyclerAdapter.ViewProvider {
            override fun get(): View {
                return mHeaderView as View
            }
        })
    }
}
