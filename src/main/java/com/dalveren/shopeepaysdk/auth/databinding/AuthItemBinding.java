/*
 * View binding for the auth_item layout. inflate builds the layout, and bind looks up five child
 * views by id, failing at once if any is missing. The found views are exposed as final fields.
 * Several fields are named differently from their ids, so the constructor shows which view ends up
 * in which field.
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
import com.dalveren.ui.component.button.PButton;
import com.dalveren.ui.component.button.POutLineButton;

public final class AuthItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final POutLineButton closeButton;

  @NonNull
  public final PButton supportButton;

  @NonNull
  public final TextView titleText;

  /**
   * Maps ids to fields: auth_item_image goes to icon, auth_item_message to infoText, the outline
   * button to closeButton and the submit button to supportButton.
   */
  private AuthItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView messageView, @NonNull POutLineButton outlineButton,
      @NonNull PButton submitButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.icon = imageView;
    this.infoText = messageView;
    this.closeButton = outlineButton;
    this.supportButton = submitButton;
    this.titleText = titleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for the
    // root from that parent, and attaching is done separately. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.auth_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Views are checked in this order, so when several are missing the error names
      // auth_item_image first.
      id = ViewIds.auth_item_image;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.auth_item_message;
      TextView messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      id = ViewIds.auth_item_outline_button;
      POutLineButton outlineButton = rootView.findViewById(id);
      if (outlineButton == null) {
        break missingId;
      }

      id = ViewIds.auth_item_submit_button;
      PButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.auth_item_title;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AuthItemBinding((ConstraintLayout) rootView, imageView, messageView, outlineButton,
          submitButton, titleView);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
