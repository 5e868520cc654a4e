/*
 * Dependency-injection component for the income screens, built through DaggerIncomeComponent by
 * both activities. Besides the injector interfaces it extends, it fills fields of the balance
 * cell, of a banner cell typed as IncomeCellBase, and of the two income activities.
 */
package com.dalveren.app.ui.income;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.dialog.WeekPickerView;
import com.dalveren.app.ui.income.cell.IncomeBalanceCell;
import com.dalveren.app.ui.income.cell.IncomeCellBase;
import com.dalveren.app.ui.income.list.IncomeListView;

public interface IncomeComponent extends ActivityHost, IncomeListView.ListComponent, WeekPickerView.WeekPickerInjector, IncomeTabLayout.IncomeTabLayoutInjector {
   void injectBalanceCell(IncomeBalanceCell cell);

   void injectBannerCell(IncomeCellBase cell);

   void injectIncomeActivity(MyIncomeActivity activity);

   void injectTransactionActivity(TransactionActivity activity);
}
