package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.HomeActivityTracker
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker
import com.dalveren.co.R
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageUtils
import org.json.JSONObject

/**
 * The "HRV" cell: the cell's "items" as cards in a row that scrolls sideways (image and title,
 * opened by "appUrl" with "appUrlData"). When one title wraps, every card's title takes two lines
 * so the cards stay aligned. With the style's "seeMoreCard" extra the last card is a see-more
 * card. Clicks and the cards that scroll into view are tracked under the cell's "category".
 */
class HorizontalRecyclerView(context: Context) : RecyclerView(context), ITangramViewLifeCycle {

    private val viewHolderAdapter = ViewHolderAdapter()
    private var cell: BaseCell<*>? = null

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = viewHolderAdapter
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) trackVisibleItems()
            }
        })
    }

    override fun cellInited(cell: BaseCell<*>?) {
        this.cell = cell
    }

    override fun postBindView(cell: BaseCell<*>?) {
        this.cell = cell
        val items = cell?.optJsonArrayParam("items")
        viewHolderAdapter.items = (0 until (items?.length() ?: 0)).mapNotNull { items?.optJSONObject(it) }
        viewHolderAdapter.update2Line = false
        viewHolderAdapter.notifyDataSetChanged()
        post { trackVisibleItems() }
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
        viewHolderAdapter.items = emptyList()
        viewHolderAdapter.notifyDataSetChanged()
    }

    private fun trackVisibleItems() {
        val manager = layoutManager as? LinearLayoutManager ?: return
        val category = cell?.optStringParam("category") ?: return
        val first = manager.findFirstVisibleItemPosition()
        var last = manager.findLastVisibleItemPosition()
        if (first < 0 || last < 0) return
        val tracker = HomeActivityTracker.biTracker ?: return
        if (viewHolderAdapter.seeMoreCardExist() && last == viewHolderAdapter.itemCount - 1) {
            HomeTracker.trackSeeMoreCardImpression(tracker, category)
            last--
        }
        HomeTracker.trackProductImpressions(tracker, first, last, category)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.content_image)!!
        val textView: TextView = itemView.findViewById<TextView>(R.id.text_view)!!
    }

    inner class ViewHolderAdapter : Adapter<ViewHolder>() {
        var items: List<JSONObject> = emptyList()

        /** Set once a bound title reaches two lines; every title then keeps two lines. */
        var update2Line = false

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.fix_native_home_common_card, parent, false)
        )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            ImageUtils.doLoadImageUrl(holder.imageView, item.optString("image"))
            holder.textView.text = item.optString("text")
            setLines(holder.textView, if (update2Line) 2 else 1)
            holder.textView.post(TwoLineCheckRunnable(this, holder))
            holder.itemView.setOnClickListener(
                OnBindClickListener(this, position, item, item.optString("appUrlData"), item.optString("appUrl"))
            )
        }

        /** Gives every card on screen two title lines. */
        fun update2Lines() {
            for (i in 0 until childCount) {
                (getChildViewHolder(getChildAt(i)) as? ViewHolder)?.let { setLines(it.textView, 2) }
            }
        }

        private fun setLines(textView: TextView, lines: Int) {
            textView.minLines = lines
            textView.maxLines = lines
        }

        fun seeMoreCardExist(): Boolean = cell?.style?.extras?.optBoolean("seeMoreCard") ?: false

        fun trackCardClick(category: String) {
            HomeActivityTracker.biTracker?.let { HomeTracker.trackSeeMoreCardClick(it, category) }
        }

        fun trackClick(category: String, position: Int, item: JSONObject) {
            HomeActivityTracker.biTracker?.let { HomeTracker.trackProductClick(it, category, position) }
        }
    }
}
