/*
 * View binding for the pass_code layout. It finds the divider, pass code input, title, forget text
 * and secure keyboard by id and keeps them in final fields. If an id is not found, it throws a
 * NullPointerException naming the first one. Its fields match PassCodeAltBinding one for one in
 * name and type.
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

public final class PassCodeBinding {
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
   * The forget text is stored as tvHint, and layoutContainer simply refers to rootView.
   */
  private PassCodeBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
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
  public static PassCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params and adds the root only when asked. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.pass_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // pass_code_input, input_title and input_forget are the non-alt ids, so this binding fails
      // on the pass_code_alt layout.
      id = ViewIds.pass_code_input;
      PassCodeInputView passCodeInputView = rootView.findViewById(id);
      if (passCodeInputView == null) {
        break missingId;
      }

      id = ViewIds.input_title;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.input_forget;
      TextView forgetView = rootView.findViewById(id);
      if (forgetView == null) {
        break missingId;
      }

      id = ViewIds.secure_keyboard;
      SecureKeyboardView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast.
      return new PassCodeBinding((ConstraintLayout) rootView, divider, passCodeInputView, titleView,
          forgetView, keyboardView);
    }
    // The message names the first missing id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
