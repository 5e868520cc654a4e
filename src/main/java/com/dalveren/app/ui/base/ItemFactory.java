/*
 * Supplies the item count, each item's view type and a view for each type.
 */
package com.dalveren.app.ui.base;

import android.content.Context;
import android.view.View;

public interface ItemFactory<T> {

  int getItemCount();

  int getItemType(T item, int pos);

  View createItemView(Context context, int viewType);

}
