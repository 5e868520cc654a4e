/*
 * A Builder collects a context and a PhotoEditorView, and build() hands the builder to the private
 * constructor. The constructor copies the context and the builder's root view into fields. Callers
 * pass EditorAction instances to apply.
 */
package com.dalveren.sz.mediasdk.photoedit.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoEditor {

  private Context context;
  private View view;


  /**
   * Reachable only through Builder.build(); the context must be non-null because getSystemService
   * is called on it.
   */
  private PhotoEditor(Builder builder) {

    context = builder.context;
    PhotoEditorView parentView = builder.editorView;
    view = builder.rootView;

    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    List<PhotoEditorBase> removeViews = new ArrayList<>();
    List<PhotoEditorBase> redoViews = new ArrayList<>();

    HashMap<PhotoEditorBase, Integer> viewDrawables = new HashMap<>();

  }

  public static class Builder {

    private Context context;
    private PhotoEditorView editorView;
    private View rootView;

    public Builder(Context context, PhotoEditorView editorView) {
      this.context = context;
      this.editorView = editorView;
    }

    // Has no effect; returns this builder for chaining.
    public Builder setEnabled(boolean enabled) {
      return this;
    }

    /**
     * Each call creates a new editor from the builder's current field values.
     */
    public PhotoEditor build() {
      return new PhotoEditor(this);
    }
  }

  public void apply(EditorAction editorAction) {

  }

}
