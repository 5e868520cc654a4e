/*
 * Click handler that opens the detail screen for one return item, passing Navigator whether the
 * item is a selling-side return and its return id.
 */
package com.dalveren.app.domain.data.order.utils;

import android.app.Activity;
import android.view.View;

import com.dalveren.app.data.viewmodel.order.ReturnItem;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiUtils;

final class ReturnChatClickListener implements View.OnClickListener {
    final ReturnItem $returnItem;

    ReturnChatClickListener(ReturnItem returnItem) {
        this.$returnItem = returnItem;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = UiUtils.getActivity(view);
        // When no Activity is found for the clicked view, the click does nothing.
        if (activity != null) {
            new Navigator(activity).openReturnDetail(this.$returnItem.isSelling(), this.$returnItem.getReturnId());
        }
    }
}
