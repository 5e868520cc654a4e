/*
 * Declares the verification-code screen's view handles and a bindable VerifyCodeViewModel slot,
 * which VerifyCodeBindingImpl fills from the inflated layout. The constructor stores the views
 * exposed here. That subclass then drives the button, the description row and the texts from
 * observable fields of the view model.
 */
package com.dalveren.bke.biz.user.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.bke.biz.user.viewmodel.VerifyCodeViewModel;
import com.dalveren.bke.lib.commonui.widget.VerifyCodeEditText;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardDigitalNumView;

public abstract class AbstractVerifyCodeBinding extends ViewDataBinding {

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout llVerifyCodeDes;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final ImageView ivLogoBank;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvVerifyCodeDesc;

  @NonNull
  public final TextView tvForgotPin;

  @NonNull
  public final TextView tvVerifyCodeTitle;

  @Bindable
  public VerifyCodeViewModel viewModel;

  public AbstractVerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, KeyboardDigitalNumView keyboardView, LinearLayout llVerifyCodeDes,
      RelativeLayout rlTitleBar, ImageView ivLogoBank, View toolbar, TextView tvVerifyCodeDes,
      TextView tvForgotPin, TextView tvVerifyCodeTitle, VerifyCodeEditText verifyCodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.llVerifyCodeDes = llVerifyCodeDes;
    this.rlTitleBar = rlTitleBar;
    this.ivLogoBank = ivLogoBank;
    this.toolbar = toolbar;
    // The parameter tvVerifyCodeDes is stored in the field tvVerifyCodeDesc. VerifyCodeBindingImpl
    // passes bindings[2] for it.
    this.tvVerifyCodeDesc = tvVerifyCodeDes;
    this.tvForgotPin = tvForgotPin;
    this.tvVerifyCodeTitle = tvVerifyCodeTitle;
  }
}
