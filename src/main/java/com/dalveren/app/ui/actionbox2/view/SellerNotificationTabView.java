/*
 * Builds a seller action box from code in the same way as the buyer box. The constructor hooks
 * this view to its own notifier, create() calls onFinishInflate, and the first such call inflates
 * new_action_box_layout and fires that notifier. The notifier calls back onViewChanged, which
 * fills the fields inherited from SellerActionBoxView and then runs initView.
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
 * Binds new_action_box_layout into a seller action box and hands the found child views to
 * SellerActionBoxView before initView runs.
 */
public final class SellerNotificationTabView extends SellerActionBoxView implements HasViews, OnViewChangedListener {
    /**
     * Keeps inflation and view binding to the first onFinishInflate call.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public SellerNotificationTabView(Context context) {
        super(context);
        init_();
    }

    public static SellerActionBoxView create(Context context) {
        // The box is not inflated from XML, so onFinishInflate is triggered here to build and bind
        // it before it is returned.
        SellerNotificationTabView sellerNotificationTabView = new SellerNotificationTabView(context);
        sellerNotificationTabView.onFinishInflate();
        return sellerNotificationTabView;
    }

    private void init_() {
        // The notifier is static shared state: this view's notifier is made current just long
        // enough to register this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restoring the earlier notifier keeps later registrations away from this view's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Unchecked cast; returns null if the id is not inside this view.
        return (T) findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Attaches the inflated children to this view, which the lookups in onViewChanged
            // need.
            LinearLayout.inflate(getContext(), R.layout.new_action_box_layout, this);
            // Calls onViewChanged synchronously, after the children exist.
            this.viewChangedNotifier.notifyViewChanged(this);
        }
        // Called every time, whether or not inflation ran.
        super.onFinishInflate();
    }

    /**
     * Fields are set first because initView may read them; a missing id leaves its field null.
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
