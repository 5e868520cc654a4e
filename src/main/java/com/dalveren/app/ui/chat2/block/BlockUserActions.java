/*
 * Drives blocking and unblocking for one screen. The confirm methods show a dialog built from
 * string resources; on the positive button they put up the view's loading indicator and send the
 * request. sendBlockRequest goes through PerformBlockAdsInteractor instead. showBlockError takes a
 * failed response, hides the loading indicator and reports the message as a toast or a dialog. The
 * view is any BlockUserView, and this class hides loading only on that error path.
 */
package com.dalveren.app.ui.chat2.block;

import android.content.Context;
import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.domain.interactor.chat.PerformBlockAdsInteractor;
import com.dalveren.app.network.http.data.chat.BlockBroadcastReason;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.chatP2P.BlockUserRequest;
import com.dalveren.app.ui.base.LoadingView2;
import com.dalveren.app.ui.chat2.ChatTrackingSession;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.co.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class BlockUserActions {

    /**
     * Used only to host the confirmation dialogs.
     */
    private Context context;
    private BlockUserView view;
    private PerformBlockAdsInteractor chatInteractor;

    public BlockUserActions(
        Context context,
        BlockUserView view,
        PerformBlockAdsInteractor chatInteractor
    ) {
        this.context = context;
        this.view = view;
        this.chatInteractor = chatInteractor;
    }

    /**
     * Each call builds a fresh BlockUserRequest, where a second argument of true blocks and false
     * unblocks. Loading is shown first, and this class hides it again only in showBlockError.
     */
    private void requestBlock(int userId) {
        view.showLoading();
        new BlockUserRequest().requestBlock(userId, true);
    }

    private void requestUnblock(int userId) {
        view.showLoading();
        new BlockUserRequest().requestBlock(userId, false);
    }

    /**
     * Unlike the confirm paths, this goes through the interactor, passing value, description,
     * checked reasons and reason id on unchanged.
     */
    public void sendBlockRequest(
        int userId,
        boolean value,
        String desc,
        List<BlockBroadcastReason> checkedReasons,
        Integer broadcastReasonId
    ) {
        view.showLoading();
        chatInteractor.performBlockAds(userId, value, desc, checkedReasons, broadcastReasonId);
    }

    public void showBlockError(ResponseCommonData data) {
        String errMsg = data.message;

        // An empty or null message is replaced by a resource string: error code -100 picks the
        // network-error text and any other code the unknown-error text. Example: message "" with
        // code -100 gives the network-error text, which is then shown as a toast because the code
        // is not 2.
        if (TextUtils.isEmpty(errMsg)) {
            if (data.errorCode != -100) {
                errMsg = ResourceHelper.getString(R.string.sp_unknown_error);
            } else {
                errMsg = ResourceHelper.getString(R.string.sp_network_error);
            }
        }

        view.hideLoading();
        // Only error code 2 is shown as a dialog; every other code, -100 included, becomes a
        // toast.
        if (data.errorCode != 2) {
            view.showToast(errMsg);
        } else {
            view.showDialog(errMsg);
        }
    }

    /**
     * Both strings insert userName. Nothing is sent unless the user presses the block button, and
     * cancelling does nothing.
     */
    public void confirmBlock(int userId, String userName) {
        final String content =
            ResourceHelper.getFormattedString(R.string.sp_block_user_x, userName);
        final String msg =
            ResourceHelper.getFormattedString(R.string.sp_block_user_content2, userName);
        final String cancel = ResourceHelper.getString(R.string.sp_label_cancel);
        final String ok = ResourceHelper.getString(R.string.sp_block);
        DialogHelper.showConfirmDialog(context, content, msg, cancel, ok, new DialogHelper.DialogCallback() {
            @Override
            public void onPositive() {
                requestBlock(userId);
            }

            @Override
            public void onNegative() {
                // Do Nothing
            }
        });
    }

    /**
     * Both buttons report to trackingSession, so it must not be null. The positive button unblocks
     * by sending value false with no description, an empty reason list and no reason id.
     */
    public void confirmUnblockBroadcast(int userId, final ChatTrackingSession trackingSession) {
        DialogHelper.showConfirmDialogFromRes(context,
            R.string.sp_label_unblock_broadcast,
            R.string.sp_unblock_broadcast_message,
            R.string.sp_label_cancel,
            R.string.sp_unblock,
            new DialogHelper.DialogCallback() {
                @Override
                public void onNegative() {
                    trackingSession.trackCancelBlockBroadcast();
                }

                @Override
                public void onPositive() {
                    trackingSession.trackBlockButton(true);
                    sendBlockRequest(userId, false, null, CollectionsKt.emptyList(), null);
                }
            });
    }

    /**
     * Same flow as confirmBlock but with the unblock strings; the positive button calls
     * requestUnblock.
     */
    public void confirmUnblock(int userId, String userName) {
        final String content =
            ResourceHelper.getFormattedString(R.string.sp_unblock_user_x, userName);
        final String msg =
            ResourceHelper.getFormattedString(R.string.sp_unblock_user_content2, userName);
        final String cancel = ResourceHelper.getString(R.string.sp_label_cancel);
        final String ok = ResourceHelper.getString(R.string.sp_unblock_user2);
        DialogHelper.showConfirmDialog(context, content, msg, cancel, ok, new DialogHelper.DialogCallback() {
            @Override
            public void onPositive() {
                requestUnblock(userId);
            }

            @Override
            public void onNegative() {
                // Do Nothing
            }
        });
    }

    /**
     * What a screen must provide: the loading controls inherited from LoadingView2, plus the two
     * ways showBlockError reports a message.
     */
    public interface BlockUserView extends LoadingView2 {

        void showToast(String message);

        void showDialog(String message);
    }
}
