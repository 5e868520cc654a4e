/*
 * A callback handed the BaseRecyclerAdapter.ViewProvider that was selected.
 */
package com.dalveren.app.ui.base;

public interface ActionCallback {
  void onSelected(BaseRecyclerAdapter.ViewProvider viewProvider);
}
