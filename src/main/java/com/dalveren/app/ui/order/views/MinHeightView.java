/*
 * A bare view that reserves vertical space: its constructor sets its minimum height from a shared
 * spacing constant.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.helper.SpacingConstants;

public class MinHeightView extends View {

    public MinHeightView(Context context) {
        super(context);
        applyMinHeight(context);
    }

    private void applyMinHeight(Context context) {
        setMinimumHeight(SpacingConstants.MIN_HEIGHT);
    }

}
