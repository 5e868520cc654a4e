package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The editor's sub-tool menu (SubToolMenu_ binds its layout): one child view per adapter item in
 * container, as {@link ImageTabStrip} builds its strip; a tap hands the item to the binder.
 */
public class EditorContract extends FrameLayout implements View.OnClickListener {

  /** Bound by SubToolMenu_ before afterViewBinding runs. */
  protected LinearLayout container;

  private ItemAdapter<?> adapter;
  private ItemBinder<?> binder;

  public EditorContract(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** An adapter set before the layout was bound is filled in now. */
  protected void afterViewBinding() {
    populateItems();
  }

  public void setAdapter(ItemAdapter<?> adapter) {
    this.adapter = adapter;
    populateItems();
  }

  public void setItemBinder(ItemBinder<?> binder) {
    this.binder = binder;
  }

  /** Rebuilds the children in adapter order; without an adapter or before binding it does nothing. */
  void populateItems() {
    if (adapter == null || container == null) {
      return;
    }
    container.removeAllViews();
    for (int i = 0, size = adapter.getCount(); i < size; i++) {
      View item = adapter.createView(i, getContext());
      item.setTag(i);
      item.setOnClickListener(this);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
      params.gravity = Gravity.CENTER_VERTICAL;
      container.addView(item, params);
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void onClick(View v) {
    if (binder != null && adapter != null) {
      int position = (Integer) v.getTag();
      ((ItemBinder) binder).bind(position, v, adapter.getItem(position, v), container);
    }
  }

  /** The menu's items: the same contract as the tab strip's adapter. */
  public interface ItemAdapter<T> extends ImageTabStrip.ItemAdapter<T> {
  }

  /** Acts on a tapped item. */
  public interface ItemBinder<T> {
    void bind(int position, View view, T data, ViewGroup parent);
  }
}
