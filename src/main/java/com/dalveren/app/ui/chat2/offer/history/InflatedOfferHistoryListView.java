/*
 * Builds the offer-history list cell in code: build constructs it with the conversation id and
 * source type and calls onFinishInflate, which inflates the list layout once, guarded by the
 * initialized flag. The notifier then calls onViewChanged, which binds the list and empty view and
 * runs setupList. The presenter therefore starts loading only after both views exist.
 */
package com.dalveren.app.ui.chat2.offer.history;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedOfferHistoryListView extends OfferHistoryListView implements HasViews, OnViewChangedListener {
    private boolean initialized;
    private final OnViewChangedNotifier notifier;

    public static OfferHistoryListView build(Context context, int conversationId, int sourceType) {
        InflatedOfferHistoryListView instance = new InflatedOfferHistoryListView(context, conversationId, sourceType);
        instance.onFinishInflate();
        return instance;
    }

    public InflatedOfferHistoryListView(Context context, int conversationId, int sourceType) {
        super(context, conversationId, sourceType);
        this.initialized = false;
        this.notifier = new OnViewChangedNotifier();
        this.initViewHelpers();

    }

    private void initViewHelpers() {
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
        // The flag keeps a repeated call from inflating and binding a second copy of the layout.
        if (!this.initialized) {
            this.initialized = true;
            inflate(getContext(), R.layout.offer_product_selection_list_layout, this);
            // Runs after inflate so that findViewById in onViewChanged can reach the new children.
            this.notifier.notifyViewChanged(this);

        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.list = (RecyclerView) hasViews.internalFindViewById(R.id.list);
        this.emptyView = hasViews.internalFindViewById(R.id.emptyView);
        this.setupList();
    }
}
