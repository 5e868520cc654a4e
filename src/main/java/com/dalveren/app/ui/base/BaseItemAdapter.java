/*
 * A BaseAdapter that expands a list of models into ItemBinder rows through the subclass's
 * buildItems. The row count, view types and views all come from those binders, not from the
 * models.
 */
package com.dalveren.app.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

abstract public class BaseItemAdapter<T> extends BaseAdapter {

  List<T> items = new ArrayList<>();
  List<ItemBinder> wrappers = new ArrayList<>();

  public ItemBinder getItem(int position) {
    return wrappers.get(position);
  }

  public void setItems(List<T> items) {
    this.items = items;
    this.wrappers = this.buildItems(items);
  }

  /** The models shown (each may take several rows). */
  public int getItemCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    // Ids are row positions, so a row's id changes whenever setItems rebuilds the rows.
    return position;
  }

  @Override
  public int getCount() {
    return wrappers.size();
  }

  @Override
  public int getItemViewType(int position) {
    return wrappers.get(position).getViewType();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ItemBinder wrapper = getItem(position);
    // A view is created only when none is recycled, but binding runs on every call, so a reused
    // view of the same type shows the current row's value.
    if (convertView == null) {
      convertView = wrapper.createView(parent.getContext(), wrapper.getValue(), position);
    }
    wrapper.bindView(convertView, wrapper.getValue());
    return convertView;
  }

  @Override
  public int getViewTypeCount() {
    return countViewTypes();
  }

  abstract protected int countViewTypes();

  abstract protected List<ItemBinder> buildItems(List<T> values);
}
