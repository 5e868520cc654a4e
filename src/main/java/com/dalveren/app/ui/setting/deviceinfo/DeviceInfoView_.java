package com.dalveren.app.ui.setting.deviceinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Built in code or inflated from a layout; DeviceInfoView inflates device_info_view and fills it
 * itself, so the notifier only reports the finished view.
 */
public final class DeviceInfoView_ extends DeviceInfoView implements HasViews {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DeviceInfoView_(Context context) {
        super(context);
    }

    public DeviceInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DeviceInfoView build(Context context) {
        DeviceInfoView_ instance = new DeviceInfoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
