/*
 * Passes share requests to the Sharing service. share() sends to one app: it cancels the previous
 * request, hides any overlay that request left, and wraps the caller's callback in
 * ShareResultAdapter, which hides the overlay and reports the outcome. shareWithResult() opens a
 * SharingDialog and reports the user's pick or dismissal. The cancellation signal and the overlay
 * persist between share() calls.
 */
package com.dalveren.app.react.modules.ui.share;

import android.app.Activity;

import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.addon.share.ShareController;
import com.dalveren.addon.share.ShareController.ShareErrorCallback;
import com.dalveren.addon.share.ShareController.ShareResultCallback;
import com.dalveren.addon.share.proto.ShareError;
import com.dalveren.addon.share.proto.ShowSharingPanelMessage;
import com.dalveren.addon.share.proto.ShowSharingPanelResult;
import com.dalveren.addon.share.proto.SharingDataMessage;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.sharing.SharingDialog;
import com.dalveren.app.ui.sharing.SharingDialogListener;
import com.dalveren.sharing.Sharing;
import com.dalveren.sharing.ShareCallback;
import com.dalveren.sharing.model.ShareCancellationSignal;
import com.dalveren.sharing.model.ShareResult;

import java.lang.ref.WeakReference;

public class ReactShareHelper implements ShareController {

    private final Sharing sharing;
    /**
     * Signal returned by the most recent share() call, kept so the next call can cancel it first.
     */
    private ShareCancellationSignal cancellationSignal;
    private LoadingOverlay loadingDialog;

    public ReactShareHelper(Sharing sharing) {
        this.sharing = sharing;
    }

    @Override
    public void share(Activity activity, SharingDataMessage msg, ShareErrorCallback callback) {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        // Missing sharing data or app ID becomes an empty string, so neither the equals checks nor
        // the Sharing call receive null.
        String sharingMsg = msg.getSharingData() != null ? msg.getSharingData().toString() : "";
        String sharingAppID = msg.getSharingAppID() != null ? msg.getSharingAppID() : "";
        if (loadingDialog != null) {
            loadingDialog.hide();
            loadingDialog = null;
        }
        // Only the two video app IDs checked here get an overlay. For any other ID, loadingDialog
        // stays null and the adapter holds a reference to null.
        if (sharingAppID.equals("instagramVideo") || sharingAppID.equals("instagramVideoStory")) {
            loadingDialog = new LoadingOverlay(activity);
            loadingDialog.show();
        }
        cancellationSignal = sharing.share(activity, sharingAppID,
                sharingMsg, new ShareResultAdapter(loadingDialog, callback));
    }

    @Override
    public void shareWithResult(Activity activity, ShowSharingPanelMessage msg,
                                ShareResultCallback callback) {
        new SharingDialog(activity, this.sharing)
                .show(msg.getTitle(), msg.getSubTitle(),
                        msg.getAutoDismissForUnavailablePlatform(), msg.getSharingAppIDsTop(),
                        msg.getSharingAppIDsBottom(),
                        new SharingDialogListener() {
                            @Override
                            public void onSelected(String s, boolean b) {
                                // A selection is reported as code 1 with the chosen ID and the
                                // dialog's flag. A dismissal below uses code 0 alone, and both go
                                // through onSuccess.
                                ShowSharingPanelResult message =
                                        new ShowSharingPanelResult(1, s, b);
                                callback.onSuccess(message);
                            }

                            @Override
                            public void onDismiss() {
                                ShowSharingPanelResult message =
                                        new ShowSharingPanelResult(0);
                                callback.onSuccess(message);
                            }
                        });
    }

    private static class ShareResultAdapter implements ShareCallback {
        /**
         * Weak, so the adapter does not keep the overlay alive. The helper's field holds it until
         * the next share() clears or replaces it.
         */
        private final WeakReference<LoadingOverlay> loadingDialogRef;
        private final ShareController.ShareErrorCallback callback;

        ShareResultAdapter(LoadingOverlay loadingDialog, ShareController.ShareErrorCallback callback) {
            this.loadingDialogRef = new WeakReference<>(loadingDialog);
            this.callback = callback;
        }

        private void dismissLoading() {
            LoadingOverlay loadingDialog = loadingDialogRef.get();
            if (loadingDialog != null) {
                loadingDialog.hide();
            }
        }

        @Override
        public void onShareResult(ShareResult shareResult) {
            // The hide is posted to the UI thread. The callback below runs on whichever thread
            // delivered the result and does not wait for the hide.
            UiThreadUtil.runOnUiThread(this::dismissLoading);
            // Every result, whatever its code, goes out through onError as a ShareError that
            // carries the result's code and message.
            ShareError shareError = new ShareError(shareResult.getErrorCode(), shareResult.getErrorMessage());
            callback.onError(shareError);
        }
    }
}
