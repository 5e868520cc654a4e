/*
 * View binding for the passcode layout, whose name differs from PassCodeBinding only in letter
 * case. inflate builds the layout, and bind resolves nine views by id: content area, divider,
 * title, logo, passcode control, secure keyboard, footer, hint and video progress. bind throws on
 * the first id it cannot find. Each view is stored under a role name rather than its id, so the
 * constructor is where the mapping is set.
 */
package com.dalveren.shopeepaysdk.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.shopeepaysdk.auth.LayoutIds;
import com.dalveren.shopeepaysdk.auth.ViewIds;
import com.dalveren.shopeepaysdk.auth.password.ui.view.PasscodeControlView;
import com.dalveren.shopeepaysdk.auth.safekeyboard.SecureKeyboardView;

public final class PasscodeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout keyboardDismissArea;

  @NonNull
  public final View divider;

  /**
   * Typed as a plain View, so only View methods such as click listeners are available without a
   * cast.
   */
  @NonNull
  public final View forgetPasswordButton;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final PasscodeControlView passcodeView;

  @NonNull
  public final SecureKeyboardView keyboardView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView videoProgress;

  @NonNull
  public final TextView errorText;

  /**
   * Field names follow roles, not ids: content_layout is keyboardDismissArea, passcode_logo is
   * cancelButton, passcode_footer is forgetPasswordButton and passcode_hint is errorText.
   */
  private PasscodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View divider, @NonNull TextView titleView,
      @NonNull ImageView logoView, @NonNull PasscodeControlView passcodeControlView,
      @NonNull SecureKeyboardView keyboardView, @NonNull View footerView,
      @NonNull TextView hintView, @NonNull TextView videoProgress) {
    this.rootView = rootView;
    this.errorText = hintView;
    this.keyboardDismissArea = contentLayout;
    this.divider = divider;
    this.titleView = titleView;
    this.cancelButton = logoView;
    this.passcodeView = passcodeControlView;
    this.keyboardView = keyboardView;
    this.forgetPasswordButton = footerView;
    this.videoProgress = videoProgress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params and attaches only on request. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // content_layout is checked first, so a layout missing several views reports this one.
      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.passcode_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.passcode_title;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.passcode_logo;
      ImageView logoView = rootView.findViewById(id);
      if (logoView == null) {
        break missingId;
      }

      id = ViewIds.passcode_control;
      PasscodeControlView passcodeControlView = rootView.findViewById(id);
      if (passcodeControlView == null) {
        break missingId;
      }

      // secure_keyboard is the same id the pass code bindings look up.
      id = ViewIds.secure_keyboard;
      SecureKeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      id = ViewIds.passcode_footer;
      View footerView = rootView.findViewById(id);
      if (footerView == null) {
        break missingId;
      }

      id = ViewIds.passcode_hint;
      TextView hintView = rootView.findViewById(id);
      if (hintView == null) {
        break missingId;
      }

      id = ViewIds.video_progress;
      TextView videoProgress = rootView.findViewById(id);
      if (videoProgress == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast.
      return new PasscodeBinding((ConstraintLayout) rootView, contentLayout, divider, titleView,
          logoView, passcodeControlView, keyboardView, footerView, hintView, videoProgress);
    }
    // The message names the first missing id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
