/*
 * View binding for the pass_code_alt layout, the _alt twin of PassCodeBinding. It reads the _alt
 * ids for the input, title and forget views and shares the divider and secure_keyboard ids. bind
 * checks each id in order and throws a NullPointerException naming the first one missing.
 * Otherwise it wraps the views in final fields.
 */
package com.dalveren.shopeepaysdk.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.shopeepaysdk.auth.LayoutIds;
import com.dalveren.shopeepaysdk.auth.ViewIds;
import com.dalveren.shopeepaysdk.auth.password.ui.view.PassCodeInputView;
import com.dalveren.shopeepaysdk.auth.safekeyboard.SecureKeyboardView;

public final class PassCodeAltBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final PassCodeInputView passwordView;

  @NonNull
  public final SecureKeyboardView keyboardView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout layoutContainer;

  /**
   * The forget text is stored as tvHint. layoutContainer is the same object as rootView, exposed
   * under a second name.
   */
  private PassCodeAltBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull PassCodeInputView passCodeInputView, @NonNull TextView titleView,
      @NonNull TextView forgetView, @NonNull SecureKeyboardView keyboardView) {
    this.rootView = rootView;
    this.layoutContainer = rootView;
    this.divider = divider;
    this.tvHint = forgetView;
    this.passwordView = passCodeInputView;
    this.keyboardView = keyboardView;
    this.tvTitle = titleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassCodeAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params and attaches only on request. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.pass_code_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassCodeAltBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Only this lookup and the next two use the _alt ids. divider and secure_keyboard share
      // their ids with PassCodeBinding.
      id = ViewIds.pass_code_input_alt;
      PassCodeInputView passCodeInputView = rootView.findViewById(id);
      if (passCodeInputView == null) {
        break missingId;
      }

      id = ViewIds.input_title_alt;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.input_forget_alt;
      TextView forgetView = rootView.findViewById(id);
      if (forgetView == null) {
        break missingId;
      }

      id = ViewIds.secure_keyboard;
      SecureKeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast, since it also becomes
      // layoutContainer.
      return new PassCodeAltBinding((ConstraintLayout) rootView, divider, passCodeInputView,
          titleView, forgetView, keyboardView);
    }
    // The message names the first missing id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
