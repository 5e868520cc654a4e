/*
 * Gives direct typed access to a code entry screen rooted in a ConstraintLayout: a
 * VerifyCodeEditText, a KeyboardDigitalNumView, a resend Button with its LinearLayout and three
 * text views. Both inflate overloads call bind after inflation; bind resolves the seven child IDs
 * one by one and throws instead of building a partial binding.
 */
package com.dalveren.bke.lib.compactmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.widget.VerifyCodeEditText;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardDigitalNumView;

public final class SeabankSdkLayoutOtpVerifyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btResendDes;

  @NonNull
  public final KeyboardDigitalNumView keyboardView;

  @NonNull
  public final LinearLayout llResend;

  @NonNull
  public final TextView tvVerifycodeCannotReceive;

  @NonNull
  public final TextView tvVerifycodeDes;

  @NonNull
  public final TextView tvVerifycodeTitle;

  @NonNull
  public final VerifyCodeEditText verifyCodeView;

  /**
   * Takes every view ready-made; all eight references must be non-null and come from the same
   * tree, which bind ensures by looking them up under the root it is given.
   */
  public SeabankSdkLayoutOtpVerifyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btResendDes, @NonNull KeyboardDigitalNumView keyboardView,
      @NonNull LinearLayout llResend, @NonNull TextView tvVerifycodeCannotReceive,
      @NonNull TextView tvVerifycodeDes, @NonNull TextView tvVerifycodeTitle,
      @NonNull VerifyCodeEditText verifyCodeView) {
    this.rootView = rootView;
    this.btResendDes = btResendDes;
    this.keyboardView = keyboardView;
    this.llResend = llResend;
    this.tvVerifycodeCannotReceive = tvVerifycodeCannotReceive;
    this.tvVerifycodeDes = tvVerifycodeDes;
    this.tvVerifycodeTitle = tvVerifycodeTitle;
    this.verifyCodeView = verifyCodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false), so the result stays detached.
   */
  @NonNull
  public static SeabankSdkLayoutOtpVerifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeabankSdkLayoutOtpVerifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching so the returned View is the ConstraintLayout root; when
    // attachToParent is true it is added with addView afterwards, so parent must then not be null.
    View root = inflater.inflate(R.layout.seabank_sdk_layout_otp_verify_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeabankSdkLayoutOtpVerifyViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // Each check either continues to the next lookup or breaks with missingId naming the view just
    // tried. Example: if the layout lacks tv_verifycode_cannot_receive, the first three lookups
    // pass, missingId becomes "tvVerifycodeCannotReceive", and the break skips the return.
    missingId: {
      missingId = "btResendDes";
      Button btResendDes = (Button) rootView.findViewById(R.id.bt_resend_des);
      if (btResendDes == null) {
        break missingId;
      }

      missingId = "keyboardView";
      KeyboardDigitalNumView keyboardView = (KeyboardDigitalNumView) rootView.findViewById(R.id.keyboardView);
      if (keyboardView == null) {
        break missingId;
      }

      missingId = "llResend";
      LinearLayout llResend = (LinearLayout) rootView.findViewById(R.id.ll_resend);
      if (llResend == null) {
        break missingId;
      }

      missingId = "tvVerifycodeCannotReceive";
      TextView tvVerifycodeCannotReceive = (TextView) rootView.findViewById(R.id.tv_verifycode_cannot_receive);
      if (tvVerifycodeCannotReceive == null) {
        break missingId;
      }

      missingId = "tvVerifycodeDes";
      TextView tvVerifycodeDes = (TextView) rootView.findViewById(R.id.tv_verifycode_des);
      if (tvVerifycodeDes == null) {
        break missingId;
      }

      missingId = "tvVerifycodeTitle";
      TextView tvVerifycodeTitle = (TextView) rootView.findViewById(R.id.tv_verifycode_title);
      if (tvVerifycodeTitle == null) {
        break missingId;
      }

      missingId = "verifyCodeView";
      VerifyCodeEditText verifyCodeView = (VerifyCodeEditText) rootView.findViewById(R.id.verify_code_view);
      if (verifyCodeView == null) {
        break missingId;
      }

      // All seven lookups succeeded here; the rootView cast still throws ClassCastException when
      // bind is handed a view other than a ConstraintLayout.
      return new SeabankSdkLayoutOtpVerifyViewBinding((ConstraintLayout) rootView, btResendDes,
          keyboardView, llResend, tvVerifycodeCannotReceive, tvVerifycodeDes, tvVerifycodeTitle,
          verifyCodeView);
    }
    // A missing required ID surfaces as a runtime NullPointerException at bind time, not later at
    // first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
