/*
 * Builds a RecentProductListView whose child views come from
 * R.layout.product_selection_list_layout and are wired through the AndroidAnnotations view-change
 * notifier. The constructor registers this object as a listener on its own notifier. create() then
 * calls onFinishInflate, which inflates the layout once and fires notifyViewChanged, which runs
 * onViewChanged. onViewChanged looks up the list, the empty view and the label, then calls
 * setUpList. Build instances with create(), because the constructor alone never inflates anything.
 */
package com.dalveren.app.ui.chat2.product.recentall;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecentProductListLayout extends RecentProductListView
        implements HasViews, OnViewChangedListener {

    private boolean initialized = false;

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public RecentProductListLayout(Context context, int shopId, String keyword) {
        super(context, shopId, keyword);

        init_();
    }

    public static RecentProductListView create(Context context, int shopId, String keyword) {
        RecentProductListLayout instance = new RecentProductListLayout(context, shopId, keyword);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The process-wide current notifier is swapped for this instance's helper only while
        // registering, then restored. That way the listener lands on annotationHelper and not on
        // whichever notifier was active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps inflation and the view-change callback to a single run, even if the
        // framework calls onFinishInflate again.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.product_selection_list_layout, this);
            annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        emptyView = (hasViews.internalFindViewById(R.id.emptyView));
        label = ((TextView) hasViews.internalFindViewById(R.id.label));
        // setUpList reads all three fields assigned just above, so it has to come after the
        // lookups.
        setUpList();
    }

}
