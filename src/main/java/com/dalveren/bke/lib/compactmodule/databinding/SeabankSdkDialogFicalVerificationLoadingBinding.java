/*
 * Binds the four named children of a loading dialog layout rooted in a LinearLayout: a Lottie
 * animation view, a title, a description and a top FrameLayout. inflate creates the view tree and
 * hands its root to bind, which resolves each child by ID in declaration order and either builds
 * the binding or throws naming the first one not found.
 */
package com.dalveren.bke.lib.compactmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalveren.co.R;

public final class SeabankSdkDialogFicalVerificationLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView avProgress;

  @NonNull
  public final TextView dialogDesc;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final FrameLayout flTopView;

  public SeabankSdkDialogFicalVerificationLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView avProgress, @NonNull TextView dialogDesc,
      @NonNull TextView dialogTitle, @NonNull FrameLayout flTopView) {
    this.rootView = rootView;
    this.avProgress = avProgress;
    this.dialogDesc = dialogDesc;
    this.dialogTitle = dialogTitle;
    this.flTopView = flTopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeabankSdkDialogFicalVerificationLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeabankSdkDialogFicalVerificationLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is always the layout's own LinearLayout and
    // bind can cast it; a requested attach happens through addView afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.seabank_sdk_dialog_fical_verification_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeabankSdkDialogFicalVerificationLoadingBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // Lookup order decides the error: with both dialog_desc and fl_top_view absent, the checks
    // stop at dialogDesc and report only that name.
    missingId: {
      missingId = "avProgress";
      LottieAnimationView avProgress = (LottieAnimationView) rootView.findViewById(R.id.av_progress);
      if (avProgress == null) {
        break missingId;
      }

      missingId = "dialogDesc";
      TextView dialogDesc = (TextView) rootView.findViewById(R.id.dialog_desc);
      if (dialogDesc == null) {
        break missingId;
      }

      missingId = "dialogTitle";
      TextView dialogTitle = (TextView) rootView.findViewById(R.id.dialog_title);
      if (dialogTitle == null) {
        break missingId;
      }

      missingId = "flTopView";
      FrameLayout flTopView = (FrameLayout) rootView.findViewById(R.id.fl_top_view);
      if (flTopView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, and only after all
      // four lookups have succeeded.
      return new SeabankSdkDialogFicalVerificationLoadingBinding((LinearLayout) rootView, avProgress,
          dialogDesc, dialogTitle, flTopView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
