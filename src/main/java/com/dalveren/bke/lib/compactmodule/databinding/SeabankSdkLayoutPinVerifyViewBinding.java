/*
 * Binds a code entry layout rooted in a ConstraintLayout that pairs a VerifyCodeEditText with a
 * KeyboardDigitalNumView, title, description and warning TextViews, and two layout helpers: a
 * ConstraintLayout Barrier and a Space held as guideline. Both inflate overloads funnel into bind,
 * which finds the seven children by ID, stops at the first one absent and throws with its field
 * name; otherwise it returns a binding whose final fields never change.
 */
package com.dalveren.bke.lib.compactmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.widget.VerifyCodeEditText;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardDigitalNumView;

public final class SeabankSdkLayoutPinVerifyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Barrier is a constraint helper rather than visible content, yet bind still requires
   * R.id.barrier to be present.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Typed as Space despite the field name; the cast in bind fails if the view with R.id.guideline
   * is any other class, such as a ConstraintLayout Guideline.
   */
  @NonNull
  public final Space guideline;

  @NonNull
  public final KeyboardDigitalNumView keyboardView;

  @NonNull
  public final TextView tvVerifycodeDes;

  @NonNull
  public final TextView tvVerifycodeTitle;

  @NonNull
  public final VerifyCodeEditText verifyCodeView;

  @NonNull
  public final TextView warningTips;

  public SeabankSdkLayoutPinVerifyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Space guideline, @NonNull KeyboardDigitalNumView keyboardView,
      @NonNull TextView tvVerifycodeDes, @NonNull TextView tvVerifycodeTitle,
      @NonNull VerifyCodeEditText verifyCodeView, @NonNull TextView warningTips) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.guideline = guideline;
    this.keyboardView = keyboardView;
    this.tvVerifycodeDes = tvVerifycodeDes;
    this.tvVerifycodeTitle = tvVerifycodeTitle;
    this.verifyCodeView = verifyCodeView;
    this.warningTips = warningTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeabankSdkLayoutPinVerifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeabankSdkLayoutPinVerifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View the layout root even when a parent is given, so bind
    // searches the right subtree; attaching, when asked for, is done by addView next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.seabank_sdk_layout_pin_verify_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeabankSdkLayoutPinVerifyViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // Example trace: with barrier and guideline present but no keyboardView, missingId moves from
    // "barrier" to "guideline" to "keyboardView", the third check breaks, and the exception names
    // keyboardView.
    missingId: {
      missingId = "barrier";
      Barrier barrier = (Barrier) rootView.findViewById(R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      missingId = "guideline";
      Space guideline = (Space) rootView.findViewById(R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      missingId = "keyboardView";
      KeyboardDigitalNumView keyboardView = (KeyboardDigitalNumView) rootView.findViewById(R.id.keyboardView);
      if (keyboardView == null) {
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

      missingId = "warningTips";
      TextView warningTips = (TextView) rootView.findViewById(R.id.warning_tips);
      if (warningTips == null) {
        break missingId;
      }

      return new SeabankSdkLayoutPinVerifyViewBinding((ConstraintLayout) rootView, barrier,
          guideline, keyboardView, tvVerifycodeDes, tvVerifycodeTitle, verifyCodeView, warningTips);
    }
    // missingId is definitely assigned here because every break follows an assignment, which is
    // what lets the compiler accept its use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
