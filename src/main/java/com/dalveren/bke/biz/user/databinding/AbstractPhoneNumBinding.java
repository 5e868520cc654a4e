/*
 * Abstract data-binding base for the phone number layout, exposing the button, phone edit text,
 * divider and two text views as final fields.
 */
package com.dalveren.bke.biz.user.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveren.bke.biz.user.viewmodel.PhoneNumViewModel;
import com.dalveren.bke.biz.user.widget.PhoneNumEditText;

public abstract class AbstractPhoneNumBinding extends ViewDataBinding {

  public final Button button;

  public final PhoneNumEditText phoneEdit;

  /**
   * Holds the view passed as tvSampleName.
   */
  public final TextView firstText;

  /**
   * Holds the view passed as tvSampleTitle, not tvSamplePhone.
   */
  public final TextView secondText;

  public final View divider;

  /**
   * Not assigned in this constructor, so it stays null until something sets it.
   */
  public PhoneNumViewModel viewModel;

  public AbstractPhoneNumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, PhoneNumEditText phoneEdit, ImageView ivSamplePhone, TextView tvSampleName,
      TextView tvSamplePhone, TextView tvSampleTitle, RelativeLayout rlSamplePhone, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.phoneEdit = phoneEdit;
    this.firstText = tvSampleName;
    this.secondText = tvSampleTitle;
    this.divider = divider;
  }
}
