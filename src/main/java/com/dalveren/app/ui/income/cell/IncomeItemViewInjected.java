/*
 * Builds an IncomeItemView in code by inflating its own layout and binding the children through
 * the androidannotations notifier. The constructor runs init, which briefly installs this view's
 * notifier so that registering the view as a listener attaches to it. init also sets
 * secondaryTextColor and then restores the previous notifier. create calls onFinishInflate, which
 * inflates the layout once and notifies the view. onViewChanged then looks up the children and
 * builds the formatters.
 */
package com.dalveren.app.ui.income.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IncomeItemViewInjected extends IncomeItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice if onFinishInflate is called again.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private void init() {
        // Registration goes to whichever notifier is current, so this one is swapped in first. The
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set here, before onViewChanged runs setupFormatters, which reads it.
        secondaryTextColor = ContextCompat.getColor(getContext(), R.color.black54);
        @SuppressWarnings("UnusedDeclaration")
        int primaryTextColor = ContextCompat.getColor(getContext(), R.color.black87);
        @SuppressWarnings("UnusedDeclaration")
        int digitColor = ContextCompat.getColor(getContext(), R.color.primary);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public IncomeItemViewInjected(Context context, int incomeType) {
        super(context, incomeType);
        init();
    }

    /**
     * A view built in code is not inflated by the framework, so create triggers onFinishInflate
     * itself.
     */
    public static IncomeItemView create(Context context, int incomeType) {
        IncomeItemViewInjected view = new IncomeItemViewInjected(context, incomeType);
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
            // Adds the layout's views as children of this FrameLayout.
            FrameLayout.inflate(getContext(), R.layout.income_item_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The icon and title ids come from com.facebook.R, not the app's own R.
        iconView = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.icon);
        titleView = (TextView) hasViews.internalFindViewById(com.facebook.R.id.title);
        usernameView = (TextView) hasViews.internalFindViewById(R.id.username);
        extraInfoView = (TextView) hasViews.internalFindViewById(R.id.extra_info);
        paymentStatusView = (TextView) hasViews.internalFindViewById(R.id.payment_status);
        priceView = (TextView) hasViews.internalFindViewById(R.id.price);
        // Called last, because the formatters render into priceView and extraInfoView assigned
        // above.
        setupFormatters();
    }
}
