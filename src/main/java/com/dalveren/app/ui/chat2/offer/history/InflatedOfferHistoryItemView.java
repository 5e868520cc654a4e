/*
 * Builds an offer-history row in code rather than from XML: build runs the constructor and then
 * onFinishInflate by hand, which inflates the row layout into this view once and fires the
 * per-instance notifier. The notifier calls back onViewChanged, which looks up the child views,
 * stores them in the parent's fields and then runs onViewInjected. The view fields are therefore
 * only usable after build returns.
 */
package com.dalveren.app.ui.chat2.offer.history;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedOfferHistoryItemView extends OfferHistoryItemView implements HasViews, OnViewChangedListener {
    private boolean initialized;
    private final OnViewChangedNotifier notifier;

    public static OfferHistoryItemView build(Context context) {
        InflatedOfferHistoryItemView instance = new InflatedOfferHistoryItemView(context);
        // Called by hand because a view made with new does not go through layout inflation;
        // without this call no children exist and the view fields stay null.
        instance.onFinishInflate();
        return instance;
    }

    public InflatedOfferHistoryItemView(Context context) {
        super(context);
        this.initialized = false;
        this.notifier = new OnViewChangedNotifier();
        this.initViewHelpers();

    }

    private void initViewHelpers() {
        // The notifier slot is static, so this swaps in this instance's notifier only long enough
        // to register the listener on it, then puts the earlier one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!this.initialized) {
            this.initialized = true;
            inflate(getContext(), R.layout.chat_offer_history_item_view, this);
            this.notifier.notifyViewChanged(this);

        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.quantity = (TextView) hasViews.internalFindViewById(R.id.quantity);
        this.icon = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.icon);
        this.title = (TextView) hasViews.internalFindViewById(com.facebook.R.id.title);
        this.price = (TextView) hasViews.internalFindViewById(R.id.price);
        CheckBox checkbox = (CheckBox) hasViews.internalFindViewById(com.facebook.R.id.checkbox);
        this.statusLabel = (TextView) hasViews.internalFindViewById(R.id.status_label);
        this.variation = (TextView) hasViews.internalFindViewById(R.id.variation);
        this.onViewInjected();
    }
}
