/*
 * Builds the buy-now sheet view from the buy_now_view layout through the AndroidAnnotations
 * runtime. The constructor reads resources and registers this view as its own view-changed
 * listener; onFinishInflate then inflates the layout once and fires the notifier, whose
 * onViewChanged binds the child views, wires the click handlers and ends with afterViews. create
 * runs that sequence for views built in code.
 */
package com.dalveren.app.ui.common.buy;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.btmsheet.MaxHeightScrollView;
import com.ixtefen.android.uikit.fluid.tagcloud.GTagCloud;
import com.dalveren.app.ui.common.ActionImageView;
import com.dalveren.app.ui.common.TierVariationView;
import com.dalveren.app.ui.dialog.QuantityInputView2;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyNowViewImpl extends BuyNowView implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BuyNowViewImpl(Context context, int defStyleAttr) {
        super(context, defStyleAttr);
        init_();
    }

    /**
     * A view built in code gets no onFinishInflate from the framework, so create calls it to
     * inflate and bind before returning.
     */
    public static BuyNowView create(Context context, int defStyleAttr) {
        BuyNowViewImpl instance = new BuyNowViewImpl(context, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // replaceNotifier makes this view's notifier current so the static register call lands on
        // it; the previous notifier is restored afterwards so code around the constructor keeps
        // its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resource values are read here, before inflation, so they are ready when afterViews runs;
        // getDimensionPixelSize rounds the dimension to whole pixels.
        videoDuration = resources_.getString(R.string.sp_new_n_old_price);
        startPosition = resources_.getDimensionPixelSize(R.dimen.font_size_14);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated and bound twice when onFinishInflate runs
        // more than once, as after create; super is still called each time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.buy_now_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        closeButton = ((ActionImageView) hasViews.internalFindViewById(R.id.closeButton));
        icon = ((ImageView) hasViews.internalFindViewById(com.facebook.R.id.icon));
        price = ((TextView) hasViews.internalFindViewById(R.id.price));
        stock = ((TextView) hasViews.internalFindViewById(R.id.stock));
        oldVariant = ((MaxHeightScrollView) hasViews.internalFindViewById(R.id.oldVariant));
        TextView variationTitle = ((TextView) hasViews.internalFindViewById(R.id.variationTitle));
        textSizeChart = ((TextView) hasViews.internalFindViewById(R.id.textSizeChart));
        tierVariant = ((TierVariationView) hasViews.internalFindViewById(R.id.tierVariant));
        variationGrid = ((GTagCloud) hasViews.internalFindViewById(R.id.variationGrid));
        dividerQuantity = hasViews.internalFindViewById(R.id.divider_quantity);
        quantitySection = ((QuantityInputView2) hasViews.internalFindViewById(R.id.quantity_section));
        dividerBuyNow = hasViews.internalFindViewById(R.id.divider_buy_now);
        buyBtn = ((Button) hasViews.internalFindViewById(R.id.buy_btn));
        variationDivider = hasViews.internalFindViewById(R.id.variationDivider);
        wholeSaleView = ((TextView) hasViews.internalFindViewById(R.id.wholeSaleView));
        // A missing id leaves the field null, so its click listener is skipped rather than
        // failing.
        if (closeButton!= null) {
            closeButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyNowViewImpl.this.onCloseClicked();
                }

            });
        }
        if (buyBtn!= null) {
            buyBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyNowViewImpl.this.onBuyClicked();
                }

            });
        }
        if (textSizeChart!= null) {
            textSizeChart.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyNowViewImpl.this.onSizeChartClicked();
                }

            });
        }
        // Runs last, after every field is bound and every listener set, so afterViews can use
        // them.
        afterViews();
    }

}
