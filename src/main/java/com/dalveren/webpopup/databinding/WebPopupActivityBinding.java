package com.dalveren.webpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.co.R;
import com.dalveren.webpopup.WebPopupView;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Binding for the web pop-up activity's layout: the web view and the progress wheel over it.
 */
public final class WebPopupActivityBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ProgressWheel progressWheel;
  @NonNull
  public final WebPopupView webView;

  private WebPopupActivityBinding(@NonNull FrameLayout rootView, @NonNull ProgressWheel progressWheel,
      @NonNull WebPopupView webView) {
    this.rootView = rootView;
    this.progressWheel = progressWheel;
    this.webView = webView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPopupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_popup_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPopupActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }
      id = R.id.web_view;
      WebPopupView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }
      return new WebPopupActivityBinding((FrameLayout) rootView, progressWheel, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
