/*
 * A tab title view set up with a null title, whose title text gets the shared horizontal padding
 * on both sides and none vertically.
 */
package com.dalveren.app.ui.order;

import android.content.Context;

import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.ui.common.TabTitleView;

public class OrderTextView extends TabTitleView {

    public OrderTextView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context, String title) {
        super.initView(context, null);
        this.titleView.setPadding(SpacingConstants.HORIZONTAL_PADDING, 0, SpacingConstants.HORIZONTAL_PADDING, 0);
    }
}
