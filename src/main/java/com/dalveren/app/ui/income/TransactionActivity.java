/*
 * Activity that shows a single income list whose type comes from the type field. It builds the
 * income component the same way as MyIncomeActivity, sets the list as content, and picks the
 * action bar title from type.
 */
package com.dalveren.app.ui.income;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.income.list.IncomeListViewImpl;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.co.R;

public class TransactionActivity extends BaseActivity2 implements ComponentProvider<IncomeComponent> {
   private IncomeComponent incomeComponent;
   /**
    * Defaults to 0 and may be replaced from the intent's type extra; 2 selects the under-escrow
    * title, and any other value selects the released-amount title.
    */
   int type;

   @Override
   public IncomeComponent get() {
      return this.incomeComponent;
   }

   @Override
   protected void injectComponent(UserComponent userComponent) {
      DaggerIncomeComponent.Builder builder = DaggerIncomeComponent.builder();
      builder.userComponent(userComponent);
      builder.activityModule(new ActivityModule(this));
      IncomeComponent component = builder.build();
      // Stored before injection, so get() returns it from then on.
      this.incomeComponent = component;
      component.injectTransactionActivity(this);
   }

   @Override
   protected void onCreateContent(Bundle savedInstanceState) {
      setMainView(IncomeListViewImpl.build(this, this.type));
   }

   @Override
   protected void configureActionBar(ActionBarController.ActionBarConfig config) {
      config.setType(1);
      config.setStyle(0);
      if (this.type == 2) {
         config.setTitle(R.string.sp_label_under_escrow);
      } else {
         config.setTitle(R.string.sp_label_released_amount);
      }

   }
}
