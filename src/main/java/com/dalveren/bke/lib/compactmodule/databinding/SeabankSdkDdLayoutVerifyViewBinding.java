/*
 * Holds typed references to the views of one inflated verification layout, rooted in a
 * ConstraintLayout, so callers reach its resend button, digit keyboard, code entry field, logo and
 * text views without their own lookups. Both inflate overloads end in bind, which walks the nine
 * child IDs in a fixed order and fails on the first one that is absent. All fields are final, so a
 * binding reflects the view tree as it stood when bind ran.
 */
package com.dalveren.bke.lib.compactmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.widget.VerifyCodeEditText;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardDigitalNumView;

public final class SeabankSdkDdLayoutVerifyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btResendDes;

  @NonNull
  public final KeyboardDigitalNumView keyboardView;

  @NonNull
  public final LinearLayout llLogo;

  @NonNull
  public final LinearLayout llResend;

  @NonNull
  public final ImageView logoBankBke;

  @NonNull
  public final TextView tvVerifyTypeChange;

  @NonNull
  public final TextView tvVerifycodeDes;

  @NonNull
  public final VerifyCodeEditText verifyCodeView;

  @NonNull
  public final TextView warningTips;

  public SeabankSdkDdLayoutVerifyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btResendDes, @NonNull KeyboardDigitalNumView keyboardView,
      @NonNull LinearLayout llLogo, @NonNull LinearLayout llResend, @NonNull ImageView logoBankBke,
      @NonNull TextView tvVerifyTypeChange, @NonNull TextView tvVerifycodeDes,
      @NonNull VerifyCodeEditText verifyCodeView, @NonNull TextView warningTips) {
    this.rootView = rootView;
    this.btResendDes = btResendDes;
    this.keyboardView = keyboardView;
    this.llLogo = llLogo;
    this.llResend = llResend;
    this.logoBankBke = logoBankBke;
    this.tvVerifyTypeChange = tvVerifyTypeChange;
    this.tvVerifycodeDes = tvVerifycodeDes;
    this.verifyCodeView = verifyCodeView;
    this.warningTips = warningTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * anywhere; the caller adds getRoot() to a hierarchy itself.
   */
  @NonNull
  public static SeabankSdkDdLayoutVerifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeabankSdkDdLayoutVerifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, which is what bind must receive; attaching is done by hand below.
    View root = inflater.inflate(R.layout.seabank_sdk_dd_layout_verify_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeabankSdkDdLayoutVerifyViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // Each step first sets missingId to the field name, then looks the view up; a null result
    // breaks out of the labeled block, skipping the constructor call and landing on the throw.
    // Example: if bt_resend_des is found but keyboardView is not, missingId is "keyboardView" when
    // the break runs.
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

      missingId = "llLogo";
      LinearLayout llLogo = (LinearLayout) rootView.findViewById(R.id.ll_logo);
      if (llLogo == null) {
        break missingId;
      }

      missingId = "llResend";
      LinearLayout llResend = (LinearLayout) rootView.findViewById(R.id.ll_resend);
      if (llResend == null) {
        break missingId;
      }

      missingId = "logoBankBke";
      ImageView logoBankBke = (ImageView) rootView.findViewById(R.id.logo_bank_bke);
      if (logoBankBke == null) {
        break missingId;
      }

      missingId = "tvVerifyTypeChange";
      TextView tvVerifyTypeChange = (TextView) rootView.findViewById(R.id.tv_verify_type_change);
      if (tvVerifyTypeChange == null) {
        break missingId;
      }

      missingId = "tvVerifycodeDes";
      TextView tvVerifycodeDes = (TextView) rootView.findViewById(R.id.tv_verifycode_des);
      if (tvVerifycodeDes == null) {
        break missingId;
      }

      missingId = "verifyCodeView";
      VerifyCodeEditText verifyCodeView = (VerifyCodeEditText) rootView.findViewById(R.id.verify_code_view);
      if (verifyCodeView == null) {
        break missingId;
      }

      missingId = "warningTips";
      TextView warningTips = (TextView) rootView.findViewById(R.id.warning_tips);
      if (warningTips == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast of rootView throws ClassCastException
      // if the root passed in is not a ConstraintLayout.
      return new SeabankSdkDdLayoutVerifyViewBinding((ConstraintLayout) rootView, btResendDes,
          keyboardView, llLogo, llResend, logoBankBke, tvVerifyTypeChange, tvVerifycodeDes,
          verifyCodeView, warningTips);
    }
    // Only reached through a break, so missingId holds the name set just before the failed lookup,
    // giving for example "Missing required view with ID: warningTips".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
