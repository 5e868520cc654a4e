/*
 * Row view for a customer list that binds a UserBriefInfo: the username with its search match
 * highlighted, the nickname and the avatar. Its three view fields are null until
 * MyCustomerItemViewBuilder binds them, so accept needs an instance made by
 * MyCustomerItemViewBuilder.build.
 */
package com.dalveren.app.ui.customer.list;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.common.AvatarView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyCustomerItemView extends FrameLayout implements DataConsumer<UserBriefInfo> {
    TextView usernameView;
    TextView nicknameView;
    AvatarView avatarView;

    public MyCustomerItemView(Context context) {
        super(context);
    }

    @Override
    public void accept(UserBriefInfo userBriefInfo) {
        String matchKeyword = userBriefInfo.getMatchKeyword();
        if (TextUtils.isEmpty(matchKeyword)) {
            usernameView.setText(userBriefInfo.getUserName());
        } else {
            // highlight the first match of the search keyword, taken literally
            String replace = userBriefInfo.getUserName()
                    .replaceFirst(
                            Pattern.quote(matchKeyword),
                            Matcher.quoteReplacement("<font color=#00BFA5>" + matchKeyword + "</font>")
                    );
            // Example: username "annabel" with keyword "ann" becomes "<font
            // color=#00BFA5>ann</font>abel". Matching is case-sensitive, so keyword "Ann" leaves
            // "annabel" plain.
            usernameView.setText(Html.fromHtml(replace));
        }
        nicknameView.setText(userBriefInfo.getNickName());
        avatarView.loadAvatarByName(userBriefInfo.getUserId(), userBriefInfo.getPortrait());
    }
}
