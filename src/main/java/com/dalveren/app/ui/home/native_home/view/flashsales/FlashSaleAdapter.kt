/*
 * Shows a list of flash sale entries followed by one extra footer row in a RecyclerView. Callers
 * push data through submitItems, which stores the two promotion ids, diffs the old list against
 * the new one and notifies the adapter. getItemCount and getItemViewType reserve the last position
 * for the footer, and onCreateViewHolder and onBindViewHolder create and fill the matching holder.
 * Both kinds of holder receive the click listener and the current ids on every bind. onTrack
 * forwards visible ranges and the same item list for impression logging, but only when a tracker
 * was supplied.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData
import com.dalveren.app.ui.home.native_home.tracker.FlashSaleTracker
import com.dalveren.app.ui.home.native_home.tracker.ScrollTracker
import com.dalveren.co.R

class FlashSaleAdapter(
    private val itemClickListener: FlashSalesItemListener,
    private val trackingV3: TrackingV3Tracker?
) : RecyclerView.Adapter<BaseFlashSaleViewHolder>(), ScrollTracker {
    /**
     * Backing list owned by the adapter. submitItems replaces its contents in place, and the diff
     * callback reads it as the old list before it is cleared.
     */
    private val items = mutableListOf<FlashSaleData>()
    /**
     * These ids are handed to every holder on bind. They are kept here so that submitItems can
     * detect a change and force a full rebind.
     */
    private var sessionPromotionId = ""
    private var promotionId: Long? = null

    companion object {
        private const val TYPE_VIEW_HOLDER = 0
        private const val TYPE_SEE_MORE_HOLDER = 1
    }

    /**
     * The footer gets null as its item, so only item positions index into items. Position
     * items.size is always the footer.
     */
    override fun onBindViewHolder(holder: BaseFlashSaleViewHolder, position: Int) {
        if (holder is SeeMoreViewHolder) {
            holder.bind(null, itemClickListener, promotionId, sessionPromotionId, position)
        } else {
            holder.bind(
                items[position], itemClickListener, promotionId, sessionPromotionId, position
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFlashSaleViewHolder {
        return if (viewType == TYPE_SEE_MORE_HOLDER) {
            SeeMoreViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.flash_sale_see_more_item_view, parent, false
                )
            )
        } else {
            FlashSaleItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.flash_sale_item_view, parent, false
                )
            )
        }
    }

    fun submitItems(
        items: List<FlashSaleData>,
        promotionId: Long?,
        sessionPromotionId: String
    ) {
        // The ids are stored before dispatch. Rows that DiffUtil reports as unchanged are not
        // rebound, so when the ids change every row and the footer are rebound after the dispatch.
        val idsChanged = this.promotionId != promotionId || this.sessionPromotionId != sessionPromotionId
        this.promotionId = promotionId
        this.sessionPromotionId = sessionPromotionId
        // The callback holds a reference to this.items, so the diff must be computed before the
        // clear below. calculateDiff runs synchronously, so the old contents are read in full
        // first.
        val diff = DiffUtil.calculateDiff(FlashSaleDiffCallback(this.items, items))
        this.items.clear()
        this.items.addAll(items)
        // Reported positions refer to items only, and the footer follows them. For example,
        // inserting two rows into a list of 3 moves the footer from position 3 to position 5.
        diff.dispatchUpdatesTo(this)
        if (idsChanged) {
            notifyItemRangeChanged(0, itemCount)
        }
    }

    override fun getItemCount(): Int {
        // One slot is added for the footer, so an empty list still shows the footer alone with a
        // count of 1.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            TYPE_SEE_MORE_HOLDER
        } else {
            TYPE_VIEW_HOLDER
        }
    }

    override fun onTrack(startPosition: Int, endPosition: Int, view: RecyclerView) {
        trackingV3?.let {
            FlashSaleTracker.trackImpressions(it, startPosition, endPosition, items, view)
        }
    }

    private class FlashSaleDiffCallback(
        private val oldItems: List<FlashSaleData>,
        private val newItems: List<FlashSaleData>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        /**
         * Rows count as the same entry only when item, shop and promotion ids all match.
         * areContentsTheSame then compares them with == to decide whether the row is rebound.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition].itemid == newItems[newItemPosition].itemid &&
                    oldItems[oldItemPosition].shopid == newItems[newItemPosition].shopid &&
                    oldItems[oldItemPosition].promotionid == newItems[newItemPosition].promotionid
    }
}
