/*
 * Handles the logout, clear-cache and account-deletion actions of an account settings ScrollView,
 * each behind a confirmation dialog built by DialogHelper. Logout first asks ProductUploader for a
 * pending upload; if there is one it is paused and the user is asked whether to drop it, where yes
 * cancels the task, removes its product from UploadStore2 and logs out, and no resumes it. The
 * fields are not set in this class and must be filled before any click handler runs.
 */
package com.dalveren.app.ui.myaccount.v2;

import android.app.Activity;
import android.util.Pair;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UploadStore2;
import com.dalveren.app.domain.interactor.CacheInteractor;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.product.ProductInfo;
import com.dalveren.app.util.product.ProductUploadTask;
import com.dalveren.app.util.product.ProductUploader;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

public class AccountSettingsView extends ScrollView
{
    Activity activity;

    LoadingOverlay progress;

    CacheInteractor cacheInteractor;

    ProductUploader uploader;

    Navigator navigator;

    UploadStore2 uploadStore;

    protected AccountSettingsView()
    {
        super(null);
    }

    public void onLogoutClicked()
    {
        // A null pair means no upload is pending; otherwise first is the product and second the
        // running task.
        Pair<ProductInfo, ProductUploadTask> pendingUpload = this.uploader.getPendingUpload();
        if (pendingUpload != null) {
            // Paused before the dialog so the upload does not advance while the user decides; each
            // dialog button then either cancels or resumes it.
            pendingUpload.second.pause();
            showPendingUploadDialog(pendingUpload);
        }
        else
        {
            showLogoutDialog();
        }
    }

    public void onClearCacheClicked()
    {
        showClearCacheDialog();
    }

    public void onDeleteAccountClicked()
    {
        // Confirming opens account deletion through the navigator; cancelling only dismisses the
        // dialog.
        DialogHelper.showMaterialDialog(
                getContext(),
                0,
                R.string.sp_account_deletion_warning,
                R.string.sp_label_cancel,
                R.string.sp_label_ok,
                new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        navigator.openAccountDeletion();
                    }
                },
                false);
    }

    private void logout()
    {
        // The overlay is shown before the application-wide logout, and the hosting activity is
        // finished afterwards, which closes this screen.
        progress.show();
        ShopeeApplication.get().logout();

        activity.finish();
    }

    private void showClearCacheDialog()
    {
        DialogHelper.showConfirmDialog(getContext(), R.string.settings_dialog_clear_cache, R.string.sp_label_no, R.string.sp_label_yes, new DialogHelper.DialogCallback() {
            @Override
            public void onPositive()
            {
                // The toast is shown right after clearCache returns; no result of that call is
                // checked.
                cacheInteractor.clearCache();
                Toast.makeText(getContext(), R.string.settings_cache_cleared, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNegative()
            {

            }
        });
    }

    private void showLogoutDialog()
    {
        DialogHelper.showConfirmDialog(getContext(), R.string.sp_logout_confirmation, R.string.sp_label_no, R.string.sp_label_yes, new DialogHelper.DialogCallback() {
            @Override
            public void onPositive()
            {
                logout();
            }

            @Override
            public void onNegative()
            {

            }
        });
    }

    private void showPendingUploadDialog(final Pair<ProductInfo, ProductUploadTask> pendingUpload)
    {
        DialogHelper.showConfirmDialog(getContext(), R.string.sp_logout_confirmation_pending_upload, R.string.sp_label_no, R.string.sp_label_yes, new DialogHelper.DialogCallback() {
            @Override
            public void onPositive()
            {

                // The task is cancelled and its product removed from the store before logout(), so
                // both happen before the activity finishes.
                pendingUpload.second.cancel();
                uploadStore.remove(pendingUpload.first);
                logout();
            }

            @Override
            public void onNegative()
            {
                pendingUpload.second.resume();
            }

        });
    }

}
