package com.dalveren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dalveren.co.R;

/** Views of activity_remote_tag_selection: back button, search field, pull-to-refresh and tag list. */
public final class ActivityRemoteTagSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView remoteTagRv;

  @NonNull
  public final RemoteTagSearchViewBinding searchView;

  private ActivityRemoteTagSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView remoteTagRv, @NonNull RemoteTagSearchViewBinding searchView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.refreshLayout = refreshLayout;
    this.remoteTagRv = remoteTagRv;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteTagSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteTagSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_remote_tag_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteTagSelectionBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    missingId: {
      missingId = "backButton";
      ImageView backButton = (ImageView) rootView.findViewById(R.id.back_button);
      if (backButton == null) {
        break missingId;
      }

      missingId = "refreshLayout";
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      missingId = "remoteTagRv";
      RecyclerView remoteTagRv = (RecyclerView) rootView.findViewById(R.id.remote_tag_rv);
      if (remoteTagRv == null) {
        break missingId;
      }

      missingId = "searchView";
      View searchView = rootView.findViewById(R.id.search_view);
      if (searchView == null) {
        break missingId;
      }
      RemoteTagSearchViewBinding binding_searchView = RemoteTagSearchViewBinding.bind(searchView);

      return new ActivityRemoteTagSelectionBinding((LinearLayout) rootView, backButton,
          refreshLayout, remoteTagRv, binding_searchView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
