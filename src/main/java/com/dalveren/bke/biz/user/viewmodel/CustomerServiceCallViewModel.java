/*
 * Lets the user call customer service by phone, asking for the call permission first when it is
 * missing.
 */
package com.dalveren.bke.biz.user.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.dalveren.bke.biz.base.mvvm.BaseModel;
import com.dalveren.bke.biz.base.mvvm.BaseViewModel;
import com.dalveren.co.R;
import com.dalveren.bke.lib.toolkit.util.DeviceUtils2;

public class CustomerServiceCallViewModel extends BaseViewModel<BaseModel> {

  public CustomerServiceCallViewModel() {
    super();
  }

  public void onCallClicked(Activity context) {
    if (DeviceUtils2.hasPermission(context.getApplicationContext(), Manifest.permission.CALL_PHONE)) {
      dialPhone(context, context.getResources().getString(R.string.seabank_sdk_field_customer_service_phone));
    } else {

      // Only requests the permission, with request code 1; this branch does not dial.
      ActivityCompat.requestPermissions(
          context, new String[] {Manifest.permission.CALL_PHONE}, 1);
    }
  }
  public void dialPhone(Activity context, String phone) {
    // ACTION_CALL dials without user confirmation and needs CALL_PHONE granted.
    Intent intent = new Intent(Intent.ACTION_CALL);
    intent.setData(Uri.parse("tel:" + phone));
    context.startActivity(intent);
  }
}
