/*
 * Concrete ProductListBaseView for the shop product tab. Its constructor registers it with a
 * private view-change notifier, and onFinishInflate inflates product_selection_list_layout a
 * single time. The notifier then calls onViewChanged to bind the views and start the base class's
 * setup. Dependency injection has already happened in the superclass constructor by then.
 */
package com.dalveren.app.ui.chat2.product.myshop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete tab view. create inflates the list layout and binds the list, empty view and label
 * before afterViews runs.
 */
public final class MyShopProductListLayout extends ProductListBaseView implements HasViews, OnViewChangedListener
{
    /**
     * Guards against inflating and binding twice when onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyShopProductListLayout(Context context)
    {
        super(context);
        init_();
    }

    /**
     * The superclass constructor has already injected the presenter and scope, so the afterViews
     * call this triggers can use them.
     */
    public static ProductListBaseView create(Context context)
    {
        MyShopProductListLayout productListView = new MyShopProductListLayout(context);
        productListView.onFinishInflate();
        return productListView;
    }

    private void init_()
    {
        // The previous notifier is saved and restored, so only this view's notifier receives the
        // registration.
        OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return (T)findViewById(i);
    }

    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.product_selection_list_layout, this);
            // Runs after inflate so the ids below can be found. It happens inside the one-time
            // branch, so afterViews runs once per view.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasviews)
    {
        // Each lookup returns null if the layout lacks that id. afterViews would then fail when it
        // uses the field.
        recyclerView = (RecyclerView)hasviews.internalFindViewById(R.id.list);
        emptyView = hasviews.internalFindViewById(R.id.emptyView);
        emptyLabel = (TextView)hasviews.internalFindViewById(R.id.label);
        afterViews();
    }
}
