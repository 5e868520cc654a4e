/*
 * Wraps a facial verification layout whose root is a RelativeLayout, exposing a CameraView from
 * the otaliastudios camera library, a FrameLayout, a tips image, tips title and description text,
 * and a nested RelativeLayout. Callers either inflate the layout through one of two inflate
 * overloads or hand an existing root to bind; both paths end in bind, which checks six IDs in turn
 * and throws on the first absent one.
 */
package com.dalveren.bke.lib.compactmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.otaliastudios.cameraview.CameraView;
import com.dalveren.co.R;

public final class SeabankSdkLayoutFacialVerifyViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CameraView cvFacialVerification;

  @NonNull
  public final FrameLayout flFacial;

  @NonNull
  public final ImageView ivTipsImage;

  @NonNull
  public final RelativeLayout rlFacialBase;

  @NonNull
  public final TextView tvTipsDesc;

  @NonNull
  public final TextView tvTipsTitle;

  /**
   * Plain field assignment with no lookup; a caller other than bind must supply views that really
   * belong to rootView, since nothing here checks it.
   */
  public SeabankSdkLayoutFacialVerifyViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraView cvFacialVerification, @NonNull FrameLayout flFacial,
      @NonNull ImageView ivTipsImage, @NonNull RelativeLayout rlFacialBase,
      @NonNull TextView tvTipsDesc, @NonNull TextView tvTipsTitle) {
    this.rootView = rootView;
    this.cvFacialVerification = cvFacialVerification;
    this.flFacial = flFacial;
    this.ivTipsImage = ivTipsImage;
    this.rlFacialBase = rlFacialBase;
    this.tvTipsDesc = tvTipsDesc;
    this.tvTipsTitle = tvTipsTitle;
  }

  /**
   * Returns the outermost view, the same object bind received and cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the result stays detached and the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static SeabankSdkLayoutFacialVerifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeabankSdkLayoutFacialVerifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: inflating with false yields the layout root, which bind
    // needs, whereas true would make the inflater return the parent instead.
    View root = inflater.inflate(R.layout.seabank_sdk_layout_facial_verify_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeabankSdkLayoutFacialVerifyViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // missingId is assigned before each findViewById so that, whichever lookup returns null, the
    // break leaves the field name of that view for the exception message.
    missingId: {
      missingId = "cvFacialVerification";
      CameraView cvFacialVerification = (CameraView) rootView.findViewById(R.id.cv_facial_verification);
      if (cvFacialVerification == null) {
        break missingId;
      }

      missingId = "flFacial";
      FrameLayout flFacial = (FrameLayout) rootView.findViewById(R.id.fl_facial);
      if (flFacial == null) {
        break missingId;
      }

      missingId = "ivTipsImage";
      ImageView ivTipsImage = (ImageView) rootView.findViewById(R.id.iv_tips_image);
      if (ivTipsImage == null) {
        break missingId;
      }

      missingId = "rlFacialBase";
      RelativeLayout rlFacialBase = (RelativeLayout) rootView.findViewById(R.id.rl_facial_base);
      if (rlFacialBase == null) {
        break missingId;
      }

      missingId = "tvTipsDesc";
      TextView tvTipsDesc = (TextView) rootView.findViewById(R.id.tv_tips_desc);
      if (tvTipsDesc == null) {
        break missingId;
      }

      missingId = "tvTipsTitle";
      TextView tvTipsTitle = (TextView) rootView.findViewById(R.id.tv_tips_title);
      if (tvTipsTitle == null) {
        break missingId;
      }

      return new SeabankSdkLayoutFacialVerifyViewBinding((RelativeLayout) rootView,
          cvFacialVerification, flFacial, ivTipsImage, rlFacialBase, tvTipsDesc, tvTipsTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
