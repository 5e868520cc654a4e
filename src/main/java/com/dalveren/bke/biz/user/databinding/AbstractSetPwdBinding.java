/*
 * Declares the set-password screen's view handles and a bindable SetPwdViewModel slot, filled in
 * by a generated subclass such as SetPwdBindingImpl. The subclass finds all eleven views in the
 * inflated layout and hands them to the constructor, which keeps each one as a final field.
 * SetPwdBindingImpl then binds viewModel.password and viewModel.confirmPassword two-way to
 * etPassword and etPasswordConfirm.
 */
package com.dalveren.bke.biz.user.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.bke.biz.user.viewmodel.SetPwdViewModel;
import com.dalveren.bke.lib.commonui.widget.edittext.DBTextInputEditText;
import com.dalveren.bke.lib.commonui.widget.textinput.BkeTextInputLayout;

public abstract class AbstractSetPwdBinding extends ViewDataBinding {

  @NonNull
  public final BkeTextInputLayout tilPassword;

  @NonNull
  public final BkeTextInputLayout tilPasswordConfirm;

  @NonNull
  public final Button btnSetPwd;

  @NonNull
  public final DBTextInputEditText etPassword;

  @NonNull
  public final DBTextInputEditText etPasswordConfirm;

  @NonNull
  public final ImageView ivContentTips;

  @NonNull
  public final ImageView ivLenTips;

  @NonNull
  public final LinearLayout rlTipsDesc;

  @NonNull
  public final LinearLayout rlTipsDesc2;

  @NonNull
  public final TextView tvSetPwdDesc;

  @NonNull
  public final TextView tvSetPwdTitle;

  @Bindable
  public SetPwdViewModel viewModel;

  public AbstractSetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BkeTextInputLayout tilPassword, BkeTextInputLayout tilPasswordConfirm, Button btnSetPwd,
      DBTextInputEditText etPassword, DBTextInputEditText etPasswordConfirm,
      ImageView ivContentTips, ImageView ivLenTips, LinearLayout rlTipsDesc,
      LinearLayout rlTipsDesc2, TextView tvSetPwdDesc, TextView tvSetPwdTitle) {
    // The local field count goes to ViewDataBinding to size its observable slot table.
    // SetPwdBindingImpl passes 2, one slot for password and one for confirmPassword.
    super(_bindingComponent, _root, _localFieldCount);
    this.tilPassword = tilPassword;
    this.tilPasswordConfirm = tilPasswordConfirm;
    this.btnSetPwd = btnSetPwd;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.ivContentTips = ivContentTips;
    this.ivLenTips = ivLenTips;
    this.rlTipsDesc = rlTipsDesc;
    this.rlTipsDesc2 = rlTipsDesc2;
    this.tvSetPwdDesc = tvSetPwdDesc;
    this.tvSetPwdTitle = tvSetPwdTitle;
  }
}
