package com.ixtefen.rnrecyclerview.library.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Walks the view tree visiting all view with the specified visitor.
 * 
 */
public class ViewTreeWalker {
  private final ViewVisitor visitor;

  /**
   * Interface implemented to visit views. E.g. a visitor might search for views 
   * with a specific tag.
   * 
   */
  public interface ViewVisitor {
    void visit(View view);
  }

  private ViewTreeWalker(ViewVisitor visitor) {
    this.visitor = visitor;
  }
  
  public static ViewTreeWalker create(ViewVisitor visitor) {
    return new ViewTreeWalker(visitor);
  }
  
  /**
   * Depth-first, parent before children. The given root itself is never visited, only its
   * descendants. Recursion goes as deep as the tree.
   */
  public void walk(ViewGroup view) {
    int childCount = view.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View childView = view.getChildAt(i);
      this.visitor.visit(childView);
      if (childView instanceof ViewGroup) {
        walk((ViewGroup) childView);
      }
    }
  }
}
