/*
 * Builds a MyCustomerItemView, inflates its row layout and binds its view fields. The constructor
 * registers the view as a listener on its own notifier. build then calls onFinishInflate, which
 * inflates the layout and fires onViewChanged to look up the username, nickname and avatar views.
 */
package com.dalveren.app.ui.customer.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCustomerItemViewBuilder extends MyCustomerItemView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MyCustomerItemViewBuilder(Context context) {
        super(context);
        initNotifier();
    }

    /**
     * The view is not inflated from XML, so onFinishInflate is called by hand here; the fields are
     * set only after this call.
     */
    public static MyCustomerItemView build(Context context) {
        MyCustomerItemViewBuilder instance = new MyCustomerItemViewBuilder(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Temporarily making this notifier the global one means the static register call attaches this
     * view to its own notifier; the previous one is then restored.
     */
    private void initNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout again and
        // duplicating the children.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.my_customer_item_layout, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        usernameView = ((TextView) hasViews.internalFindViewById(R.id.username));
        nicknameView = ((TextView) hasViews.internalFindViewById(R.id.nickname));
        avatarView = ((AvatarView) hasViews.internalFindViewById(R.id.avatar));

    }

}
