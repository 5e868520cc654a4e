/*
 * Concrete ProductSelectionView that is built in code. Construction registers the view with its
 * own view-change notifier. build forces onFinishInflate, which inflates product_selection_layout
 * into the view once. The notifier's onViewChanged callback then binds the tab view, send button
 * and content view before calling setupViews.
 */
package com.dalveren.app.ui.chat2.product;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ixtefen.android.uikit.tab.TabView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductSelectionView2
    extends ProductSelectionView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The arguments go to the superclass before init_, so its state is set before this view
     * registers for callbacks.
     */
    public ProductSelectionView2(Context context, int tabIndex, int displayMode, String dataSource)
    {
        super(context, tabIndex, displayMode, dataSource);
        init_();
    }

    /**
     * A view made with new never gets onFinishInflate from the framework. Calling it here means
     * the returned view is already inflated and bound.
     */
    public static ProductSelectionView build(Context context, int tabIndex, int displayMode, String dataSource)
    {
        ProductSelectionView2 productSelectionView2 = new ProductSelectionView2(context, tabIndex, displayMode, dataSource);
        productSelectionView2.onFinishInflate();
        return productSelectionView2;
    }

    private void init_()
    {
        // Swaps in this view's notifier and restores the previous one afterwards, so the
        // registration touches only this instance's notifier.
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
        if(!alreadyInflated_)
        {
            // Set before inflating, so a second onFinishInflate call skips inflation and binding.
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.product_selection_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasviews)
    {
        tabView = (TabView)hasviews.internalFindViewById(R.id.tabView);
        sendButton = (Button)hasviews.internalFindViewById(R.id.send_link_btn);
        contentView = hasviews.internalFindViewById(R.id.send_link);
        // setupViews runs only after the three fields are bound. A layout missing any of those ids
        // leaves that field null.
        setupViews();
    }
}
