package com.dalveren.app.ui.setting.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/** Built in code or inflated from a layout; the row builds its own children. */
public final class SettingCellView_ extends SettingCellView implements HasViews {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SettingCellView_(Context context) {
        super(context);
    }

    public SettingCellView_(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SettingCellView build(Context context) {
        SettingCellView_ instance = new SettingCellView_(context);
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
