/*
 * Tab container for the income screen. The constructor pulls injected dependencies from the
 * hosting context's component, and setupTabs later builds an adapter from the wallet flag and the
 * mode and attaches it to tabView. The adapter decides the tab count (one tab in mode 1, two
 * otherwise), which list type each tab shows, and which title set heads the tabs. tabView and
 * userInfo must both be set before setupTabs runs, since it reads both.
 */
package com.dalveren.app.ui.income;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.uikit.tab.TabAdapter;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.ixtefen.android.uikit.tab.cell.TabHeaderCell;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.common.EqualWidthIndicator;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TabTitleView;
import com.dalveren.app.ui.income.list.IncomeListViewImpl;
import com.dalveren.app.ui.view.PrimaryColorCell;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.co.R;

public class IncomeTabLayout extends FrameLayout {
   /**
    * Fixed by the caller: 1 yields a single tab, 0 splits the two tabs across list types, and any
    * other value shows list type 2 in each tab.
    */
   private final int mode;
   MaterialTabView tabView;
   UserInfo userInfo;

   /**
    * The context must be a ComponentProvider whose component is an IncomeComponent, or the casts
    * in the constructor fail; injection sets userInfo before any view work happens.
    */
   public IncomeTabLayout(Context context, int mode) {
      super(context);
      this.mode = mode;
      ((IncomeComponent)((ComponentProvider)context).getComponent()).injectTabLayout(this);
   }

   /**
    * Example: mode 0 gives two tabs, so an EqualWidthIndicator for 2 is set; mode 1 gives one tab,
    * so the shadow offset is zeroed and no indicator is set.
    */
   void setupTabs() {
      IncomeTabLayout.IncomeTabAdapter adapter = new IncomeTabLayout.IncomeTabAdapter(this.userInfo.isWalletFeatureOn(), this.mode);
      this.tabView.setAdapter(adapter);
      if (adapter.getCount() <= 1) {
         this.tabView.setShadowOffset(0);
      } else {
         this.tabView.setTabIndicator(new EqualWidthIndicator(adapter.getCount()));
      }

      this.tabView.refresh();
   }

   public interface IncomeTabLayoutInjector {
      void injectTabLayout(IncomeTabLayout layout);
   }

   private static class IncomeTabAdapter extends TabAdapter {
      private static final String[] escrowTitles;
      private final int mode;
      private static final String[] walletTitles;
      private final boolean walletFeatureOn;

      static {
         // Titles are resolved once, when the class is initialised, and shared by every adapter
         // instance; each array holds two headers indexed by tab position.
         escrowTitles = new String[]{ResourceHelper.getString(R.string.sp_label_escrow_income), ResourceHelper.getString(R.string.sp_label_offline_income)};
         walletTitles = new String[]{ResourceHelper.getString(R.string.sp_label_wallet_ongoing_orders), ResourceHelper.getString(R.string.sp_label_wallet_completed_orders)};
      }

      public IncomeTabAdapter(boolean walletFeatureOn, int mode) {
         this.walletFeatureOn = walletFeatureOn;
         this.mode = mode;
      }

      @Override
      public int getCount() {
         int count;
         if (this.mode != 1) {
            count = 2;
         } else {
            count = 1;
         }

         return count;
      }

      @Override
      public View getExtraView(Context context) {
         return null;
      }

      @Override
      public TabCell getContentView(Context context, int position) {
         TabCell content;
         // With mode 0 and the wallet on, tab 0 shows list type 2 and tab 1 shows list type 0;
         // with the wallet off, tab 1 shows type 1 instead.
         if (this.mode != 0) {
            content = IncomeListViewImpl.build(context, 2);
         } else if (position != 0) {
            if (position != 1) {
               content = new PrimaryColorCell(context);
            } else {
               content = IncomeListViewImpl.build(context, !this.walletFeatureOn ? 1 : 0);
            }
         } else {
            content = IncomeListViewImpl.build(context, 2);
         }

         return content;
      }

      @Override
      public TabHeaderCell getHeaderView(Context context, int position) {
         TabTitleView titleView = new TabTitleView(context);
         String[] titles;
         if (this.walletFeatureOn) {
            titles = walletTitles;
         } else {
            titles = escrowTitles;
         }

         // position indexes a two-entry array, so only positions 0 and 1 have titles.
         titleView.setTitle(titles[position]);
         // A single tab needs no header
         if (this.getCount() <= 1) {
            titleView.setVisibility(View.GONE);
         }

         return titleView;
      }
   }
}
