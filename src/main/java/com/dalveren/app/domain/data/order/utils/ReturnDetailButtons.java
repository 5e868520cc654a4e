/*
 * Stateless singleton that builds the return-detail action button for a return item.
 */
package com.dalveren.app.domain.data.order.utils;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.order.ReturnItem;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public final class ReturnDetailButtons {
    public static final ReturnDetailButtons INSTANCE = new ReturnDetailButtons();

    private ReturnDetailButtons() {
    }

    /**
     * The label comes from a string resource, and the listener captures the item so a click opens
     * that item's return detail.
     */
    private final OrderAction.ActionButton buildButton(ReturnItem returnItem) {
        return new OrderAction.ActionButton(ResourceHelper.getString(R.string.sp_re_re_detail), 0, new ReturnChatClickListener(returnItem));
    }
}
