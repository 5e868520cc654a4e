/*
 * Declares the login screen's view handles and a bindable LoginNormalViewModel slot for a
 * generated data-binding subclass to fill in. The subclass finds the views in the inflated layout
 * and passes them to the constructor, which keeps the ones exposed here as final, non-null fields.
 */
package com.dalveren.bke.biz.user.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.dalveren.bke.biz.user.viewmodel.login.LoginNormalViewModel;
import com.dalveren.bke.lib.commonui.widget.edittext.DBTextInputEditText;
import com.dalveren.bke.lib.commonui.widget.textinput.BkeTextInputLayout;

public abstract class AbstractLoginNormalBinding extends ViewDataBinding {

  @NonNull
  public final BkeTextInputLayout tilPassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final DBTextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvForgotPwd;

  @NonNull
  public final TextView tvRegister;

  @Bindable
  public LoginNormalViewModel viewModel;

  public AbstractLoginNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BkeTextInputLayout tilPhone, BkeTextInputLayout tilPassword, Button btnLogin,
      DBTextInputEditText etPhone, TextInputEditText etPassword, LinearLayout llContainer,
      RelativeLayout rlRoot, TextView tvForgotPwd, TextView tvRegister, TextView tvTitle) {
    // _localFieldCount is passed to ViewDataBinding, which uses it to size the table of observable
    // slots a subclass can watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.tilPassword = tilPassword;
    this.btnLogin = btnLogin;
    this.etPhone = etPhone;
    this.etPassword = etPassword;
    this.rlRoot = rlRoot;
    this.tvForgotPwd = tvForgotPwd;
    this.tvRegister = tvRegister;
  }
}
