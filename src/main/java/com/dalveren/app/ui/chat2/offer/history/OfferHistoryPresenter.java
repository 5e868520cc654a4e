/*
 * Drives the offer-history list for one conversation. init stores the conversation and source,
 * builds the product-action helper from the attached view, fires two offer-list requests and
 * starts a load. Results come back through onHistoryLoaded, which ignores other conversations. The
 * event registration made in the constructor is registered in onInit, has its UI part toggled in
 * onStart and onStop, and is removed in onDestroy. Accepting, countering or sending an offer ends
 * by closing the screen.
 */
package com.dalveren.app.ui.chat2.offer.history;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.domain.interactor.ChatListInteractor;
import com.dalveren.app.domain.interactor.OfferHistoryInteractor;
import com.dalveren.app.domain.interactor.ChatOfferTracker;
import com.dalveren.app.network.request.GetOfferListRequest;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.chat2.ChatProductActions;
import com.dalveren.app.ui.common.LoadMoreScrollListener;
import com.dalveren.app.helper.OfferDialogs;
import com.dalveren.app.util.Navigator;
import com.dalveren.co.R;

import java.util.List;

public class OfferHistoryPresenter extends BasePresenter2<OfferHistoryListView> implements LoadMoreScrollListener.LoadMoreListener {
    /**
     * Both are zero until init runs; handlers compare against conversationId to drop events for
     * other chats.
     */
    private int conversationId;
    private int offerSource;

    private final OfferHistoryInteractor loadHistoryUseCase;
    private ChatListInteractor offerInteractor;
    /**
     * Created in init from the attached view; the offer dialogs need it, so they may only run
     * after init.
     */
    private ChatProductActions historyLoader;
    private Navigator shopHelper;
    private SettingConfigStore settingConfigStore;
    private final ChatOfferTracker productOfferInteractor;
    private EventBusRegistration busHelper;

    public OfferHistoryPresenter(OfferHistoryInteractor loadHistoryUseCase,
                                 ChatListInteractor offerInteractor, Navigator shopHelper,
                                 ChatOfferTracker productOfferInteractor, SettingConfigStore settingConfigStore) {
        this.loadHistoryUseCase = loadHistoryUseCase;
        this.offerInteractor = offerInteractor;
        this.shopHelper = shopHelper;
        this.settingConfigStore = settingConfigStore;
        this.productOfferInteractor = productOfferInteractor;
        this.busHelper = EventHandlerFactory.forOfferHistoryPresenter(this);
    }


    private void loadHistory(boolean autoLoad) {
        loadHistoryUseCase.load(conversationId, autoLoad);
    }

    void onHistoryLoaded(Pair<Integer, List<VMOfferHistory>> pair) {
        // pair.first is an Integer unboxed for the comparison, so a null key would throw
        // NullPointerException.
        if (pair.first == conversationId) {
            this.view.showHistory(pair.second);
        }
    }

    void onNewMessage(ChatMessage msg) {
        this.view.returnWithResult();
    }

    void showCounterOffer(Pair<ItemDetail, VMOffer> pair) {
        // Masked-price items cannot be countered; the user gets a toast and no dialog.
        if (pair.first.isPriceMask()) {
            view.showToast(ResourceHelper.getString(R.string.sp_offer_not_allowed));
            return;
        }

        historyLoader.showBuyOfferDialog(productOfferInteractor, conversationId, pair.first, pair.second, new OfferDialogs.ActionCallback() {
            @Override
            public void onAction(int actionCode, long chatMessageId, long offerId) {
                // Any action code from the dialog closes the screen without a result.
                view.finishActivity();
            }
        });
    }

    void onReloadRequested(int conversationId) {
        if (this.conversationId == conversationId) {
            loadHistory(true);
        }
    }

    @Override
    public void onDestroy() {
        this.busHelper.unregister();
    }

    @Override
    public void onInit() {
        this.busHelper.register();
    }

    @Override
    public void onStart() {
        this.busHelper.unregisterUI();
    }

    @Override
    public void onStop() {
        this.busHelper.registerUI();
    }

    public void init(int conversationId, int offerSource) {
        this.conversationId = conversationId;
        this.offerSource = offerSource;
        // Needs view to be attached already; OfferHistoryListView.setupList calls attach before
        // init.
        this.historyLoader = new ChatProductActions(this.view, this.shopHelper, settingConfigStore);

        // Two requests for the same conversation and range, differing only in the last flag.
        new GetOfferListRequest().update(conversationId, 0, 20, true);
        new GetOfferListRequest().update(conversationId, 0, 20, false);
        this.loadHistory(false);
    }

    @Override
    public void onLoadMore(int offset) {
        // The offset is not passed on; each call loads with autoLoad true.
        this.loadHistory(true);
    }

    void acceptOffer(Pair<ItemDetail, VMOffer> pair) {
        if (pair.first.isPriceMask()) {
            view.showToast(ResourceHelper.getString(R.string.sp_offer_not_allowed));
            return;
        }

        historyLoader.showOfferDialog(productOfferInteractor, conversationId, pair.first, pair.second, new OfferDialogs.ActionCallback() {
            @Override
            public void onAction(int actionCode, long chatMessageId, long offerId) {
                view.finishActivity();
            }
        });
    }

    void onHistoryItemSelected(VMOfferHistory item) {
        // Sends the offer and its snapshot as a new message with id 0 and the stored source, then
        // closes the screen.
        offerInteractor.sendOfferMessage(0L, this.conversationId, item.getOffer(), item.getSnapshot(), offerSource);
        this.view.finishActivity();
    }

    /**
     * Both an empty history and a finished load start a non-auto load for the same conversation.
     */
    void onEmptyHistory() {
        loadHistory(false);
    }

    void onLoadingFinished() {
        loadHistory(false);
    }
}
