/*
 * Shows a shop item's offer history in a RecyclerView and turns the user's choices into a result
 * for the hosting activity. Dependencies are injected from the ChatComponent reached through the
 * context. init() must be called once the layout holding the list and the empty view exists,
 * because it attaches the presenter, sets up the list and starts the load. The presenter then
 * calls back through OfferListContract. Sending a link, accepting or declining finishes the
 * activity with an ACTION_TYPE extra. Offer impressions are reported once each time an offer comes
 * into view: after a layout, when scrolling stops and on return to the screen.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory
import com.dalveren.app.helper.PermissionUtils
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.order.OrderListAdapter
import com.dalveren.app.ui.subaccount.data.viewmodel.OfferHistoryItem
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.ui.subaccount.ui.base.getImpressionPositions
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog
import javax.inject.Inject

open class OfferListView(
    context: Context,
    private val shopId: Int,
    private val itemId: Int,
    private val isSeller: Boolean
) : RelativeLayout(context), OfferListContract {
    /**
     * The context must be a Provider2 whose get2() returns a ChatComponent, otherwise construction
     * fails with a ClassCastException.
     */
    init {
        ((context as Provider2<*>).get2() as ChatComponent).inject(this)
    }

    @Inject
    lateinit var mPresenter: OfferListPresenter

    @Inject
    lateinit var mScope: PresenterScope

    @Inject
    lateinit var mActivity: Activity

    @Inject
    lateinit var navigator : Navigator

    private lateinit var mAdapter: OfferAdapter

    /**
     * Finishes with ACTION_TYPE 0 only when the item detail has arrived; if it is null, a toast is
     * shown and the activity stays open.
     */
    private fun finishWithItem(detail: ItemDetail?) {
        if (detail != null) {
            val intent = Intent()
            ChatOffersActivity.itemDetail = detail
            // ACTION_TYPE is 0 for an item, 1 for accept and 2 for decline. The item or offer
            // itself goes through the ChatOffersActivity fields, not the intent.
            intent.putExtra("ACTION_TYPE", 0)
            mActivity.setResult(Activity.RESULT_OK, intent)
            mActivity.finish()
        } else {
            ToastManager.getInstance().showResourceToast(R.string.sp_item_detail_not_ready)
        }
    }

    /**
     * With a null offer nothing is shown. Accept and decline both store the item in
     * ChatOffersActivity.subAccountData and finish with ACTION_TYPE 1 or 2, while a product click
     * only closes the dialog and opens the product page.
     */
    private fun showOfferDialog(offerHistory: VMOfferHistory?) {
        if (offerHistory != null) {
            val item = OfferHistoryItem(offerHistory, isSeller)
            val offerView = OfferPopupView_.build(context, item)
            val builder = com.dalveren.materialdialogs.MaterialDialog.Builder(context)
            builder.customView(offerView, false)
            val dialog = builder.build()
            offerView.setDialog(dialog)
            // The dialog is built before the listener is set, so the product-click handler can
            // dismiss it.
            offerView.setOnProductClickedListener(object : OfferView.OfferActionListener {
                override fun onAccept() {
                    val intent = Intent()
                    ChatOffersActivity.subAccountData = item
                    intent.putExtra("ACTION_TYPE", 1)
                    mActivity.setResult(Activity.RESULT_OK, intent)
                    mActivity.finish()
                }

                override fun onProductClick() {
                    dialog.dismiss()
                    navigator.navigateToProduct(item.shopId, item.itemId)
                }

                override fun onDecline() {
                    val intent = Intent()
                    ChatOffersActivity.subAccountData = item
                    intent.putExtra("ACTION_TYPE", 2)
                    mActivity.setResult(Activity.RESULT_OK, intent)
                    mActivity.finish()
                }
            })
            dialog.show()
        }
    }

    /**
     * The whole list is replaced and rebound, and each rebind marks its position as due for
     * tracking again.
     */
    override fun showOffers(data: List<VMOfferHistory>) {
        mAdapter.setItems(data)
        mAdapter.notifyDataSetChanged()

        // Track impressions once the list has been laid out
        val recyclerView = requireViewById<RecyclerView>(R.id.list)
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val recyclerView = requireViewById<RecyclerView>(R.id.list)
                // The listener removes itself on its first call, so tracking runs once per
                // showOffers and not on every later layout pass.
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                trackVisibleOffers()
            }
        })
    }

    override fun onOfferPosition(position: Int) {
        // Selection is forwarded only when this view is hosted directly by the offers screen.
        if (context is ChatOffersActivity) {
            (context as ChatOffersActivity).selectOffer(position)
        }
    }

    override fun showOfferDetail(offerHistory: VMOfferHistory?) {
        showOfferDialog(offerHistory)
    }

    /** The screen's title counts the offers listed. */
    override fun showOfferCount(count: Int) {
        (mActivity as? BaseActivity2)?.actionBarController
            ?.setTitle(ResourceHelper.getString(R.string.sp_label_offers) + " (" + count + ")")
    }

    /** Back on the screen: the offers in view are counted as seen again. */
    override fun onOffersActivityLeft() {
        trackVisibleOffers()
    }

    override fun showItemMenu(offerHistory: VMOfferHistory?) {
        DialogHelper.showSelectDialog(
            context,
            actionLabels,
            object : DialogHelper.ItemSelectCallback {
                override fun onItemSelected(
                    dialog: MaterialDialog,
                    view: View,
                    position: Int,
                    sequence: CharSequence
                ) {
                    // Positions follow the order of actionLabels: 0 sends the item link and 1
                    // opens the offer dialog. Any other position does nothing.
                    when (position) {
                        0 -> finishWithItem(offerHistory?.itemDetail)
                        1 -> showOfferDialog(offerHistory)
                    }
                }
            }
        )
    }

    /**
     * Positions that have left the visible range are re-armed, and then every armed, in-range
     * impression position has its offer id sent once. For example, with rows 3 to 7 visible, a
     * stored flag for row 1 becomes true, so scrolling back to row 1 reports it again.
     */
    override fun trackVisibleOffers() {
        val impressionPositions =
            requireViewById<RecyclerView>(R.id.list).getImpressionPositions()

        val start = (requireViewById<RecyclerView>(R.id.list)
            .layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val end = (requireViewById<RecyclerView>(R.id.list)
            .layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        // Positions outside the visible range may be tracked again
        for (entry in mAdapter.shouldSendTracking) {
            if (entry.key > end || entry.key < start) {
                mAdapter.shouldSendTracking[entry.key] = true
            }
        }

        val trackedIds = ArrayList<Long>()
        for (numb in impressionPositions) {
            val position = numb.toInt()
            // Impression positions outside the adapter's range are skipped, so getItem is never
            // asked for a missing row.
            if (position < 0 || position >= mAdapter.itemCount)
                continue

            // A position with no flag counts as not due. Clearing the flag keeps a row that stays
            // in view from being reported on every call.
            if (mAdapter.shouldSendTracking[position] == true) {
                mAdapter.shouldSendTracking[position] = false

                val offer = mAdapter.getItem(position).offer
                trackedIds.add(offer.offerid)
            }
        }

        // The list is empty when nothing new has come into view since the last call.
        SubaccountChatTracker.trackOfferImpressions(trackedIds)
    }

    /**
     * Calls must follow this order: the adapter must exist before the load starts, because
     * showOffers and trackVisibleOffers use mAdapter and throw if it is still uninitialised.
     */
    fun init() {
        mScope.attach(mPresenter)
        mPresenter.attach(this)

        mAdapter = OfferAdapter()
        PermissionUtils.bindEmptyView(
            requireViewById(R.id.list), requireViewById<RelativeLayout>(R.id.emptyView), mAdapter)

        requireViewById<RecyclerView>(R.id.list).layoutManager =
            NPALinearLayoutManager(context)

        // Turning off change animations means a rebind after notifyDataSetChanged does not play
        // the change animation.
        val animator = requireViewById<RecyclerView>(R.id.list).itemAnimator
        (animator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)

        requireViewById<RecyclerView>(R.id.list).adapter = mAdapter
        requireViewById<RecyclerView>(R.id.list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Tracking runs only when scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    trackVisibleOffers()
            }
        })
        mPresenter.setPageAndLoad(shopId, itemId)
    }

    /**
     * The tracking flags are keyed by adapter position, not by offer id, and entries stay in the
     * map after setItems replaces the data.
     */
    private class OfferAdapter : OrderListAdapter<VMOfferHistory>() {
        val shouldSendTracking = HashMap<Int, Boolean>()

        override fun createItemView(parent: ViewGroup): View {
            val itemView: OfferHistoryView = ChatOfferHistoryItemView.create(parent.context)
            return itemView
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            shouldSendTracking[position] = true
        }
    }

    companion object {
        /**
         * The labels are resolved once, when the companion object is first used. Their order must
         * match the positions handled in showItemMenu.
         */
        private val actionLabels = arrayOf(
            ResourceHelper.getString(R.string.sp_send_link2),
            ResourceHelper.getString(R.string.sp_view_offer)
        )
    }
}
