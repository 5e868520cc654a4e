/*
 * Welcome tutorial screen. It builds a TutorialComponent from the user component, serves it to
 * child views through Provider2, and shows a TutorialView pager as its only content with the
 * action bar hidden. The status bar is made transparent, and the system bars are hidden again each
 * time the window regains focus. The risk level from homeHelper decides whether the welcome view
 * is logged and whether a returning result closes the screen.
 */
package com.dalveren.app.ui.tutorial;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.tracking.trackingv3.StartupTracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.theme.ThemeManager;

public class TutorialBaseActivity extends BaseActivity2 implements Provider2<TutorialComponent> {
   private TutorialComponent component;
   RiskLevelCalculator homeHelper;
   LoginStore loginStore;

   // Immersive full screen, also drawn under a display cutout
   private void hideSystemUi() {
      // Cutout mode needs API 28 and is skipped below it; the visibility flags differ between API
      // 19 and up and older levels.
      int sdkVersion = Build.VERSION.SDK_INT;
      if (sdkVersion >= 28) {
         WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
         attributes.layoutInDisplayCutoutMode = 1;
         this.getWindow().setAttributes(attributes);
      }

      this.getWindow().getDecorView().setSystemUiVisibility(sdkVersion >= 19 ? 3846 : 1798);
   }

   @Override
   protected void injectComponent(UserComponent userComponent) {
      TutorialInjector.Builder builder = TutorialInjector.builder();
      builder.component(userComponent);
      builder.activity(new ActivityModule(this));
      this.component = builder.build();
      this.component.injectTutorialActivity(this);
   }

   @Override
   public TutorialComponent get() {
      return this.component;
   }

   public void finishOnResult(int resultCode) {
      // resultCode is ignored. The screen closes only when calculateRiskLevel returns nonzero; a
      // level of 0 keeps it open.
      if (this.homeHelper.calculateRiskLevel() != 0) {
         this.finish();
      }

   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // Pending state is cleared after the default back handling, the same clearing the slide
      // start button does before finishing.
      this.loginStore.clearPending();
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      ThemeManager.getInstance().makeTransparentStatusBar(this);
      // homeHelper is read here, so it must already be injected by the time super.onCreate
      // returns.
      if (this.homeHelper.calculateRiskLevel() == 0) {
         StartupTracker.logWelcomeView();
      }

      BBTimeHelper.refresh();
      // Replaces the injected loginStore with the application component's instance, which is the
      // one onBackPressed later clears.
      this.loginStore = ShopeeApplication.getAppComponentHolder().getAppComponent().loginStore();
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      // Hiding runs on every focus gain, not once in onCreate, so the bars are hidden again
      // whenever the window comes back into focus.
      if (hasFocus) {
         this.hideSystemUi();
      }

   }

   @Override
   protected void onCreateContent(Bundle bundle) {
      this.setMainView(TutorialViewImpl.build(this, false));
      this.getActionBarController().setVisibility(View.GONE);
   }

   @Override
   protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
      actionBarConfig.setStyle(1);
   }
}
