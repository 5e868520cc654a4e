/*
 * Exposes the date and time pickers to JavaScript under the module name GADatePicker. Both methods
 * only forward to the SDK base class and are re-declared here so they carry @ReactMethod in this
 * class.
 */
package com.dalveren.app.react.modules.ui.datepicker;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.react.sdk.activity.IReactHost;

@ReactModule(name = "GADatePicker")
public class DatePickerModule extends com.dalveren.react.sdk.bridge.modules.ui.datepicker.DatePickerModule {

  public DatePickerModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  @ReactMethod
  public void show(int reactTag, String optionString, Promise promise) {
    super.show(reactTag, optionString, promise);
  }

  @Override
  @ReactMethod
  public void showTimePicker(int reactTag, String optionString, Promise promise) {
    super.showTimePicker(reactTag, optionString, promise);
  }

  @Override
  public ReactDatePickerHelper initHelper(IReactHost host) {
    return new ReactDatePickerHelper();
  }
}
