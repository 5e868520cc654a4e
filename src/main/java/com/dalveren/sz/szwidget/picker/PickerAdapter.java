/*
 * Abstract adapter whose three picker hooks throw unless a subclass overrides them, so every hook
 * that BasePickerView calls must be implemented.
 */
package com.dalveren.sz.szwidget.picker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public int getVisibleItemCount() {
    throw null;
  }

  public int getSelectedRowIndex() {
    throw null;
  }

  void updateItemState(View view, boolean isInLine) {
    throw null;
  }
}
