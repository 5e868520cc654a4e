package com.dalveren.react.sdk.bridge.modules.ui.datepicker;

import android.app.Activity;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.react.sdk.bridge.protocol.DatePickerOption;
import com.dalveren.react.sdk.bridge.protocol.DatePickerResult;
import com.dalveren.react.sdk.bridge.protocol.TimePickerOption;
import com.dalveren.react.sdk.bridge.protocol.TimePickerResult;

/**
 * Shows the date and time pickers on a host screen; the app supplies the dialogs.
 */
public abstract class DatePickerHelper extends ReactBaseModuleHelper {

    public abstract void showDatePicker(Activity activity, DatePickerOption option,
                                        PromiseResolver<DatePickerResult> resolver);

    public abstract void showTimePicker(Activity activity, TimePickerOption option,
                                        PromiseResolver<TimePickerResult> resolver);
}
