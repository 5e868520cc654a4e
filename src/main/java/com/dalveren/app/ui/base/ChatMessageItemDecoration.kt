/*
 * Sets the spacing around each chat row in a RecyclerView backed by a BaseListAdapter, from the
 * row's message type, the following item and whether the sender changes. Rows that are not
 * ChatMessage get a zero inset on every side.
 */
package com.dalveren.app.ui.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.DisplayUtils
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.data.viewmodel.chat.ChatMessage

class ChatMessageItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // Only BaseListAdapter is supported, and any other adapter throws while items are laid
        // out.
        if (parent.adapter !is BaseListAdapter<*>) {
            throw Exception("Adapter type is not supported")
        }

        val adapter = (parent.adapter as BaseListAdapter<*>)
        val position = parent.getChildAdapterPosition(view)

        // The following adapter item decides the top spacing of this row.
        val item = adapter.getItem(position)
        val nextItem = adapter.getItem(position + 1)

        var left = 0
        var top = 0
        var right = 0
        var bottom = 0

        when(item) {
            is ChatMessage -> {

                if (item.type == 102 || item.type == 103) {
                    left = 0
                    right = 0
                } else {
                    left = SpacingConstants.SPACE_LARGE
                    right = SpacingConstants.SPACE_LARGE
                }

                if (item.type == 109) {
                    top = SpacingConstants.SPACE_LARGE
                    bottom = SpacingConstants.SPACE_LARGE
                } else {
                    // Example: if the next message has the same fromUserId, the top gap is
                    // SPACE_SMALL. If it is from another sender, the gap is 20dp, and if the next
                    // item is type 109 or not a ChatMessage, the gap is 0.
                    top = if (nextItem is ChatMessage && nextItem.type != 109) {
                        if (nextItem.fromUserId == item.fromUserId) SpacingConstants.SPACE_SMALL else DisplayUtils.getInstance().dp(20f)
                    } else {
                        0
                    }

                    // Only the first data row gets a 20dp bottom gap; that row is index 1 when a
                    // header occupies index 0.
                    val headerIndex = if (adapter.hasHeader()) 1 else 0
                    bottom = if (position == headerIndex) DisplayUtils.getInstance().dp(20f) else 0
                }

            }
        }


        outRect.set(left, top, right, bottom)

    }
}
