package com.dalveren.app.ui.follow.search;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.base.DataConsumer;

/**
 * A row of the user suggestions shown while typing a mention in a comment: the user name in bold,
 * the nickname under it (hidden when the user has none).
 */
public class UserSearchItemView extends LinearLayout implements DataConsumer<UserBriefInfo> {

    private final TextView userNameView;
    private final TextView nickNameView;

    public UserSearchItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        userNameView = new TextView(context);
        userNameView.setTypeface(Typeface.DEFAULT_BOLD);
        nickNameView = new TextView(context);
        addView(userNameView);
        addView(nickNameView);
    }

    public static UserSearchItemView build(Context context) {
        return new UserSearchItemView(context);
    }

    @Override
    public void accept(UserBriefInfo user) {
        userNameView.setText(user.getUserName());
        nickNameView.setText(user.getNickName());
        nickNameView.setVisibility(TextUtils.isEmpty(user.getNickName()) ? GONE : VISIBLE);
    }
}
