package com.dalveren.react.sdk.bridge.modules.ui.datepicker;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;
import com.dalveren.react.sdk.bridge.protocol.DatePickerOption;
import com.dalveren.react.sdk.bridge.protocol.TimePickerOption;
import com.dalveren.react.sdk.util.GsonUtil;

/**
 * GADatePicker: the page opens a date or time picker and gets the picked value (or cancelled)
 * back. Calls from another host's React view are ignored.
 */
public abstract class DatePickerModule extends ReactBaseModule<DatePickerHelper> {

    public static final String NAME = "GADatePicker";

    public DatePickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void show(final int reactTag, String optionString, final Promise promise) {
        final DatePickerOption option = GsonUtil.GSON.fromJson(optionString, DatePickerOption.class);
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                if (activity == null || !isMatchingReactTag(reactTag)) {
                    return;
                }
                getHelper().showDatePicker(activity, option, new PromiseResolver<>(promise));
            }
        });
    }

    @ReactMethod
    public void showTimePicker(final int reactTag, String optionString, final Promise promise) {
        final TimePickerOption option = GsonUtil.GSON.fromJson(optionString, TimePickerOption.class);
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                if (activity == null || !isMatchingReactTag(reactTag)) {
                    return;
                }
                getHelper().showTimePicker(activity, option, new PromiseResolver<>(promise));
            }
        });
    }
}
