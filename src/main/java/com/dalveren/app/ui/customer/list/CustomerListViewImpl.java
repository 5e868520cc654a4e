/*
 * Gives CustomerListView its layout and click handling. On the first onFinishInflate it inflates
 * the customer layout into itself and notifies its own notifier. The notifier calls back into
 * onViewChanged, which finds the list, sets the row click handler and runs initViews. create calls
 * onFinishInflate directly so a view built in code goes through the same setup as an inflated one.
 */
package com.dalveren.app.ui.customer.list;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerListViewImpl extends CustomerListView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private boolean injected_ = false;

    public CustomerListViewImpl(Context context) {
        super(context);
        init_();
    }

    public static CustomerListView create(Context context) {
        CustomerListViewImpl instance = new CustomerListViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier is swapped only while registering, so this view listens on its own notifier
        // and the previously current one is restored unchanged.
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
        // The flag stops a second onFinishInflate call from inflating the layout again and
        // rerunning initViews.
        if (!injected_) {
            injected_ = true;
            inflate(getContext(), R.layout.my_customer_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = hasViews.internalFindViewById(R.id.customer_list);
        // The click handler is only attached when the layout contains the list.
        if (listView != null) {
            listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped row's adapter item is cast to UserBriefInfo and passed to
                        // openChat.
                        CustomerListViewImpl.this.openChat((com.dalveren.app.data.viewmodel.UserBriefInfo) parent.getAdapter().getItem(position));
                    }
                }
            );
        }
        initViews();
    }
}
