/*
 * Builds a buyer action box from code and binds its child views. The constructor registers this
 * view with its own notifier, create() then calls onFinishInflate, and the first such call
 * inflates new_action_box_layout and fires the notifier. The notifier calls back onViewChanged,
 * which fills the inherited fields and runs initView. The constructor by itself never inflates the
 * layout or binds the fields, so a box made without create() stays empty until onFinishInflate
 * runs.
 */
package com.dalveren.app.ui.actionbox2.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.common.LoginPromptView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds new_action_box_layout into a buyer action box and hands the found child views to
 * BuyerActionBoxView before initView runs.
 */
public final class BuyerNotificationTabView extends BuyerActionBoxView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate so the layout is added and the fields are bound only once;
     * later calls go straight to the superclass.
     */
    private boolean inflated = false;
    /**
     * Belongs to this instance alone: init_ attaches this view to it and onFinishInflate fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public BuyerNotificationTabView(Context context) {
        super(context);
        init_();
    }

    public static BuyerActionBoxView create(Context context) {
        // A view made in code is not inflated from XML, so onFinishInflate is called by hand to
        // build and bind the layout before the box is returned.
        BuyerNotificationTabView buyerNotificationTabView = new BuyerNotificationTabView(context);
        buyerNotificationTabView.onFinishInflate();
        return buyerNotificationTabView;
    }

    private void init_() {
        // OnViewChangedNotifier keeps one static current notifier; swapping this instance's
        // notifier in makes the next call register this view with it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Puts the earlier notifier back so other views registering later are not attached to this
        // one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Unchecked cast to the caller's type; gives null when no view under this one has the id.
        return (T) findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Uses this view as root, so the layout's children become children of the box and
            // findViewById can reach them.
            LinearLayout.inflate(getContext(), R.layout.new_action_box_layout, this);
            // Runs onViewChanged at once; it must follow the inflate call or every lookup would
            // return null.
            this.viewChangedNotifier.notifyViewChanged(this);
        }
        // Runs on every call, not only the first.
        super.onFinishInflate();
    }

    /**
     * Fields are set before initView, which can rely on them; an id absent from the layout
     * leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.actionRequiredList = (RecyclerView) hasViews.internalFindViewById(R.id.action_required_list);
        this.askLoginView = (LoginPromptView) hasViews.internalFindViewById(R.id.ask_login_view);
        this.progressWheel = hasViews.internalFindViewById(R.id.progress_wheel);
        this.emptyView = hasViews.internalFindViewById(R.id.emptyView);
        this.label = (TextView) hasViews.internalFindViewById(R.id.label);
        this.circleIcon = (ImageView) hasViews.internalFindViewById(R.id.circle_icon);
        initView();
    }
}
