package com.dalveren.app.ui.setting;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalveren.app.application.MainApplication;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.Provider2;

/**
 * The context must implement Provider2 with a SettingComponent. Otherwise the constructor throws
 * ClassCastException.
 */
public class LogoutConfirmView extends LinearLayout implements DialogHelper.DialogCallback {
   LoadingOverlay commonService;
   UiStatusStore store;

   public LogoutConfirmView(Context context) {
      super(context);
      // The created preview is not kept or attached.
      FontPreviewView.create(this.getContext());
      ((SettingComponent)((Provider2)this.getContext()).get2()).inject(this);
   }

   /**
    * The confirm button logs out: the login store is cleared before the overlay is shown and
    * onLogout runs. commonService must already be injected.
    */
   @Override
   public void onPositive() {
      MainApplication.get().getComponent().loginStore().clear();
      this.commonService.show();
      MainApplication.onLogout(false);
   }

   @Override
   public void onCancel() {
   }

   void reset() {
   }
}
