/*
 * Creates a search-history row by inflating search_history_item_layout into a SearchItemBase and
 * pointing the inherited label field at the label view it contains. The constructor registers the
 * view with its own notifier. create then calls onFinishInflate, whose first run inflates the
 * layout and fires onViewChanged to bind the field.
 */
package com.dalveren.app.ui.product.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalveren.co.R;

public final class SearchHistoryItemView
    extends SearchItemBase
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private boolean hasInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public SearchHistoryItemView(Context context) {
        super(context);
        setupHelper();
    }

    /**
     * Use this rather than the constructor alone, which leaves label null because nothing starts
     * the inflation.
     */
    public static SearchItemBase create(Context context) {
        SearchHistoryItemView rtn = new SearchHistoryItemView(context);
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
        // Only the first call inflates; later calls go straight to the superclass.
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.search_history_item_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Only label is bound here, and no follow-up hook runs after it.
        this.label = ((TextView) hasViews.internalFindViewById(R.id.label));
    }

}
