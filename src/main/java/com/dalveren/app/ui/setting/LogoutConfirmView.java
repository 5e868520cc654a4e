package com.dalveren.app.ui.setting;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalveren.app.application.MainApplication;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.dialog.MaterialDialogCallbacks;
import com.dalveren.app.util.Provider2;
import com.dalveren.materialdialogs.MaterialDialog;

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
    * The login store is cleared before the overlay is shown and onLogout runs. commonService must
    * already be injected.
    */
   @Override
   public void logout() {
      MainApplication.get().getComponent().loginStore().clear();
      this.commonService.show();
      MainApplication.onLogout(false);
   }

   @Override
   public void onCancel() {
   }

   /**
    * Dialog clicks are routed through MaterialDialogCallbacks with this view as the callback.
    */
   @Override
   public void onNegativeClick(MaterialDialog dialog) {
      MaterialDialogCallbacks.onNegativeClick(this, dialog);
   }

   @Override
   public void onPositiveClick(MaterialDialog dialog) {
      MaterialDialogCallbacks.onPositiveClick(this, dialog);
   }

   void reset() {
   }
}
