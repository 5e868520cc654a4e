/*
 * Wraps the views of the auth_layout layout. inflate builds the view tree without attaching it,
 * adds it to the parent only when asked, and hands the root to bind. bind looks up the submit
 * button, title and description views by ID and casts the root to ConstraintLayout. If any lookup
 * returns null, bind throws NullPointerException naming the missing resource.
 */
package com.dalveren.shopeepaysdk.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.shopeepaysdk.auth.R;
import com.dalveren.ui.component.button.PButton;

public final class AuthLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PButton submitButton;

  @NonNull
  public final TextView titleView;

  private AuthLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull PButton submitButton,
      @NonNull TextView titleView, @NonNull TextView descriptionView) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, which
    // is what bind needs; parent only supplies layout params.
    View root = inflater.inflate(R.layout.auth_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break out of the labeled block it names
    // exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.auth_auth_submit_button;
      PButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.auth_auth_title_tv;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.auth_auth_description_tv;
      TextView descriptionView = rootView.findViewById(id);
      if (descriptionView == null) {
        break missingId;
      }

      // The cast requires auth_layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AuthLayoutBinding((ConstraintLayout) rootView, submitButton, titleView,
          descriptionView);
    }
    // Converts the numeric ID into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
