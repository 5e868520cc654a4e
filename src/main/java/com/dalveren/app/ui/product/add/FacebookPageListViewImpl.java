/*
 * Concrete page list view that inflates its layout into itself once and then binds the list. build
 * constructs the view, which registers it as a listener on a private notifier. build then calls
 * onFinishInflate, whose inflation notifies onViewChanged. onViewChanged looks up the ListView and
 * calls setUp, so setUp runs after the superclass constructor has requested the fields it uses.
 */
package com.dalveren.app.ui.product.add;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FacebookPageListViewImpl
        extends FacebookPageListView
        implements HasViews, OnViewChangedListener {

    /**
     * Set before inflating, so a later onFinishInflate call neither inflates again nor reruns
     * setUp.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public FacebookPageListViewImpl(Context context, String pId) {
        super(context, pId);
        init();
    }

    public static FacebookPageListView build(Context context, String p) {
        FacebookPageListViewImpl view = new FacebookPageListViewImpl(context, p);
        view.onFinishInflate();
        return view;
    }

    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        resources.getDimensionPixelSize(R.dimen.dp48);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            FrameLayout.inflate(getContext(), R.layout.facebook_page_view, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        // pageList must be bound before setUp, which adds the header and adapter to it.
        pageList = (ListView) hasViews.internalFindViewById(R.id.page_list);
        setUp();
    }

}
