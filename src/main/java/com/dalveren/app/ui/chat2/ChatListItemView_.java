/*
 * Supplies the views for ChatListItemView. build constructs the row and calls onFinishInflate,
 * which inflates chat_list_item_view into it once and notifies the view-changed notifier. That
 * notifier's listener, onViewChanged, assigns each child field and applies highlight. init
 * registers this object as that listener, swapping its own notifier in around the registration.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dalveren.co.R;
import com.dalveren.design.badgeview.BadgeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatListItemView_ extends ChatListItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation if onFinishInflate runs again; super.onFinishInflate still runs
     * on each call.
     */
    private boolean hasInflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ChatListItemView_(Context context, boolean highlightSearch) {
        super(context, highlightSearch);
        init();
    }

    public static ChatListItemView build(Context context, boolean highlightSearch) {
        ChatListItemView_ instance = new ChatListItemView_(context, highlightSearch);
        // Called directly because the row is created in code rather than inflated from XML, so the
        // framework would not start the inflation and field binding.
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is swapped in first and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        Resources res = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        res.getDimensionPixelOffset(R.dimen.font_size_12);
        ContextCompat.getColor(this.getContext(), R.color.black26);
        ContextCompat.getColor(this.getContext(), R.color.black87);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.chat_list_item_view, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatarView = ((ImageView)hasViews.internalFindViewById(R.id.avatar));
        bannedIcon = ((ImageView)hasViews.internalFindViewById(R.id.banned_icon));
        userNameView = ((TextView)hasViews.internalFindViewById(R.id.user_name));
        subNameView = ((TextView)hasViews.internalFindViewById(R.id.sub_name));
        textContentView = ((TextView)hasViews.internalFindViewById(R.id.text_content));
        timeView = ((TextView)hasViews.internalFindViewById(R.id.time));
        badgeView = ((BadgeView)hasViews.internalFindViewById(R.id.badge));
        userFlagView = ((ImageView)hasViews.internalFindViewById(R.id.user_flag));
        ConstraintLayout chatListItemContainer = ((ConstraintLayout)hasViews.internalFindViewById(R.id.chat_list_item_container));
        // Runs right after the fields are bound, so every row built through this class gets the
        // highlighted look.
        highlight();
    }

}
