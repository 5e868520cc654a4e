/*
 * View binding for the verification layout. bind finds the button, title, subtitle, code input,
 * message and resend views by id and throws on the first one missing. Otherwise it exposes them as
 * final fields under role names.
 */
package com.dalveren.shopeepaysdk.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.shopeepaysdk.auth.LayoutIds;
import com.dalveren.shopeepaysdk.auth.ViewIds;
import com.dalveren.ui.component.button.PButton;
import com.dalveren.ui.component.input.PVerificationInput;

public final class VerificationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PButton verifyButton;

  @NonNull
  public final PVerificationInput otpInput;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView resendButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView otpPhoneText;

  /**
   * The subtitle is stored as otpPhoneText, the message as errorText, the resend view as
   * resendButton and the generic button id as verifyButton.
   */
  private VerificationBinding(@NonNull LinearLayout rootView, @NonNull PButton button,
      @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull PVerificationInput codeInput, @NonNull TextView messageView,
      @NonNull TextView resendView) {
    this.rootView = rootView;
    this.otpPhoneText = subtitleView;
    this.verifyButton = button;
    this.titleView = titleView;
    this.otpInput = codeInput;
    this.errorText = messageView;
    this.resendButton = resendView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params and adds the root only when asked. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The shared ViewIds.button id is checked first and resolves only within this root's
      // subtree.
      id = ViewIds.button;
      PButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.verification_title;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.verification_subtitle;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.verification_input;
      PVerificationInput codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = ViewIds.verification_message;
      TextView messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      id = ViewIds.verification_resend;
      // resendButton is a TextView in this layout, not a PButton.
      TextView resendView = rootView.findViewById(id);
      if (resendView == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast.
      return new VerificationBinding((LinearLayout) rootView, button, titleView, subtitleView,
          codeInput, messageView, resendView);
    }
    // The message names the first missing id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
