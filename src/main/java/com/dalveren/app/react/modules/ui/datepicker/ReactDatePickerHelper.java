/*
 * Shows the app's date and time dialogs for the SDK picker bridge and settles the given resolver
 * with a result object. A pick resolves with a timestamp in milliseconds and a cancel resolves
 * with the cancelled flag set, so the JS side gets a resolved promise in both cases. When the
 * activity is already finishing, nothing is shown and the resolver is not called.
 */
package com.dalveren.app.react.modules.ui.datepicker;

import android.app.Activity;

import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.ui.datepicker.DatePickerHelper;
import com.dalveren.react.sdk.bridge.protocol.DatePickerOption;
import com.dalveren.react.sdk.bridge.protocol.DatePickerResult;
import com.dalveren.react.sdk.bridge.protocol.TimePickerOption;
import com.dalveren.react.sdk.bridge.protocol.TimePickerResult;

import java.util.Calendar;

public class ReactDatePickerHelper extends DatePickerHelper {
  @Override
  public void showDatePicker(
      Activity activity,
      DatePickerOption option,
      PromiseResolver<DatePickerResult> resolver) {
    if (!activity.isFinishing()) {
      DialogHelper.showDatePickerDialog(
          activity,
          option.getTimestamp(),
          option.getMinDate(),
          option.getMaxDate(),
          option.isHideDay(),
          (view, year, monthOfYear, dayOfMonth) -> {
            // The date is set to local midnight of the picked day. monthOfYear is zero-based as
            // Calendar expects, and milliseconds keep the value from Calendar.getInstance()
            // because this set call does not touch them.
            Calendar cal = Calendar.getInstance();
            cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

            DatePickerResult datePickerResult = new DatePickerResult();
            datePickerResult.setTimestamp(cal.getTimeInMillis());

            resolver.resolve(datePickerResult);
          },
          new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
              DatePickerResult datePickerResult = new DatePickerResult();
              datePickerResult.setCancelled(true);

              resolver.resolve(datePickerResult);
            }
          }
      );
    }
  }

  @Override
  public void showTimePicker(Activity activity, TimePickerOption timePickerOption, PromiseResolver<TimePickerResult> promiseResolver) {
    if (!activity.isFinishing()) {
      // Only a time format of 1 selects the 24-hour clock; any other value gives the 12-hour one.
      boolean is24HourFormat = timePickerOption.getTimeFormat() == 1;
      DialogHelper.showTimePickerDialog(activity, timePickerOption.getTimestamp(), is24HourFormat, timePickerOption.getMinuteInterval(), (view, hourOfDay, minute) -> {
        // Only hour and minute are set on the current date, so picking 14 and 30 yields today at
        // 14:30, with the seconds and milliseconds of the moment of the pick.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        TimePickerResult timePickerResult = new TimePickerResult();
        timePickerResult.setTimestamp(calendar.getTimeInMillis());
        promiseResolver.resolve(timePickerResult);
      }, dialog -> {
        TimePickerResult timePickerResult = new TimePickerResult();
        timePickerResult.setCancelled(true);
        promiseResolver.resolve(timePickerResult);
      });
    }
  }
}
