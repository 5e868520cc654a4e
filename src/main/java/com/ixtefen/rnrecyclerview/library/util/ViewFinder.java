/*
 * Collects every descendant of a view group whose tag equals the given object, in depth-first
 * pre-order. It hands a collecting visitor to the tree walker. The group passed in is not checked
 * itself, only its children and their descendants.
 */
package com.ixtefen.rnrecyclerview.library.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewFinder {
  public static List<View> findViewsByTag(ViewGroup viewGroup, Object tag) {
    TagCollector tagCollector = new TagCollector(tag);
    ViewTreeWalker.create(tagCollector).walk(viewGroup);
    return tagCollector.getViews();
  }

  private static class TagCollector implements ViewTreeWalker.ViewVisitor {

    private final List<View> views = new ArrayList<View>();;
    private final Object tag;

    private List<View> getViews() {
      return views;
    }

    @Override
    public void visit(View view) {
      Object tagValue = view.getTag();
      // Untagged views never match, so searching for a null tag always returns an empty list.
      if (tagValue != null && tagValue.equals(tag)) {
        views.add(view);
      }
    }

    private TagCollector(Object tag) {
      this.tag = tag;
    }
  }
}
