/*
 * Builds a product row in code on top of ProductItemBase, following the Android Annotations view
 * pattern. The constructor registers this view with its own view-change notifier. build then
 * forces onFinishInflate, which inflates chat_product_select_item_view into this view and fires
 * the notifier. The notifier calls onViewChanged to bind the child views and run afterViews.
 * alreadyInflated_ limits the inflate-and-bind step to one pass per instance.
 */
package com.dalveren.app.ui.chat2.product;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductItemView
    extends ProductItemBase
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so later calls skip re-inflating and go straight to the
     * superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductItemView(Context context, boolean isVariationSupported)
    {
        super(context, isVariationSupported);
        init_();
    }

    /**
     * Views created with new are not inflated from XML, so the framework never calls
     * onFinishInflate on them. build calls it directly so the returned view already has its
     * children bound.
     */
    public static ProductItemBase build(Context context, boolean isVariationSupported)
    {
        ProductItemView productItemView = new ProductItemView(context, isVariationSupported);
        productItemView.onFinishInflate();
        return productItemView;
    }

    private void init_()
    {
        // replaceNotifier makes this view's notifier current and returns the previous one. That
        // one is restored on the last line, so the registration below attaches this view to its
        // own notifier only.
        OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        resources.getDimensionPixelOffset(R.dimen.font_size_12);
        resources.getDimensionPixelOffset(R.dimen.font_size_18);
        ContextCompat.getColor(getContext(), R.color.black26);
        ContextCompat.getColor(getContext(), R.color.black87);
        ContextCompat.getColor(getContext(), R.color.primary);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    }

    /**
     * The cast is unchecked. Asking for the wrong view type throws ClassCastException where the
     * caller assigns the result, not here.
     */
    public <T extends View> T internalFindViewById(int i)
    {
        return (T)findViewById(i);
    }

    public void onFinishInflate()
    {
        if(!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.chat_product_select_item_view, this);
            // Fired only after inflate, so the ids searched in onViewChanged already exist in this
            // view's tree.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass callback runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasviews)
    {
        // Some ids come from com.facebook.R rather than the app's R. Any id missing from the
        // inflated layout leaves its field null.
        ivIcon = (ImageView)hasviews.internalFindViewById(com.facebook.R.id.icon);
        tvTitle = (TextView)hasviews.internalFindViewById(com.facebook.R.id.title);
        tvPrice = (TextView)hasviews.internalFindViewById(R.id.price);
        cbCheckBox = (CheckBox)hasviews.internalFindViewById(com.facebook.R.id.checkbox);
        tvSoldLabel = (TextView)hasviews.internalFindViewById(R.id.sold_label);
        tvVariation = (TextView)hasviews.internalFindViewById(R.id.variation);
        tvQuantity = (TextView)hasviews.internalFindViewById(R.id.quantity);
        // Runs last, so afterViews can rely on every field assigned above.
        afterViews();
    }
}
