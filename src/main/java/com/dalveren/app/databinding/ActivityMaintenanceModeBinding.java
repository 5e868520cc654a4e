package com.dalveren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalveren.co.R;

/** Views of activity_maintenance_mode: the maintenance screen's social links. */
public final class ActivityMaintenanceModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView socialFacebook;

  @NonNull
  public final ImageView socialInstagram;

  @NonNull
  public final ImageView socialTiktok;

  @NonNull
  public final ImageView socialTwitter;

  private ActivityMaintenanceModeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView socialFacebook, @NonNull ImageView socialInstagram,
      @NonNull ImageView socialTiktok, @NonNull ImageView socialTwitter) {
    this.rootView = rootView;
    this.socialFacebook = socialFacebook;
    this.socialInstagram = socialInstagram;
    this.socialTiktok = socialTiktok;
    this.socialTwitter = socialTwitter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenanceModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintenanceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_maintenance_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintenanceModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.social_facebook;
      ImageView socialFacebook = (ImageView) rootView.findViewById(id);
      if (socialFacebook == null) {
        break missingId;
      }
      id = R.id.social_instagram;
      ImageView socialInstagram = (ImageView) rootView.findViewById(id);
      if (socialInstagram == null) {
        break missingId;
      }
      id = R.id.social_tiktok;
      ImageView socialTiktok = (ImageView) rootView.findViewById(id);
      if (socialTiktok == null) {
        break missingId;
      }
      id = R.id.social_twitter;
      ImageView socialTwitter = (ImageView) rootView.findViewById(id);
      if (socialTwitter == null) {
        break missingId;
      }
      return new ActivityMaintenanceModeBinding((LinearLayout) rootView, socialFacebook,
          socialInstagram, socialTiktok, socialTwitter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
