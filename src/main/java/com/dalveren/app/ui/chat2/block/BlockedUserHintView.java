/*
 * Base for the hint row in the blocked-user list. It sizes itself as a full-width, content-high
 * list item with shared padding and shows a fixed hint text when given data.
 */
package com.dalveren.app.ui.chat2.block;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.co.R;

public class BlockedUserHintView extends FrameLayout implements DataConsumer<UserBriefInfo> {

    /**
     * Null until a subclass binds it, as BlockUserFooterView does in onViewChanged; accept fails
     * if called earlier.
     */
    TextView hintText;

    public BlockedUserHintView(Context context) {
        super(context);

        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int spcHorizontalM = SpacingConstants.horizontalSpacing;
        int spcVerticalS = SpacingConstants.verticalSpacing;
        setPadding(spcHorizontalM, spcVerticalS, spcHorizontalM, spcVerticalS);
    }

    @Override
    public void accept(UserBriefInfo userBriefInfo) {
        // The entry passed in is ignored, and every call sets the same hint string.
        hintText.setText(ResourceHelper.getString(R.string.sp_blocked_user_hint));
    }
}
