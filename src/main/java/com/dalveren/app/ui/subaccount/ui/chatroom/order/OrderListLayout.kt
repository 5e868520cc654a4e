/*
 * Shows a seller's orders in a list and lets the user either open an order's detail screen or pick
 * the order and hand it back to the calling activity. The constructor stores the ids and fills the
 * injected fields through the ChatView taken from the context. setupView must then run once the
 * layout holds a listView and an emptyView child. It links the presenter to the scope and to this
 * view, builds the adapter and paging helper, and starts loading. The presenter then pushes
 * results back through showOrders, enableLoadMore and disableLoadMore.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.domain.data.order.xfactory.OrderBinderFactory
import com.dalveren.app.ui.base.BaseItemAdapter
import com.dalveren.app.ui.base.ItemBinder
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.ui.common.EndlessScrollHelper
import com.dalveren.app.ui.common.ExceptionCatchListView
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.order.OrderActionBinder
import com.dalveren.app.ui.order.list.binder.OrderFooterBinder
import com.dalveren.app.ui.order.list.binder.OrderItemBinder
import com.dalveren.app.ui.order.list.binder.OrderProductBinder
import com.dalveren.app.ui.order.list.binder.OrderShopBinder
import com.dalveren.app.ui.order.list.binder.OrderTotalBinder
import com.dalveren.app.util.ListItemPressHighlighter
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog
import javax.inject.Inject

open class OrderListLayout : FrameLayout, OrderListView {

    companion object {
        /**
         * Built once per process; the position of each label must match the indices handled in
         * onItemSelected, where 0 opens the order and 1 returns it.
         */
        private val dialogOptions = arrayOf<String>(
            ResourceHelper.getString(R.string.sp_view_order),
            ResourceHelper.getString(R.string.sp_send_link2)
        )
    }

    private val chatId: Long
    private val shopId: Int
    private val sellerId: Int
    private val orderType: Int

    @Inject
    lateinit var mPresenter: OrderListPresenter
    @Inject
    lateinit var mScope: PresenterScope
    @Inject
    lateinit var mNavigator: Navigator

    @Inject
    lateinit var mActivity: Activity

    private var adapter: OrderListAdapter? = null
    private var pagingHelper: EndlessScrollHelper? = null

    constructor(
        context: Context,
        chatId: Long,
        shopId: Int,
        sellerId: Int,
        orderType: Int
    ) : super(context) {
        this.chatId = chatId
        this.shopId = shopId
        this.sellerId = sellerId
        this.orderType = orderType
        // A hard cast, so a context that is not a Provider2 throws here; if get2 yields no
        // ChatView, injection is skipped and the lateinit fields stay unset, making setupView
        // throw on first access.
        val provider = context as Provider2<*>
        val chatView = provider.get2() as? ChatView
        if (chatView != null) {
            chatView.inject(this)
        }
    }

    /**
     * Before setupView the adapter is null, so results arriving that early are dropped rather than
     * queued.
     */
    override fun showOrders(items: List<OrderDetail>) {
        adapter?.setItems(items)
        adapter?.notifyDataSetChanged()
    }

    override fun disableLoadMore() {
        pagingHelper?.onAllLoaded()
    }

    override fun enableLoadMore() {
        pagingHelper?.onMoreAvailable()
    }

    /**
     * Order matters: the presenter must be attached before init, because init may report results
     * back to this view through the OrderListView calls.
     */
    fun setupView() {
        mScope.attach(mPresenter)
        this.mPresenter.attach(this)

        adapter = OrderListAdapter()
        // Throws if the inflated children lack this id, so setupView cannot run on an empty
        // layout.
        val orderListView = requireViewById<ExceptionCatchListView>(R.id.listView)
        adapter?.setHighlighter(ListItemPressHighlighter(orderListView))
        pagingHelper = EndlessScrollHelper(orderListView)
        // The presenter receives scroll-end callbacks directly and advances its own offset.
        pagingHelper?.setLoadMoreListener(mPresenter)
        orderListView.setAdapter(adapter)
        orderListView.setEmptyView(findViewById(R.id.emptyView))
        // Positions map to binders, not orders; each order spans several rows, and the tag on the
        // clicked binder identifies the order.
        orderListView.setOnItemClickListener { _, _, position, _ ->
            (adapter?.getItem(position))?.let { item ->
                showOrderOptions(item)
            }
        }
        mPresenter.init(sellerId, orderType)
    }

    private fun showOrderOptions(item: ItemBinder<*, *>) {
        // Footer rows carry no tag, so a click on one ends here with no dialog.
        val order = item.tag as? OrderDetail ?: return
        DialogHelper.showItemsDialog(
            context,
            dialogOptions,
            object : DialogHelper.ItemSelectCallback {
                override fun onItemSelected(
                    materialDialog: MaterialDialog,
                    view: View?,
                    i: Int,
                    charSequence: CharSequence?
                ) {
                    when (i) {
                        0 -> mNavigator.goToOrderDetail(
                            chatId,
                            shopId,
                            order.orderId
                        )
                        // The order is passed back through static state rather than an Intent, so
                        // the caller must read SubAccountChatOrdersActivity.getSelectedOrder after
                        // RESULT_OK.
                        1 -> {
                            SubAccountChatOrdersActivity.setSelectedOrder(order)
                            mActivity.setResult(Activity.RESULT_OK)
                            mActivity.finish()
                        }
                    }
                    // Dismissed for every index, including any that matches no branch.
                    materialDialog.dismiss()
                }
            }
        )
    }

    private class OrderListAdapter : BaseItemAdapter<OrderDetail>() {
        private var highlighter: ListItemPressHighlighter? = null
        override fun countViewTypes() = 8
        fun setHighlighter(highlighter: ListItemPressHighlighter) {
            this.highlighter = highlighter
        }
        /**
         * Flattens each order into consecutive rows: a footer, shop, product and total, then an
         * optional summary row and an optional action row. For example, a selling order without a
         * summary gives 5 rows (footer, shop, product, total, action), and a non-selling order
         * with a summary also gives 5.
         */
        override fun buildItems(itemList: MutableList<OrderDetail>): MutableList<ItemBinder<*, *>> {
            val list = itemList.map { it as OrderDetail }
            val result: MutableList<ItemBinder<*, *>> = mutableListOf()
            for (order in list) {
                // One factory object per order is shared by the shop, summary and action binders,
                // so expanding it below affects all of them.
                val item = OrderBinderFactory.create(order)

                result += OrderFooterBinder()

                val shopBinder = OrderShopBinder()
                shopBinder.tag = order
                shopBinder.value = OrderShopBinder.DetailShopInfo(order, item)
                result += shopBinder

                val productBinder = OrderProductBinder()
                productBinder.tag = order
                productBinder.value = OrderProductBinder.DetailProductInfo(order)
                result += productBinder

                val totalBinder = OrderTotalBinder()
                totalBinder.tag = order
                totalBinder.enableNoPopup()
                totalBinder.value = OrderTotalBinder.TotalInfoImpl(order, 0)
                result += totalBinder

                if (item.hasSummary()) {
                    val orderItemBinder = OrderItemBinder()
                    orderItemBinder.tag = order
                    orderItemBinder.setShowButtons(false)
                    orderItemBinder.setValue(item)
                    result += orderItemBinder
                }

                if (order.isSelling) {
                    // With no summary row, the action row's item is expanded instead.
                    if (!item.hasSummary()) {
                        item.setExpanded(true)
                    }
                    OrderActionBinder().apply {
                        tag = order
                        value = item
                    }.let {
                        result += it
                    }
                }
            }

            return result
        }

        /**
         * Views may be recycled, so the touch listener and the position tag are set again on every
         * call, replacing any earlier tag.
         */
        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            val view = super.getView(i, view, viewGroup)
            view.setOnTouchListener(highlighter)
            view.tag = "TOUCH_$i"
            return view
        }
    }
}
