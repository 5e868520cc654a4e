/*
 * Pairs one row's value and optional tag with the code that creates, binds and classifies its
 * view. BaseItemAdapter calls createView only when no view is recycled, but calls bindView every
 * time.
 */
package com.dalveren.app.ui.base;

import android.content.Context;
import android.view.View;

public abstract class ItemBinder<V extends View, T> {

  private T value;
  private Object tag;

  abstract public V createView(Context context, T item, int position);

  abstract public void bindView(V view, T item);

  abstract public int getViewType();

  public T getValue() {
    return value;
  }

  public Object getTag() {
    return tag;
  }

  public void setValue(T value) {
    this.value = value;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }
}
