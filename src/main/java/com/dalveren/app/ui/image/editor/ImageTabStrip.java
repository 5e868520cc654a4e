/*
 * A horizontally scrolling strip whose items come from an ItemAdapter. setAdapter stores the
 * adapter and rebuilds itemContainer with one view per position, each tagged with its index and
 * clicked through this strip. onClick reads the tag back and reports the position, the view, the
 * adapter's item and the container to the listener.
 */
package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ImageTabStrip extends HorizontalScrollView implements View.OnClickListener {

  private OnItemClickListener itemClickListener;

  private ImageTabStrip.ItemAdapter adapter;
  /**
   * Must be set before setAdapter is given a non-null adapter, since populateItems dereferences
   * it. Nothing in this class assigns it.
   */
  LinearLayout itemContainer;

  public ImageTabStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  void populateItems() {
    if (adapter != null) {
      // Clears the old views first, so calling this again replaces the items rather than appending
      // to them.
      itemContainer.removeAllViews();
      LinearLayout.LayoutParams params;
      for (int i = 0, size = adapter.getCount(); i<size; i++) {
        View item = adapter.createView(i, getContext());
        // onClick casts this index tag back to Integer to find the item's position.
        item.setTag(i);
        item.setOnClickListener(this);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f);
        // Every item gets weight 1.0, so any spare space along the container's orientation is
        // split evenly between the items.
        params.gravity = Gravity.CENTER_VERTICAL;
        itemContainer.addView(item, params);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Clicks do nothing while no listener is set.
    if (itemClickListener != null) {
      int position = (Integer) v.getTag();
      itemClickListener.onItemClick(position, v, adapter.getItem(position, v), itemContainer);
    }
  }

  /**
   * Passing null clears the adapter but leaves the old views in place, because populateItems does
   * nothing without an adapter.
   */
  public void setAdapter(ImageTabStrip.ItemAdapter adapter) {

    this.adapter = adapter;
    populateItems();
  }

  public void setItemClickListener(OnItemClickListener listener) {
    this.itemClickListener = listener;
  }

  public interface OnItemClickListener<T> {

    void onItemClick(int position, View view, T item, ViewGroup container);
  }

  public interface ItemAdapter<T> {

    int getCount();

    T getItem(int position, View view);

    View createView(int position, Context context);
  }
}
