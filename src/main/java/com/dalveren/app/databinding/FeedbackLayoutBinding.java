package com.dalveren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.co.R;

/**
 * Views of chat_message_feedback_layout, a merge layout: the two feedback icons sit directly in
 * the view the layout was inflated into, which is the root.
 */
public final class FeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivFeedbackNegative;

  @NonNull
  public final ImageView ivFeedbackPositive;

  private FeedbackLayoutBinding(@NonNull View rootView, @NonNull ImageView ivFeedbackNegative,
      @NonNull ImageView ivFeedbackPositive) {
    this.rootView = rootView;
    this.ivFeedbackNegative = ivFeedbackNegative;
    this.ivFeedbackPositive = ivFeedbackPositive;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** A merge layout needs its parent: the views are inflated into it. */
  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.chat_message_feedback_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FeedbackLayoutBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    missingId: {
      missingId = "ivFeedbackNegative";
      ImageView ivFeedbackNegative = (ImageView) rootView.findViewById(R.id.iv_feedback_negative);
      if (ivFeedbackNegative == null) {
        break missingId;
      }

      missingId = "ivFeedbackPositive";
      ImageView ivFeedbackPositive = (ImageView) rootView.findViewById(R.id.iv_feedback_positive);
      if (ivFeedbackPositive == null) {
        break missingId;
      }

      return new FeedbackLayoutBinding(rootView, ivFeedbackNegative, ivFeedbackPositive);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
