/*
 * Two-tab container for orders. setupTabs runs once OrderTabViewLayout has bound tabLayout: it
 * creates the adapter, sizes the indicator to the tab count, sets the adapter and refreshes. Tab 0
 * is purchases and tab 1 is sales, and each tab's content is an OrderSelectionCell built with
 * exactly one of the two ids non-zero.
 */
package com.dalveren.app.ui.chat2.order;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.uikit.tab.TabAdapter;
import com.ixtefen.android.uikit.tab.TabView;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.ixtefen.android.uikit.tab.cell.TabHeaderCell;
import com.dalveren.app.ui.common.EqualWidthIndicator;
import com.dalveren.app.ui.common.TabTitleView;
import com.dalveren.co.R;

public class OrderTabView extends FrameLayout {

  TabView tabLayout;
  private OrderTabAdapter adapter;
  private final int shopId;
  private final int userId;

  public OrderTabView(Context context, int shopId, int userId) {
    super(context);
    this.shopId = shopId;
    this.userId = userId;
  }

  void setupTabs() {
    adapter = new OrderTabAdapter();
    // The indicator is built from the adapter's count, 2, before the adapter is set on the tab
    // view.
    tabLayout.setTabIndicator(new EqualWidthIndicator(adapter.getCount()));
    tabLayout.setAdapter(adapter);
    tabLayout.refresh();
  }

  private class OrderTabAdapter extends TabAdapter {

    @Override
    public TabCell getContentView(Context context, int position) {
      switch (position) {
        case 0:
          // The purchases tab passes 0 as the shop id and this view's userId. The sales tab below
          // passes this view's shopId and 0.
          return OrderSelectionCell_.create(context, 0, userId);

        case 1:
          return OrderSelectionCell_.create(context, shopId, 0);

        // getCount reports 2, which matches the two cases. Any other position yields null.
        default:
          return null;
      }
    }

    @Override
    public int getCount() {
      return 2;
    }

    @Override
    public TabHeaderCell getHeaderView(Context context, int position) {
      TabTitleView titleView = new TabTitleView(context);
      // A position without a case gets a title view with no text set.
      switch (position) {
        case 0:
          titleView.setTitle(ResourceHelper.getString(R.string.sp_purchases));
          break;
        case 1:
          titleView.setTitle(ResourceHelper.getString(R.string.sp_sales));
          break;
      }
      return titleView;
    }

    @Override
    public View getExtraView(Context context) {
      return null;
    }
  }
}
