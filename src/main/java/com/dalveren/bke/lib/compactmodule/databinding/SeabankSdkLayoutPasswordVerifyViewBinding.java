/*
 * Binds a password entry layout rooted in a ConstraintLayout, giving typed fields for a
 * BkeTextInputLayout and a DBTextInputEditText, a Button, a Space, title and description texts and
 * the tvForgot TextView. Inflation and binding are split: inflate builds the tree and delegates to
 * bind, and bind can also wrap a root inflated some other way, as long as it carries all seven
 * IDs.
 */
package com.dalveren.bke.lib.compactmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.widget.edittext.DBTextInputEditText;
import com.dalveren.bke.lib.commonui.widget.textinput.BkeTextInputLayout;

public final class SeabankSdkLayoutPasswordVerifyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BkeTextInputLayout bkePwd;

  @NonNull
  public final Button btnSetPassword;

  @NonNull
  public final DBTextInputEditText etPassword;

  /**
   * bind requires this view like every other field even though a Space draws nothing; a layout
   * without R.id.space makes bind throw.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvEnterPasswordDesc;

  @NonNull
  public final TextView tvEnterPasswordTitle;

  @NonNull
  public final TextView tvForgot;

  public SeabankSdkLayoutPasswordVerifyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BkeTextInputLayout bkePwd, @NonNull Button btnSetPassword,
      @NonNull DBTextInputEditText etPassword, @NonNull Space space,
      @NonNull TextView tvEnterPasswordDesc, @NonNull TextView tvEnterPasswordTitle,
      @NonNull TextView tvForgot) {
    this.rootView = rootView;
    this.bkePwd = bkePwd;
    this.btnSetPassword = btnSetPassword;
    this.etPassword = etPassword;
    this.space = space;
    this.tvEnterPasswordDesc = tvEnterPasswordDesc;
    this.tvEnterPasswordTitle = tvEnterPasswordTitle;
    this.tvForgot = tvForgot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeabankSdkLayoutPasswordVerifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeabankSdkLayoutPasswordVerifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so bind receives the layout root and not the parent; parent
    // is used for inflation and, only if attachToParent is true, for addView.
    View root = inflater.inflate(R.layout.seabank_sdk_layout_password_verify_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeabankSdkLayoutPasswordVerifyViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // Seven lookups run in the order of the fields; the first null leaves through break with
    // missingId naming it, so a layout lacking both et_password and tv_forgot reports only
    // etPassword.
    missingId: {
      missingId = "bkePwd";
      // A view with this ID but of another class fails with ClassCastException at the cast, not
      // with the missing-view exception.
      BkeTextInputLayout bkePwd = (BkeTextInputLayout) rootView.findViewById(R.id.bke_pwd);
      if (bkePwd == null) {
        break missingId;
      }

      missingId = "btnSetPassword";
      Button btnSetPassword = (Button) rootView.findViewById(R.id.btn_set_password);
      if (btnSetPassword == null) {
        break missingId;
      }

      missingId = "etPassword";
      DBTextInputEditText etPassword = (DBTextInputEditText) rootView.findViewById(R.id.et_password);
      if (etPassword == null) {
        break missingId;
      }

      missingId = "space";
      Space space = (Space) rootView.findViewById(R.id.space);
      if (space == null) {
        break missingId;
      }

      missingId = "tvEnterPasswordDesc";
      TextView tvEnterPasswordDesc = (TextView) rootView.findViewById(R.id.tv_enter_password_desc);
      if (tvEnterPasswordDesc == null) {
        break missingId;
      }

      missingId = "tvEnterPasswordTitle";
      TextView tvEnterPasswordTitle = (TextView) rootView.findViewById(R.id.tv_enter_password_title);
      if (tvEnterPasswordTitle == null) {
        break missingId;
      }

      missingId = "tvForgot";
      TextView tvForgot = (TextView) rootView.findViewById(R.id.tv_forgot);
      if (tvForgot == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all children are found, so a wrong root
      // type shows up only when every child is present.
      return new SeabankSdkLayoutPasswordVerifyViewBinding((ConstraintLayout) rootView, bkePwd,
          btnSetPassword, etPassword, space, tvEnterPasswordDesc, tvEnterPasswordTitle, tvForgot);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
