/*
 * An IncomeCellBase built in code that inflates released_banner_layout and binds its children
 * through the androidannotations notifier. The constructor registers this view with its own
 * notifier and then restores the previous one. create triggers onFinishInflate, which inflates the
 * layout once and notifies the view. onViewChanged assigns the inherited view fields, routes
 * clicks on the from input, both date views and the help icon to the base class handlers, and
 * finally calls setupViews.
 */
package com.dalveren.app.ui.income.cell;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReleasedBannerView extends IncomeCellBase implements HasViews, OnViewChangedListener {

    /**
     * Keeps a repeated onFinishInflate call from adding the layout a second time.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Swapping in viewNotifier makes the registration attach to this view's own notifier. The
     * previous notifier is restored for other code.
     */
    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public ReleasedBannerView(Context context, int incomeType) {
        super(context, incomeType);
        init();
    }

    /**
     * Returned as IncomeCellBase, so callers only see the base type.
     */
    public static IncomeCellBase create(Context context, int incomeType) {
        ReleasedBannerView view = new ReleasedBannerView(context, incomeType);
        view.onFinishInflate();
        return view;

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Adds the banner layout's views as children of this view.
            RelativeLayout.inflate(getContext(), R.layout.released_banner_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The title id comes from com.facebook.R; the other ids come from the app's R.
        titleView = (TextView) hasViews.internalFindViewById(com.facebook.R.id.title);
        priceView = (TextView) hasViews.internalFindViewById(R.id.price);
        releasedBox = (TextView) hasViews.internalFindViewById(R.id.released_income_box);
        releasedAmount = (TextView) hasViews.internalFindViewById(R.id.released_income_amount);
        releasedLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.released_income_layout);
        helpIcon = (ImageView) hasViews.internalFindViewById(R.id.help);
        fromInput = (EditText) hasViews.internalFindViewById(R.id.from);
        fromDateView = (TextView) hasViews.internalFindViewById(R.id.from_date);
        toDateView = (TextView) hasViews.internalFindViewById(R.id.to_date);
        // dummyView, dividerView, dateSelectSection and newFilterView are kept as plain Views.
        dummyView = hasViews.internalFindViewById(R.id.dummy);
        dividerView = hasViews.internalFindViewById(R.id.divider);
        releaseInfoView = (TextView) hasViews.internalFindViewById(R.id.release_info);
        dateSelectSection = hasViews.internalFindViewById(R.id.date_select_section);
        newFilterView = hasViews.internalFindViewById(R.id.new_filter);
        // Each click listener is attached only when the lookup found the view, so a layout without
        // that id leaves its handler unwired rather than failing.
        if (fromInput != null) {
            fromInput.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ReleasedBannerView.this.onFromInputClick();
                }

            }
            );
        }
        if (fromDateView != null) {
            fromDateView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ReleasedBannerView.this.onFromDateClick();
                }

            }
            );
        }
        if (toDateView != null) {
            toDateView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ReleasedBannerView.this.onToDateClick();
                }

            }
            );
        }
        if (helpIcon != null) {
            helpIcon.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ReleasedBannerView.this.onHelpIconClick();
                }

            }
            );
        }
        // Runs after every field is assigned and every listener is attached.
        setupViews();
    }
}
