/*
 * Base RecyclerView adapter holding optional header and footer view providers; the footer is set
 * through the ActionCallback onSelected method.
 */
package com.dalveren.app.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends
    RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ActionCallback {

  protected ViewProvider headerProvider;
  protected ViewProvider footerProvider;

  @Override
  public void onSelected(ViewProvider viewProvider) {
    this.footerProvider = viewProvider;
  }

  public boolean isContentEmpty() {
    int decor = (hasFooter() ? 1 : 0) + (hasHeader() ? 1 : 0);
    // Empty means only decor rows remain; for example, one item with only a footer set counts as
    // empty.
    return getItemCount() - decor == 0;
  }

  protected boolean hasFooter() {
    return footerProvider != null;
  }

  protected boolean hasHeader() {
    return headerProvider != null;
  }

  public void setHeaderProvider(ViewProvider headerProvider) {
    this.headerProvider = headerProvider;
  }

  /**
   * Supplies the header or footer view on demand.
   */
  public interface ViewProvider {

    View get();

  }

}
