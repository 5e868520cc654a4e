/*
 * Binds the web popup layout, a FrameLayout root holding a ProgressWheel and a WebPopupView, to
 * typed fields. inflate builds the view tree from WebPopupLayoutIds and passes it to bind, which
 * finds each child by its WebPopupViewIds entry and fails at once if either is absent.
 */
package com.dalveren.webpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.dalveren.webpopup.WebPopupLayoutIds;
import com.dalveren.webpopup.WebPopupView;
import com.dalveren.webpopup.WebPopupViewIds;

public final class WebPopupBinding {

  public final ProgressWheel progressWheel;

  private final FrameLayout rootView;

  public final WebPopupView webPopupView;

  private WebPopupBinding(
      FrameLayout rootView,
      ProgressWheel progressWheel,
      WebPopupView webPopupView) {
    this.rootView = rootView;
    this.progressWheel = progressWheel;
    this.webPopupView = webPopupView;
  }

  public static WebPopupBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup jump out with id still set to the missing view, so
    // the error names the first absent one.
    missingId: {
      id = WebPopupViewIds.progressWheelId;
      ProgressWheel progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = WebPopupViewIds.webPopupViewId;
      WebPopupView webPopupView = rootView.findViewById(id);
      if (webPopupView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new WebPopupBinding((FrameLayout) rootView, progressWheel, webPopupView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static WebPopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebPopupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterward keeps root as the inflated view;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(WebPopupLayoutIds.webPopupLayoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public FrameLayout getRootView() {
    return rootView;
  }
}
