/*
 * Builds the action bar view in code. The constructor reads spacing and size dimensions into
 * inherited fields and registers this view as its own view-change listener. create then calls
 * onFinishInflate, which inflates action_bar_layout into the view once and fires the notifier. The
 * notifier calls back onViewChanged, which looks up each child by id, stores it in an
 * ActionBarController field and ends with setUpViews, so setup runs only after every view
 * reference is bound. The constructor alone leaves the layout uninflated, so the view is meant to
 * be built through create.
 */
package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dalveren.app.ui.common.ActionImageView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionBarView extends ActionBarController implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier;
    private boolean alreadyInflated;

    public ActionBarView(Context context, ActionBarConfig actionBarConfig) {
        super(context, actionBarConfig);
        this.onViewChangedNotifier = new OnViewChangedNotifier();
        initFields();
    }

    public static ActionBarController create(Context context, ActionBarConfig actionBarConfig) {
        ActionBarView view = new ActionBarView(context, actionBarConfig);
        // onFinishInflate is called by hand because the framework calls it only for views inflated
        // from XML; the alreadyInflated flag makes any later call skip the inflate.
        view.onFinishInflate();
        return view;
    }

    private void initFields() {
        // Swaps in this view's notifier so the static register call below attaches the listener to
        // it, then puts the previous notifier back so the one in place for any outer view is left
        // unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.spacingLarge = resources.getDimensionPixelOffset(R.dimen.dp24);
        resources.getDimensionPixelOffset(R.dimen.dp16);
        this.actionBarHeight = resources.getDimensionPixelSize(R.dimen.action_bar_height);
        this.actionIconWidth = resources.getDimensionPixelSize(R.dimen.action_icon_width);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            // Static View.inflate attaches the layout's children to this view as parent before the
            // listeners are notified.
            LinearLayout.inflate(getContext(), R.layout.action_bar_layout, this);
            this.onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.leadingSpace = (Space) hasViews.internalFindViewById(R.id.leading_space);
        this.homeButton = (ImageButton) hasViews.internalFindViewById(R.id.home_btn);
        this.actionContainer = (LinearLayout) hasViews.internalFindViewById(com.facebook.R.id.action_container);
        this.mainContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.main_container);
        this.titleIcon = (ImageView) hasViews.internalFindViewById(R.id.title_icon);
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.title_text);
        this.titleHeadingContainer = (ViewGroup) hasViews.internalFindViewById(R.id.title_heading_container);
        this.subTitle = (TextView) hasViews.internalFindViewById(R.id.sub_title);
        this.titleTextContainer = (LinearLayout) hasViews.internalFindViewById(R.id.title_text_container);
        this.searchView = (ActionBarView2) hasViews.internalFindViewById(R.id.search_view);
        this.searchIcon = (ActionImageView) hasViews.internalFindViewById(R.id.search_icon);
        this.titleContainer = (ViewGroup) hasViews.internalFindViewById(R.id.title_container);
        this.titleBox = (ViewGroup) hasViews.internalFindViewById(R.id.title_box);
        this.trailingSpace = (Space) hasViews.internalFindViewById(R.id.trailing_space);
        setUpViews();
    }
}
