/*
 * Wires the layout into SendOptionsView. The constructor registers this instance for view-change
 * callbacks, and create then calls onFinishInflate. That call inflates chat_send_option_view into
 * this view once and triggers onViewChanged, which binds viewPager and indicator and runs
 * initPager. Instances should come from create, since the constructor alone leaves the view empty.
 */
package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.view.View;

import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendOptionsViewImpl extends SendOptionsView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public SendOptionsViewImpl(Context context, ShopDetail shopDetail, boolean hideOrders, UserData userData) {
        super(context, shopDetail, hideOrders, userData);
        injectViews();
    }

    public static SendOptionsView create(Context context, ShopDetail shopDetail, boolean hideOrders, UserData userData) {
        SendOptionsViewImpl instance = new SendOptionsViewImpl(context, shopDetail, hideOrders, userData);
        instance.onFinishInflate();
        return instance;
    }

    private void injectViews() {
        // Temporarily swaps in this instance's notifier so the registration lands on it, then
        // restores the previous notifier so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps inflation and initPager to a single run even if onFinishInflate is
        // called again; a second run would append every option a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.chat_send_option_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = hasViews.internalFindViewById(R.id.viewPager);
        indicator = hasViews.internalFindViewById(R.id.indicator);

        initPager();
    }
}
