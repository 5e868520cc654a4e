/*
 * Activity that shows the income tabs. injectComponent builds the income component from the user
 * component and this activity, the content is the tab layout built for mode, and the action bar
 * carries a chat action and the title resource. mode and title start at 0 and the my-income
 * string, and intent extras can replace them before use.
 */
package com.dalveren.app.ui.income;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ChatActionItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class MyIncomeActivity extends BaseActivity2 implements Provider2<IncomeComponent> {
   private IncomeComponent incomeComponent;
   int mode = 0;
   int title;

   public MyIncomeActivity() {
      this.title = R.string.sp_label_my_income;
   }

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
      // Stored before injecting, so get() already returns the component while injection runs.
      this.incomeComponent = component;
      component.injectIncomeActivity(this);
   }

   @Override
   protected void onCreateContent(Bundle savedInstanceState) {
      setMainView(IncomeTabLayoutImpl.build(this, this.mode));
   }

   @Override
   protected void configureActionBar(ActionBarController.ActionBarConfig config) {
      config.setType(1);
      config.setStyle(0);
      config.addAction(new ChatActionItem(this));
      config.setTitle(this.title);
   }
}
