/*
 * Renders a chat message that carries an exclusive voucher. It reads the voucher from a shared
 * entity cache and shows it at once if it is there, and it starts a network fetch whenever the
 * message's refresh state is 0. That state is kept per message timestamp: 0 means not yet fetched,
 * 1 loading, 3 fetched, 2 retryable failure and 4 not found. Fetch callbacks only update the
 * caches and call refreshItem, so drawing always happens in renderContent from cached state. A
 * stored claim status, the entity's stock and finished flags, and the message's pinned flag decide
 * the button's look and what the secondary text opens.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgExclusiveVoucher;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.sellersupport.SellerSupportHelper;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.ResultCallback;
import com.dalveren.sz.sellersupport.chat.network.task.GetVoucherTask;
import com.dalveren.sz.sellersupport.chat.util.ChatTracker;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.VoucherDisplayUtil;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductActionDialog;

public class ExclusiveVoucherMessageView extends BaseProductActionDialog<ChatMsgExclusiveVoucher> {

    /**
     * Every fetch this view starts, retries included, goes through this one task instance.
     */
    private GetVoucherTask voucherFetchTask = new GetVoucherTask();
    private SZVoucherItemView voucherItemView;
    /**
     * Set from isLeft. True picks the terms-page path and the detail label; false picks the
     * landing-page path with the shop label and claim-click tracking.
     */
    private boolean exclusive;

    public ExclusiveVoucherMessageView(Context context, boolean isLeft) {
        super(context, isLeft);

        exclusive = isLeft;
        int layoutId = isLeft ? LayoutIds.voucherMessageLeft : LayoutIds.voucherMessageRight;
        LayoutInflater.from(context).inflate(layoutId, this);

        voucherItemView = findViewById(ViewIds.voucherItemView);
        // The button starts pending and changes only when renderContent applies a claim status.
        voucherItemView.getButton().showPending();
        if (exclusive) {
            voucherItemView.getButton().setSecondaryText(ResourceHelper.getString(ChatStrings.voucherDetailLabel));
        } else {
            voucherItemView.getButton().setSecondaryText(ResourceHelper.getString(ChatStrings.voucherShopLabel));
        }
    }

    /**
     * The casts require the hosting context to be an Activity. The exclusive path needs a non-null
     * voucher for its signature, and setupClaimClick only passes a cache entry that was already
     * checked for null. The other path navigates like openLandingPage and also records a
     * claim-click event for the message.
     */
    private void openTermsActivity(ChatMsgExclusiveVoucher data, GetVoucherResponseEntity voucher, MessageEntity message) {
        if (exclusive) {
            NavigationUtil.openVoucherTerms((Activity) getContext(), data.promotion_id, data.voucher_code, voucher.getSignature());
        } else {
            if (!TextUtils.isEmpty(data.landing_page_url)) {
                NavigationUtil.openUrl((Activity) getContext(), data.landing_page_url);
            } else {
                NavigationUtil.openShopPage((Activity) getContext(), data.shop_id);
            }
            // Track claim button click
            ChatTracker.trackClaimButtonClick(
                    message.getTimestamp(),
                    data.promotion_id,
                    data.shop_id,
                    message.getTitle()
            );
        }
    }

    private void setupClaimClick(MessageEntity message, ChatMsgExclusiveVoucher data, GetVoucherResponseEntity voucher) {
        // Pinned messages keep the landing-page listener that renderContent set just before. Only
        // unpinned ones have it replaced by the claim handler.
        if (message.isPinned()) {
            return;
        }
        voucherItemView.getButton().setSecondaryClickListener((v) -> {
            onClaimClicked(data, voucher, message, v);
        });
    }

    /**
     * Results go to the caches, never straight to the views. Success stores the entity and state
     * 3. A 404 stores state 4 whatever is cached. Any other failure stores state 2 only when
     * nothing is cached. Each stored change is followed by refreshItem, so renderContent redraws
     * from the new state.
     */
    private void fetchVoucher(MessageEntity message, ChatMsgExclusiveVoucher data) {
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
                // With a cached entity and a non-404 error, the refresh state is left as it was.
                // From state 0, the next render therefore fetches again and the voucher already
                // shown stays on screen.
                if (voucher == null) {
                    SZChatMsgCache.voucherRefreshCache().put(message.getTimestamp(), 2);
                    refreshItem(message);
                }
            }
        });
    }

    /**
     * The entity cache and the claim-status store share this key, built from the promotion id and
     * voucher code. Two messages for the same voucher share one entity entry, but each keeps its
     * own refresh state by timestamp.
     */
    private String voucherKey(ChatMsgExclusiveVoucher data) {
        return VoucherDisplayUtil.joinValueWithUnit(data.promotion_id, data.voucher_code);
    }

    private String getClaimStatus(ChatMsgExclusiveVoucher data) {
        String id = voucherKey(data);
        return SellerSupportHelper.getVoucherStore(getContext()).getStatus(id);
    }

    /**
     * Maps a status to one of three looks. Stock-out gets its icon, expired and unmet rule get the
     * expired icon, and invalid, not-started, empty and unknown statuses all get the pending view.
     */
    private void handleClaimStatus(String status) {
        Logger2.log("VoucherView- handleVoucherClaimStatus " + status);
        if ("voucher_invalid".equals(status)) {
            voucherItemView.getButton().showPending();
        } else if ("voucher_expired".equals(status)) {
            voucherItemView.getButton().showExpiredStatus();
        } else if ("voucher_stock_out".equals(status)) {
            voucherItemView.getButton().showOutOfStockStatus();
        } else if ("voucher_not_start".equals(status)) {
            voucherItemView.getButton().showPending();
        } else if ("voucher_not_satisfy_rule".equals(status)) {
            voucherItemView.getButton().showExpiredStatus();
        } else {
            voucherItemView.getButton().showPending();
        }
    }

    private void openLandingPage(ChatMsgExclusiveVoucher data, View view) {
        if (!TextUtils.isEmpty(data.landing_page_url)) {
            NavigationUtil.openUrl((Activity) getContext(), data.landing_page_url);
        } else {
            NavigationUtil.openShopPage((Activity) getContext(), data.shop_id);
        }
    }

    /**
     * Resets this message to state 0 and asks for a redraw, then fetches again.
     */
    private void retryFetch(MessageEntity message, ChatMsgExclusiveVoucher data, View view) {
        SZChatMsgCache.voucherRefreshCache().put(message.getTimestamp(), 0);
        refreshItem(message);
        fetchVoucher(message, data);
    }

    @Override
    public void renderContent(final MessageEntity message, final ChatMsgExclusiveVoucher data, Object extraData) {

        if (data == null) {
            return;
        }

        // Set first on every render so the secondary text opens the landing page by default.
        // setupClaimClick may replace it further down.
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
                } else {
                    handleClaimStatus("");
                }

                // If the voucher is stock out, show out of stock status
                if (voucherInfo.isStock_out() && !"voucher_expired".equals(status) && !"voucher_not_satisfy_rule".equals(status)) {
                    // Skipped when the stored status is expired or unmet rule, so those keep the
                    // expired icon even when the voucher is sold out.
                    handleClaimStatus("voucher_stock_out");
                }

                // Applied last, so a finished entity wins over everything above. Example: a stored
                // "voucher_invalid" with stock_out true ends on the out-of-stock icon, and adding
                // entity status "finished" ends on the expired icon.
                if (isVoucherExpired) {
                    handleClaimStatus("voucher_expired");
                }
                setupClaimClick(message, data, voucherInfo);
            }
            // Runs after both branches, so every state-0 render starts a fetch even when cached
            // content is already shown.
            fetchVoucher(message, data);
        } else if (refreshState == 1) {
            // show loading
            if (voucherInfo == null) {
                // Drawn only when nothing is cached; a cached entity in state 1 leaves the view as
                // it was.
                voucherItemView.showLoading();
            }
        } else if (refreshState == 3) {
            // State 3 follows a successful fetch. It draws like a state-0 cache hit but starts no
            // new fetch.
            if (voucherInfo != null) {
                // Show the voucher immediately
                voucherItemView.showContent();
                voucherItemView.bindVoucher(voucherInfo);

                // A stored claim status takes precedence over the cached entity.
                String status = getClaimStatus(data);
                if (!TextUtils.isEmpty(status)) {
                    handleClaimStatus(getClaimStatus(data));
                } else {
                    handleClaimStatus("");
                }

                // If the voucher is stock out, show out of stock status
                if (voucherInfo.isStock_out() && !"voucher_expired".equals(status) && !"voucher_not_satisfy_rule".equals(status)) {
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
        // stored claim statuses are kept.
        SZChatMsgCache.voucherRefreshCache().clear();
    }

    public SZVoucherItemView getVoucherItemView() {
        return voucherItemView;
    }

    private void onClaimClicked(ChatMsgExclusiveVoucher data, GetVoucherResponseEntity voucher, MessageEntity message, View view) {
        openTermsActivity(data, voucher, message);
    }
}
