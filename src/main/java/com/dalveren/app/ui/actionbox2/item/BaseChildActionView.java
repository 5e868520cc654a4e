package com.dalveren.app.ui.actionbox2.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.base.DataConsumer;

/**
 * A child row of an open action group: its title (hidden when empty), content and time, as the
 * group row shows them. The generated {@link ChildActionView} inflates the layout and binds the
 * fields.
 */
public abstract class BaseChildActionView extends LinearLayout implements DataConsumer<ActionContentInfo> {

    protected TextView titleView;

    protected TextView contentView;

    protected TextView timeView;

    protected View dividerView;

    public BaseChildActionView(Context context) {
        super(context);
    }

    @Override
    public void accept(ActionContentInfo data) {
        if (TextUtils.isEmpty(data.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(data.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }
        contentView.setText(data.getContent());
        timeView.setText(BBTimeHelper.formatTime(data.getCreateTime(), "CO"));
    }
}
