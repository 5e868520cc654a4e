/*
 * Abstract data-binding base for the password layout. It keeps the input layout, the set-password
 * button and the edit text as final fields for the concrete binding and callers, and forwards the
 * binding component, root and field count to ViewDataBinding.
 */
package com.dalveren.bke.biz.user.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveren.bke.biz.user.viewmodel.PasswordViewModel;
import com.dalveren.bke.lib.commonui.widget.edittext.DBTextInputEditText;
import com.dalveren.bke.lib.commonui.widget.textinput.BkeTextInputLayout;

public abstract class AbstractPasswordBinding extends ViewDataBinding {

  public final BkeTextInputLayout passwordLayout;

  public final Button setPasswordButton;

  public final DBTextInputEditText passwordEdit;

  /**
   * Left null here; the concrete binding's setViewModel assigns it, and its inverse listener reads
   * it to write edited text back.
   */
  public PasswordViewModel viewModel;

  public AbstractPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BkeTextInputLayout passwordLayout, Button setPasswordButton,
      DBTextInputEditText passwordEdit, ImageView logoBankBke, TextView tvEnterPasswordDesc,
      TextView tvForgot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordLayout = passwordLayout;
    this.setPasswordButton = setPasswordButton;
    this.passwordEdit = passwordEdit;
  }
}
