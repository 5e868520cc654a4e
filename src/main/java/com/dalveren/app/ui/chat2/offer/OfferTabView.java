/*
 * Frame layout holding a two-tab view, with history first and the make-offer product list second.
 * setupTabs attaches an adapter and sizes the indicator to the adapter's count. The adapter takes
 * its headers from a static title array and builds each page on demand from the constructor's
 * fields. tabView must be assigned before setupTabs runs, which the inflater subclass does after
 * inflating its layout.
 */
package com.dalveren.app.ui.chat2.offer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.ui.chat2.offer.history.InflatedOfferHistoryListView;
import com.dalveren.app.ui.chat2.offer.make.OfferProductListLayout;
import com.dalveren.app.ui.common.EqualWidthIndicator;
import com.dalveren.app.ui.common.TabTitleView;
import com.dalveren.co.R;

public class OfferTabView extends FrameLayout {

  com.ixtefen.android.uikit.tab.TabView tabView;
  private final int userId;
  private final int entryPoint;
  private final boolean isEditable;
  private final int source;

  public OfferTabView(Context context, int userId, int entryPoint, boolean isEditable, int source) {
    super(context);
    this.userId = userId;
    this.entryPoint = entryPoint;
    this.isEditable = isEditable;
    this.source = source;
  }

  void setupTabs() {
    OfferTabAdapter adapter = new OfferTabAdapter();
    tabView.setAdapter(adapter);
    tabView.setTabIndicator(new EqualWidthIndicator(adapter.getCount()));
    tabView.refresh();
  }

  /**
   * Titles are resolved once, when the class is initialised, so they keep the resource values from
   * that moment. Index i here pairs with page i of the adapter.
   */
  private static final String[] tabTitles = {
      ResourceHelper.getString(R.string.sp_history), ResourceHelper.getString(R.string.sp_make_an_offer)
  };

  private class OfferTabAdapter extends com.ixtefen.android.uikit.tab.TabAdapter {
    @Override
    public com.ixtefen.android.uikit.tab.cell.TabHeaderCell getHeaderView(Context context, int index) {
      TabTitleView tabTitleView = new TabTitleView(context, tabTitles[index]);
      tabTitleView.setTitle(tabTitles[index]);
      return tabTitleView;
    }

    @Override
    public com.ixtefen.android.uikit.tab.cell.TabCell getContentView(Context context, int index) {
      switch (index) {
        case 0:
          // The history page receives entryPoint and source, but not userId.
          return InflatedOfferHistoryListView.build(context, entryPoint, source);
        case 1:
          return OfferProductListLayout
              .create(context,
                  userId,
                  entryPoint,
                  isEditable);
        // Any index other than 0 falls back to the product list, so an out-of-range index still
        // yields a page.
        default:
          return OfferProductListLayout
              .create(context,
                  userId,
                  entryPoint,
                  isEditable);
      }
    }

    @Override
    public int getCount() {
      return 2;
    }

    @Override
    public View getExtraView(Context context) {
      return null;
    }
  }
}
