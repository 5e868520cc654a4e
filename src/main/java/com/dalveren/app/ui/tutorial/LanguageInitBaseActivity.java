/*
 * Startup language-picker screen. It builds a TutorialComponent from the user component and
 * exposes it to child views through Provider2. Its whole content is a LanguageOptionView, with the
 * action bar hidden. onCreate makes the window full screen, sets its title and logs the language
 * view before the base class's creation runs.
 */
package com.dalveren.app.ui.tutorial;

import android.os.Bundle;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.tracking.trackingv3.StartupTracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class LanguageInitBaseActivity extends BaseActivity2 implements Provider2<TutorialComponent> {
   private TutorialComponent component;
   RiskLevelCalculator homeHelper;
   LoginStore loginStore;

   @Override
   protected void injectComponent(UserComponent userComponent) {
      // Builds the component with this activity as its ActivityModule, keeps it for get(), and
      // injects homeHelper and loginStore into this activity.
      TutorialInjector.Builder builder = TutorialInjector.builder();
      builder.component(userComponent);
      builder.activity(new ActivityModule(this));
      this.component = builder.build();
      this.component.injectLanguageInitActivity(this);
   }

   @Override
   public TutorialComponent get() {
      return this.component;
   }

   @Override
   protected void onCreate(Bundle bundle) {
      // Full screen, no status bar
      this.getWindow().setFlags(1024, 1024);
      this.getWindow().setTitle(ResourceHelper.getString(R.string.sp_label_select_language));
      StartupTracker.logLanguageView();
      super.onCreate(bundle);
   }

   @Override
   protected void onCreateContent(Bundle bundle) {
      // In its constructor LanguageOptionView casts this activity to Provider2 to reach a
      // TutorialComponent, so the component must already be built when this runs.
      this.setMainView(LanguageOptionViewImpl.build(this));
      this.getActionBarController().setVisibility(View.GONE);
   }

   @Override
   protected void configureActionBar(ActionBarController.ActionBarConfig config) {
      config.setStyle(1);
      config.setTitleRes(R.string.sp_label_select_language);
   }
}
