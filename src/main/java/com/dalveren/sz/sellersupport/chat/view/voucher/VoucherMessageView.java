/*
 * Renders a chat message that carries a claimable voucher. Details are fetched and cached with
 * per-timestamp refresh states: 0 not yet fetched, 1 loading, 3 fetched, 2 retryable failure and 4
 * not found. The right-side variant can claim the voucher: a tap shows the check icon and sends a
 * claim request. The outcome is stored as a status in the voucher store before refreshItem
 * redraws. renderContent then turns that status and the entity's claimed, stock and finished flags
 * into the primary area's look, while the secondary text opens the landing page or shop.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher;
import com.dalveren.sdk.bean.BaseBean;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.sellersupport.SellerSupportHelper;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.ClaimVoucherErrorEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.NullEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.ResultCallback;
import com.dalveren.sz.sellersupport.chat.network.task.PutVoucherClaimTask;
import com.dalveren.sz.sellersupport.chat.network.task.GetVoucherTask;
import com.dalveren.sz.sellersupport.chat.util.ChatTracker;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.ToastUtil;
import com.dalveren.sz.sellersupport.chat.util.VoucherDisplayUtil;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductActionDialog;

public class VoucherMessageView extends BaseProductActionDialog<ChatMsgVoucher> {

    private GetVoucherTask voucherFetchTask = new GetVoucherTask();
    private PutVoucherClaimTask claimTask = new PutVoucherClaimTask();
    private SZVoucherItemView voucherItemView;
    /**
     * True for left-side messages, where the primary text carries the detail label and opens the
     * terms page. False gives the claim label, and a primary tap claims the voucher.
     */
    private boolean exclusive;

    public VoucherMessageView(Context context, boolean isLeft) {
        super(context, isLeft);

        exclusive = isLeft;
        int layoutId = isLeft ? LayoutIds.voucherMessageLeft : LayoutIds.voucherMessageRight;
        LayoutInflater.from(context).inflate(layoutId, this);

        voucherItemView = findViewById(ViewIds.voucherItemView);
        // Both variants start with the primary text visible and the shop label as secondary text.
        // Only the primary label differs.
        if (exclusive) {
            voucherItemView.getButton().showPrimary();
            final SZVoucherItemButton button = voucherItemView.getButton();
            button.setPrimaryText(ResourceHelper.getString(ChatStrings.voucherDetailLabel));
            button.setSecondaryText(ResourceHelper.getString(ChatStrings.voucherShopLabel));
        } else {
            voucherItemView.getButton().showPrimary();
            final SZVoucherItemButton button = voucherItemView.getButton();
            button.setPrimaryText(ResourceHelper.getString(ChatStrings.voucherClaimLabel));
            button.setSecondaryText(ResourceHelper.getString(ChatStrings.voucherShopLabel));
        }
    }

    private void onButtonClicked(ChatMsgVoucher data, GetVoucherResponseEntity voucher, MessageEntity message, View v) {
        // Needs an Activity context for the cast and a non-null voucher for its signature.
        // setupClaimClick guarantees the voucher by passing only a checked cache entry.
        if (exclusive) {
            NavigationUtil.openVoucherTerms((Activity) getContext(), data.promotion_id, data.voucher_code, voucher.getSignature());
        } else {
            // The check icon appears before the request finishes. The final look comes from the
            // status stored when the claim callback runs.
            voucherItemView.getButton().showCheckIcon();
            claimVoucher(message, data);
            ChatTracker.trackClaimButtonClick(
                    message.getTimestamp(),
                    data.promotion_id,
                    data.shop_id,
                    message.getTitle()
            );
        }
    }

    private void setupClaimClick(MessageEntity message, ChatMsgVoucher data, GetVoucherResponseEntity voucher) {
        // The no-op replaces any primary listener left from an earlier render instead of leaving
        // it active.
        if (message.isPinned()) {
            voucherItemView.getButton().setPrimaryClickListener((v) -> { });
            return;
        }
        // Pinned messages get a listener that does nothing, so a primary click does nothing.
        voucherItemView.getButton().setPrimaryClickListener((v) -> {
            onButtonClicked(data, voucher, message, v);
        });
    }

    private void claimVoucher(MessageEntity message, ChatMsgVoucher data) {
        // The request carries the voucher ids plus the message's length as a string, its title and
        // its pinned flag.
        PutVoucherClaimTask.Data params = new PutVoucherClaimTask.Data(data.promotion_id, data.shop_id, data.voucher_code, "" + message.getLength(), message.getTitle(), message.isPinned());
        claimTask.execute(params, new ResultCallback<NullEntity>() {
            @Override
            public void onSuccess(NullEntity result) {
                String id = voucherKey(data);
                // Stores "claimed" under the voucher key. renderContent checks this stored status
                // before the entity's claimed flag and maps it to the pending look.
                SellerSupportHelper.getVoucherStore(getContext()).sync(id, "claimed");
                refreshItem(message);
            }

            @Override
            public void onFailed(int errcode, String errMsg) {
                // errMsg is parsed as a JSON error body. A parse exception or a null result falls
                // back to an empty entity, so the logging and getError_code calls below still have
                // an object.
                ClaimVoucherErrorEntity error = null;
                try {
                    error = BaseBean.fromJson(errMsg, ClaimVoucherErrorEntity.class);
                } catch (Exception e) {
                }
                if (error == null) {
                    error = new ClaimVoucherErrorEntity();
                }
                Logger2.log("VoucherView- claim failed " + errcode + ", " + error.toJson());
                String status = error.getError_code();
                String id = voucherKey(data);
                // The server's error code becomes the stored claim status. An empty or missing
                // code makes renderContent fall back on the entity's flags.
                SellerSupportHelper.getVoucherStore(getContext()).sync(id, status);
                refreshItem(message);

                // With error code 493, the failure toast appears only for invalid, unmet-rule and
                // not-started statuses; any other error code always toasts. Example: 493 with
                // "voucher_stock_out" shows the out-of-stock icon and no toast, while 500 with the
                // same status shows both.
                if (errcode == 493) {
                    if ("voucher_invalid".equals(status)
                            || "voucher_not_satisfy_rule".equals(status)
                            || "voucher_not_start".equals(status)) {
                        ToastUtil.showToastDelayed(getContext(), ResourceHelper.getString(ChatStrings.voucherClaimFailed));
                    }
                } else {
                    ToastUtil.showToastDelayed(getContext(), ResourceHelper.getString(ChatStrings.voucherClaimFailed));
                }
            }
        });
    }

    /**
     * Results go to the caches, never straight to the views. Success stores the entity and state
     * 3. A 404 stores state 4. Other failures store state 2 only when nothing is cached. Each
     * change is followed by refreshItem.
     */
    private void fetchVoucher(MessageEntity message, ChatMsgVoucher data) {
        GetVoucherTask.GetVoucherRequest params = new GetVoucherTask.GetVoucherRequest(data.promotion_id, data.shop_id, data.voucher_code, message.isPinned());
        voucherFetchTask.execute(params, new ResultCallback<GetVoucherResponseEntity>() {
            @Override
            public void onSuccess(GetVoucherResponseEntity voucher) {
                SZChatMsgCache.voucherEntityCache().put(voucherKey(data), voucher);
                SZChatMsgCache.voucherRefreshCache().put(message.getTimestamp(), 3);
                refreshItem(message);
            }

            @Override
            public void onFailed(int errcode, String errMsg) {
                GetVoucherResponseEntity voucher = SZChatMsgCache.voucherEntityCache().get(voucherKey(data));
                if (errcode == 404) {
                    // Fail to fetch the voucher information
                    // show the failed voucher icon instead
                    SZChatMsgCache.voucherRefreshCache().put(message.getTimestamp(), 4);
                    refreshItem(message);
                    return;
                }
                // With a cached entity and a non-404 error, the state is left alone. From state 0,
                // the next render fetches again.
                if (voucher == null) {
                    SZChatMsgCache.voucherRefreshCache().put(message.getTimestamp(), 2);
                    refreshItem(message);
                }
            }
        });
    }

    /**
     * The entity cache and the claim-status store share this key, built from the promotion id and
     * voucher code.
     */
    private String voucherKey(ChatMsgVoucher data) {
        return VoucherDisplayUtil.joinValueWithUnit(data.promotion_id, data.voucher_code);
    }

    private String getClaimStatus(ChatMsgVoucher data) {
        String id = voucherKey(data);
        return SellerSupportHelper.getVoucherStore(getContext()).getStatus(id);
    }

    /**
     * Claimed and already-claimed show the pending view. Expired and unmet rule show the expired
     * icon, and stock-out shows its own icon. Invalid, not-started, empty and unknown statuses
     * bring back the primary text, so the voucher can be tapped again.
     */
    private void handleClaimStatus(String status) {
        Logger2.log("VoucherView- handleVoucherClaimStatus " + status);
        if ("claimed".equals(status)) {
            voucherItemView.getButton().showPending();
        } else if ("voucher_already_claimed".equals(status)) {
            voucherItemView.getButton().showPending();
        } else if ("voucher_invalid".equals(status)) {
            voucherItemView.getButton().showPrimary();
        } else if ("voucher_expired".equals(status)) {
            voucherItemView.getButton().showExpiredStatus();
        } else if ("voucher_stock_out".equals(status)) {
            voucherItemView.getButton().showOutOfStockStatus();
        } else if ("voucher_not_start".equals(status)) {
            voucherItemView.getButton().showPrimary();
        } else if ("voucher_not_satisfy_rule".equals(status)) {
            voucherItemView.getButton().showExpiredStatus();
        } else {
            voucherItemView.getButton().showPrimary();
        }
    }

    private void openLandingPage(ChatMsgVoucher data, View view) {
        if (!TextUtils.isEmpty(data.landing_page_url)) {
            NavigationUtil.openUrl((Activity) getContext(), data.landing_page_url);
        } else {
            NavigationUtil.openShopPage((Activity) getContext(), data.shop_id);
        }
    }

    /**
     * Resets this message to state 0 and asks for a redraw, then fetches again.
     */
    private void retryFetch(MessageEntity message, ChatMsgVoucher data, View view) {
        SZChatMsgCache.voucherRefreshCache().put(message.getTimestamp(), 0);
        refreshItem(message);
        fetchVoucher(message, data);
    }

    @Override
    public void renderContent(final MessageEntity message, final ChatMsgVoucher data, Object extraData) {

        if (data == null) {
            return;
        }

        // Set on every render and, unlike the primary listener, it does not depend on the pinned
        // flag.
        voucherItemView.getButton().setSecondaryClickListener((v) -> {
            openLandingPage(data, v);
        });

        GetVoucherResponseEntity voucherInfo = SZChatMsgCache.voucherEntityCache().get(voucherKey(data));
        // Only the entity status "finished" counts as expired; a missing entity is never expired.
        boolean isVoucherExpired = (voucherInfo != null && TextUtils.equals("finished", voucherInfo.getStatus()));
        int refreshState = SZChatMsgCache.getVoucherRefreshState(message.getTimestamp());

        // With a cache hit, state 0 draws the content straight away. Without one, it shows the
        // loader and moves to state 1.
        if (refreshState == 0) {
            if (voucherInfo == null) {
                voucherItemView.showLoading();
                SZChatMsgCache.voucherRefreshCache().put(message.getTimestamp(), 1);
            } else {
                // Show the voucher immediately
                voucherItemView.showContent();
                voucherItemView.bindVoucher(voucherInfo);

                // A stored claim status takes precedence over the cached entity.
                String status = getClaimStatus(data);
                if (!TextUtils.isEmpty(status)) {
                    handleClaimStatus(getClaimStatus(data));
                } else if (voucherInfo.isClaimed()) {
                    // Without a stored status, the entity's own claimed flag gives the pending
                    // look.
                    handleClaimStatus("claimed");
                } else {
                    handleClaimStatus("");
                }

                // If the voucher is stock out, show out of stock status
                if (voucherInfo.isStock_out() && !voucherInfo.isClaimed() && !"voucher_expired".equals(status) && !"voucher_not_satisfy_rule".equals(status)) {
                    // Skipped for claimed entities and for a stored expired or unmet-rule status.
                    // So a claimed but sold-out voucher keeps the pending look.
                    handleClaimStatus("voucher_stock_out");
                }

                // Applied last, so a finished entity ends on the expired icon. Example: stored
                // "voucher_invalid" with stock_out true and not claimed ends on the out-of-stock
                // icon, unless the status is "finished".
                if (isVoucherExpired) {
                    handleClaimStatus("voucher_expired");
                }
                setupClaimClick(message, data, voucherInfo);
            }
            // Runs after both branches, so every state-0 render starts a fetch even when cached
            // content is shown.
            fetchVoucher(message, data);
        } else if (refreshState == 1) {
            // show loading
            if (voucherInfo == null) {
                // Drawn only when nothing is cached; a cached entity in state 1 leaves the view as
                // it was.
                voucherItemView.showLoading();
            }
        } else if (refreshState == 3) {
            // State 3 draws like a state-0 cache hit but starts no new fetch.
            if (voucherInfo != null) {
                // Show the voucher immediately
                voucherItemView.showContent();
                voucherItemView.bindVoucher(voucherInfo);

                // A stored claim status takes precedence over the cached entity.
                String status = getClaimStatus(data);
                if (!TextUtils.isEmpty(status)) {
                    handleClaimStatus(getClaimStatus(data));
                } else if (voucherInfo.isClaimed()) {
                    handleClaimStatus("claimed");
                } else {
                    handleClaimStatus("");
                }

                // If the voucher is stock out, show out of stock status
                if (voucherInfo.isStock_out() && !voucherInfo.isClaimed() && !"voucher_expired".equals(status) && !"voucher_not_satisfy_rule".equals(status)) {
                    handleClaimStatus("voucher_stock_out");
                }

                if (isVoucherExpired) {
                    handleClaimStatus("voucher_expired");
                }
                setupClaimClick(message, data, voucherInfo);
            }
        } else if (refreshState == 2) {
            // show error retry ui
            Logger2.log("VoucherView- show retry ui");
            // State 2 is only set after a non-404 failure with nothing cached. Tapping the message
            // text runs retryFetch.
            voucherItemView.showRetry((v) -> retryFetch(message, data, v));
        } else if (refreshState == 4) {
            // show failed ui
            Logger2.log("VoucherView- show failed ui");
            // State 4 follows a 404 and offers no retry.
            voucherItemView.showFailed();
        }
    }

    @Override
    public void onSessionDetached() {
        super.onSessionDetached();
        // Clears the whole refresh-state cache, not just this message's entry. Cached entities and
        // claim statuses are kept.
        SZChatMsgCache.voucherRefreshCache().clear();
    }

    public SZVoucherItemView getVoucherItemView() {
        return voucherItemView;
    }
}
