/*
 * Inflates the transaction list layout into the view and binds its child views once, then hands
 * over to initViews. build constructs the view and calls onFinishInflate directly, so a view made
 * this way is inflated and set up as soon as it is returned. init_ registers this object as a
 * listener on its own notifier, then restores whatever notifier was active before. Inflating
 * triggers onViewChanged, which looks up the list, empty view and progress wheel, attaches the
 * item click listener and calls initViews.
 */
package com.dalveren.app.ui.income.list;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalveren.app.data.viewmodel.income.TransactionItem;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IncomeListViewImpl extends IncomeListView implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so that the layout is inflated, and initViews runs, at most once,
     * even when build and the framework both call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IncomeListViewImpl(Context context, int incomeType) {
        super(context, incomeType);
        init_();
    }

    public static IncomeListView build(Context context, int incomeType) {
        IncomeListViewImpl instance = new IncomeListViewImpl(context, incomeType);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier only long enough to register the listener, so the
        // previously active notifier is unchanged afterwards.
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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.transaction_list_layout, this);
            // Calls back into onViewChanged, which binds the fields and runs initViews.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        emptyView = (RelativeLayout) hasViews.internalFindViewById(R.id.emptyView);
        progressWheel = hasViews.internalFindViewById(R.id.progress_wheel);
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                        final View view,
                        final int position,
                        final long id) {
                    // parent.getAdapter() includes the header row, so the header position yields a
                    // null item, which onTransactionClick ignores.
                    IncomeListViewImpl.this.onTransactionClick((TransactionItem) parent.getAdapter().getItem(position));
                }
            });
        }
        // Runs after the fields are bound, because initViews uses listView right away.
        initViews();
    }

}
