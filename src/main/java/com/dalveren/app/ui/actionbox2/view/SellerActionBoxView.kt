/*
 * Seller variant of the header action box, using box type 24. Its header is a
 * SellerActionBoxHeaderView2, which the adapter gets through a provider that returns mHeaderView
 * as a View.
 */
package com.dalveren.app.ui.actionbox2.view

import android.content.Context
import android.view.View
import com.dalveren.app.ui.actionbox2.view.head.SellerActionBoxHeaderView2
import com.dalveren.app.ui.base.BaseRecyclerAdapter

open class SellerActionBoxView constructor(context: Context) : ActionBoxWithHeaderView(context, 24) {
    override fun initHeaderView(){
        mHeaderView  = SellerActionBoxHeaderView2.create(context)
        adapter.setHeaderProvider(object : BaseRecyclerAdapter.ViewProvider {
            override fun get(): View {
                return mHeaderView as View
            }
        })

    }
}
