/*
 * View binding for the list layout. inflate builds it under an optional parent, and bind resolves
 * the frame, button, loader box, tips and recycler views by id, throwing on the first one not
 * found. The resolved views are handed to the constructor and kept in final fields for the screen
 * that owns the layout.
 */
package com.dalveren.shopeepaysdk.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.shopeepaysdk.auth.LayoutIds;
import com.dalveren.shopeepaysdk.auth.ViewIds;
import com.dalveren.ui.component.button.PButton;
import com.dalveren.ui.component.loading.PDefaultLoaderBox;
import com.dalveren.ui.component.tips.PTips;

public final class ListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PButton submitButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final PDefaultLoaderBox progressView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Field names differ from ids: button becomes submitButton and loader_box becomes progressView.
   */
  private ListBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull PButton button, @NonNull PDefaultLoaderBox loaderBox, @NonNull PTips tipsView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.submitButton = button;
    this.frameLayout = frameLayout;
    this.progressView = loaderBox;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // There is no parent-free overload, so standalone callers pass null and false. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.list_frame;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // ViewIds.button is the same id the verification layout uses. findViewById searches only
      // this root's subtree, so the shared name does not clash.
      id = ViewIds.button;
      PButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.loader_box;
      PDefaultLoaderBox loaderBox = rootView.findViewById(id);
      if (loaderBox == null) {
        break missingId;
      }

      // The tips view must be present in the layout for bind to succeed.
      id = ViewIds.tips;
      PTips tipsView = rootView.findViewById(id);
      if (tipsView == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new ListBinding((RelativeLayout) rootView, frameLayout, button, loaderBox, tipsView,
          recyclerView);
    }
    // The message carries the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
