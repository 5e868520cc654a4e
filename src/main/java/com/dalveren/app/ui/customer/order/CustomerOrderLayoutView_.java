/*
 * Adds layout inflation and view binding to CustomerOrderView. The constructor runs init, which
 * registers this object as a listener on its own private notifier. create then calls
 * onFinishInflate, which inflates customer_orders_layout into this view once and fires that
 * notifier. That triggers onViewChanged, which fills the view fields, attaches the click handlers
 * and finally calls setupViews. Building the view through the constructor without onFinishInflate
 * leaves every view field null, and setupViews never runs.
 */
package com.dalveren.app.ui.customer.order;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.ui.base.ItemBinder;
import com.dalveren.app.ui.common.DividerView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerOrderLayoutView_ extends CustomerOrderView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation and notification happen at most once, even if onFinishInflate is reached
     * both from create and from the framework.
     */
    private boolean initialized = false;
    /**
     * Holds only this view's listener, so notifyViewChanged here reaches onViewChanged of this
     * instance alone.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public CustomerOrderLayoutView_(Context context, int userId, int statusFilter, String recipientName) {
        super(context, userId, statusFilter, recipientName);
        init();
    }

    /**
     * Use this instead of the bare constructor, because it forces the inflate-and-bind step that a
     * view built in code would otherwise never get.
     */
    public static CustomerOrderView create(Context context, int userId, int statusFilter, String recipientName) {
        CustomerOrderLayoutView_ instance = new CustomerOrderLayoutView_(context,
                userId, statusFilter, recipientName);
        instance.onFinishInflate();
        return instance;
    }

    // Registers this view with its own notifier, then restores the previous one
    private void init() {
        // The notifier swap is global, so this view registers into viewNotifier while it is
        // current, and the previous notifier is then put back so that other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            // Passing this as the root attaches the inflated children directly into this
            // RelativeLayout.
            RelativeLayout.inflate(getContext(), R.layout.customer_orders_layout, this);
            // Must follow inflation, because onViewChanged looks up the children that were just
            // added.
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null, and an id bound to a different widget class throws
        // ClassCastException at the cast.
        avatarView = (ImageView) hasViews
                .internalFindViewById(R.id.avatar);
        usernameView = (TextView) hasViews
                .internalFindViewById(R.id.username);
        nicknameView = (TextView) hasViews
                .internalFindViewById(R.id.nickname);
        dividerView = (DividerView) hasViews
                .internalFindViewById(R.id.divider);
        orderListView = (ListView) hasViews
                .internalFindViewById(R.id.order_list);
        View view = hasViews.internalFindViewById(R.id.user_section);
        // The user_section row is optional: when it is absent, no header click is wired.
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openOrderSection();
                }
            });
        }
        if (orderListView != null) {
            orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's items are taken as ItemBinder; onOrderItemClick then ignores
                    // rows whose tag is not an OrderDetail.
                    onOrderItemClick((ItemBinder)parent.getAdapter().getItem(position));
                }
            });
        }
        // Runs last because setupViews sets an adapter on orderListView, which must already be
        // assigned.
        setupViews();
    }

}
