/*
 * Builds the hot-word section view by inflating search_hot_word_item_layout into a
 * SearchHotWordView, binding the label, tag cloud and divider, and then setting up the tag-cloud
 * adapter. Registration with a private notifier happens in the constructor. create then runs
 * onFinishInflate, and the first inflation fires onViewChanged.
 */
package com.dalveren.app.ui.product.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.uikit.fluid.tagcloud.GTagCloud;
import com.dalveren.co.R;

public final class SearchHotWordLayout
    extends SearchHotWordView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private boolean hasInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public SearchHotWordLayout(Context context) {
        super(context);
        setupHelper();
    }

    /**
     * Instances made here already have an adapter, so accept can be called on them right away.
     */
    public static SearchHotWordView create(Context context) {
        SearchHotWordLayout rtn = new SearchHotWordLayout(context);
        rtn.onFinishInflate();
        return rtn;
    }

    // Registers this view so onViewChanged runs once the layout is inflated.
    private void setupHelper() {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag limits inflation and binding to one pass, which also keeps setupAdapter from
        // building a second adapter.
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.search_hot_word_item_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        tagCloud = ((GTagCloud) hasViews.internalFindViewById(R.id.tagCloud));
        divider = ((View) hasViews.internalFindViewById(R.id.divider));
        label = ((TextView) hasViews.internalFindViewById(R.id.label));
        // Must come after tagCloud is assigned, because setupAdapter calls methods on it.
        setupAdapter();
    }

}
