package com.dalveren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalveren.co.R;

/** Views of remote_tag_search_view: the search field and its clear button. */
public final class RemoteTagSearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView crossBtn;

  @NonNull
  public final EditText searchEdit;

  private RemoteTagSearchViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView crossBtn,
      @NonNull EditText searchEdit) {
    this.rootView = rootView;
    this.crossBtn = crossBtn;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteTagSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteTagSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.remote_tag_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteTagSearchViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    missingId: {
      missingId = "crossBtn";
      ImageView crossBtn = (ImageView) rootView.findViewById(R.id.cross_btn);
      if (crossBtn == null) {
        break missingId;
      }

      missingId = "searchEdit";
      EditText searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
      if (searchEdit == null) {
        break missingId;
      }

      return new RemoteTagSearchViewBinding((LinearLayout) rootView, crossBtn, searchEdit);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
