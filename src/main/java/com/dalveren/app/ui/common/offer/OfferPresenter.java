package com.dalveren.app.ui.common.offer;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.domain.interactor.ChatOfferTracker;
import com.dalveren.app.domain.interactor.ItemDetailInteractor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.co.R;

/**
 * Presenter of the offer sheet: loads the item the offer is for and sends the offer through the
 * chat's offer interactor. Only the item it asked for is shown; a failed offer action is shown as
 * an error on the sheet.
 */
public class OfferPresenter extends BasePresenter2<OfferSelectionView> {

    private final ItemDetailInteractor itemInteractor;
    private final ChatOfferTracker offerInteractor;
    private final EventBusRegistration eventBus;
    private long itemId;
    private int shopId;

    public OfferPresenter(ItemDetailInteractor itemInteractor, ChatOfferTracker offerInteractor) {
        this.itemInteractor = itemInteractor;
        this.offerInteractor = offerInteractor;
        this.eventBus = EventHandlerFactory.forOfferPresenter(this);
    }

    public void loadItem(int shopId, long itemId) {
        this.shopId = shopId;
        this.itemId = itemId;
        itemInteractor.load(shopId, itemId);
    }

    /** Sends the offer (a change of {@code offerId} when it is above 0) and reports its chat message. */
    public void makeOffer(int shopId, long itemId, long modelId, int quantity, long price, long offerId) {
        long messageId = offerInteractor.makeOffer(shopId, itemId, modelId, quantity, price, offerId);
        view.onOfferSent(messageId, offerId);
    }

    void onItemDetailLoaded(ItemDetail item) {
        if (view != null && item.getId() == itemId && item.getShopId() == shopId) {
            view.showItemDetail(item);
        }
    }

    /** A failed offer action: the server's text, else the text for its code. */
    void onOfferFailed(ResponseCommonData data) {
        if (view == null) {
            return;
        }
        String message = data.message;
        if (message == null || message.isEmpty()) {
            switch (data.errorCode) {
                case 2:
                    message = ResourceHelper.getString(R.string.sp_offer_not_allowed);
                    break;
                case 4:
                case 13:
                    message = ResourceHelper.getString(R.string.sp_product_deleted_or_banned);
                    break;
                case 6:
                    message = ResourceHelper.getString(R.string.sp_product_out_of_stock);
                    break;
                default:
                    message = ResourceHelper.getString(R.string.sp_network_error);
                    break;
            }
        }
        view.showError(message);
    }

    @Override
    public void onInit() {
        eventBus.register();
    }

    @Override
    public void onDestroy() {
        eventBus.unregister();
    }
}
