package com.dalveren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalveren.app.ui.notification.tooltip.OverlayView;
import com.dalveren.co.R;

/** Views of noti_tooltip_overlay_layout: the dimming overlay behind the tooltip. */
public final class NotiTooltipOverlayLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OverlayView overlay;

  private NotiTooltipOverlayLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull OverlayView overlay) {
    this.rootView = rootView;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotiTooltipOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotiTooltipOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.noti_tooltip_overlay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotiTooltipOverlayLayoutBinding bind(@NonNull View rootView) {
    OverlayView overlay = (OverlayView) rootView.findViewById(R.id.overlay);
    if (overlay == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("overlay"));
    }
    return new NotiTooltipOverlayLayoutBinding((FrameLayout) rootView, overlay);
  }
}
