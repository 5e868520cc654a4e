package com.dalveren.app.ui.shopassistant;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;
import com.dalveren.design.badgeview.BadgeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates shop_assistant_item_view into a ShopAssistantItemView once, binds its views and applies
 * the row padding.
 */
public final class ShopAssistantItemView_ extends ShopAssistantItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopAssistantItemView_(Context context) {
        super(context);
        init_();
    }

    /** Built in code, so onFinishInflate is called here to inflate and bind. */
    public static ShopAssistantItemView build(Context context) {
        ShopAssistantItemView_ instance = new ShopAssistantItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        horizontalPadding = resources_.getDimensionPixelSize(R.dimen.dp16);
        verticalPadding = resources_.getDimensionPixelSize(R.dimen.dp8);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            RelativeLayout.inflate(getContext(), R.layout.shop_assistant_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        icon = (ImageView) hasViews.internalFindViewById(R.id.icon);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        subtitleLayout = hasViews.internalFindViewById(R.id.subtitle_layout);
        subtitle = (TextView) hasViews.internalFindViewById(R.id.subtitle);
        detail = (TextView) hasViews.internalFindViewById(R.id.detail);
        badge = (BadgeView) hasViews.internalFindViewById(R.id.badge);
        applyPadding();
    }
}
