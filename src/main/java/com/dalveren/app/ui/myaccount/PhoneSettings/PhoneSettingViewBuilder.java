package com.dalveren.app.ui.myaccount.PhoneSettings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.co.R;

public final class PhoneSettingViewBuilder extends PhoneSettingView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Keeps inflation to one run even if onFinishInflate is called again after build.
     */
    private boolean viewInjected = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public PhoneSettingViewBuilder(Context context) {
        super(context);
        initInjection();
    }

    public static PhoneSettingView build(Context context) {
        PhoneSettingViewBuilder builder = new PhoneSettingViewBuilder(context);
        builder.onFinishInflate();
        return builder;
    }

    private void initInjection() {
        // Swaps in this view's notifier so the listener registration below lands on it, then
        // restores the previous notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        Resources resources_ = getContext().getResources();
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        resources_.getString(R.string.sp_label_unverified);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!viewInjected) {
            viewInjected = true;
            inflate(getContext(), R.layout.phone_setting_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        // Runs every time, including the repeat calls that skip inflation.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        phoneCell = (SettingCell) hasViews.internalFindViewById(R.id.phone_settings);
        // If the layout has no phone_settings view, no click listener is attached, but
        // bindPresenter is still called.
        if (phoneCell != null) {
            phoneCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhoneSettingViewBuilder.this.onPhoneClicked();
                }
            });
        }
        bindPresenter();
    }

}
