/*
 * Drives the offer popup: it loads the item and the offer, receives their results through
 * event-bus callbacks, and updates the view's buttons according to whether the current user sells
 * or buys. loadItem and loadOffer store the ids that later filter incoming results, and onInit
 * must register the event handler before any result can arrive. Accept, cancel and reject send a
 * status change with the popup data through the popup interactor, and they need an offer already
 * delivered by onOfferUpdated. Edit and share publish the item and offer pair on event bus
 * channels.
 */
package com.dalveren.app.ui.chat2.popup;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.ModelDetail;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.domain.interactor.ItemDetailInteractor;
import com.dalveren.app.domain.interactor.ChatOfferTracker;
import com.dalveren.app.domain.interactor.ChatPopupInteractor;
import com.dalveren.app.domain.interactor.chatP2P.GetOfferP2PInteractor;
import com.dalveren.app.network.request.chatP2P.GetOfferRequest;
import com.dalveren.app.network.request.offer.AcceptOffer;
import com.dalveren.app.network.request.offer.CancelOfferRequest;
import com.dalveren.app.network.request.offer.RejectOffer;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.util.EventBusHelper;

import java.util.Collections;
import java.util.List;

public class OfferPopupPresenter extends BasePresenter<OfferPopupView>{

    private final UserInfo userInfo;
    /**
     * Used only to reach the event bus channels for editing and sharing.
     */
    private final EventBusHelper shopInteractor;
    private final ItemDetailInteractor offerInteractor;
    private final ChatPopupInteractor orderInteractor;
    private final GetOfferP2PInteractor chatInteractor;

    /**
     * Set only by onOfferUpdated. acceptOffer, cancelOffer and rejectOffer read it, so they need
     * an update for this offer to have arrived first.
     */
    private VMOffer offer;
    private ItemDetail itemDetail;
    /**
     * Ids stored by loadItem and loadOffer; the callbacks drop any result that doesn't match them.
     */
    private long itemId;
    private int shopId;
    private long modelId;
    private long offerId;

    /**
     * Popup data passed along with every status update.
     */
    private OfferPopupData dataHolder;

    private final EventBusRegistration eventBus;


    public OfferPopupPresenter(UserInfo userInfo, EventBusHelper shopInteractor,
            ItemDetailInteractor offerInteractor, GetOfferP2PInteractor chatInteractor, ChatPopupInteractor orderInteractor,
            ChatOfferTracker chatOfferTracker){
        this.offerInteractor = offerInteractor;
        this.chatInteractor = chatInteractor;
        this.orderInteractor = orderInteractor;
        this.userInfo = userInfo;
        this.shopInteractor = shopInteractor;
        // The handler is only built here; onInit registers it and onDestroy unregisters it.
        this.eventBus = EventHandlerFactory.forOfferPopupPresenter(this);
    }

    public void setOfferData(OfferPopupData data) {
        dataHolder = data;
    }

    // offer status: 1 pending, 2 accepted, 3 rejected, 4 cancelled
    private void updateSellerButtons(VMOffer offer) {
        // A seller's popup hides its controls once the offer is settled and shows the seller's
        // choices while it is pending. Any other status leaves the view as it was.
        switch(offer.getOfferStatus()) {
        case 3:
            view.hideRejectedOffer();
            break;
        case 4:
            view.hideCancelledOffer();
            break;
        case 2:
            view.hideAcceptedOffer();
            break;
        case 1:
            view.showPendingOfferForSeller();
            break;
        }
    }

    /**
     * A buyer sees each status shown; the pending case also records an impression.
     */
    private void updateBuyerButtons(VMOffer offer) {
        switch(offer.getOfferStatus()) {
        case 3:
            view.showRejectedOffer();
            break;
        case 4:
            view.showCancelledOffer();
            break;
        case 2:
            view.showAcceptedOffer();
            break;
        case 1:
            view.showPendingOfferForBuyer();
            ChatTracker.INSTANCE.trackPendingOfferPopupImpression();
            break;
        }
    }

    private void fetchPendingOffer() {
        // Skipped while offerId is 0 or below. That is the case after loadItem alone, since only
        // loadOffer sets offerId.
        if (offerId > 0) {
            chatInteractor.loadOffer(offerId);
        }
    }

    public void loadItem(long itemId, int shopId, long modelId) {
        this.itemId = itemId;
        this.shopId = shopId;
        this.modelId = modelId;
        offerInteractor.load(shopId, itemId);
    }

    /**
     * Loads the offer through the interactor and also asks the server for it (GetOfferRequest).
     */
    public void loadOffer(long offerId, long itemId, int shopId, long modelId) {
        this.itemId = itemId;
        this.shopId = shopId;
        this.modelId = modelId;
        this.offerId = offerId;
        fetchPendingOffer();
        // The server request goes out even when the interactor load above was skipped for a
        // non-positive id.
        new GetOfferRequest().requestOffers(Collections.singletonList(this.offerId));
    }

    public void acceptOffer() {
        // Picks the other party: the buyer, unless the current user is the buyer, in which case
        // the seller. With buyer 7 and seller 9, user 7 gets 9 and user 9 gets 7.
        int userId = offer.getBuyerUserid();
        if (userInfo.getUserId() == userId) {
            userId = offer.getSellerUserid();
        }
        // Status 2 marks acceptance; cancel and reject below pass 4 and 3 the same way.
        orderInteractor.updateOffer(0, offer.getItemid(), offer.getShopid(), userId, 
                2, dataHolder, new AcceptOffer());
    }

    public void cancelOffer() {
        int userId = offer.getBuyerUserid();
        if (userInfo.getUserId() == userId) {
            userId = offer.getSellerUserid();
        }
        orderInteractor.updateOffer(0, offer.getItemid(), offer.getShopid(), userId, 
                4, dataHolder, new CancelOfferRequest());
        ChatTracker.INSTANCE.trackPendingOfferButtonClick("cancel_button");
    }

    public void rejectOffer() {
        int userId = offer.getBuyerUserid();
        if (userInfo.getUserId() == userId) {
            userId = offer.getSellerUserid();
        }
        orderInteractor.updateOffer(0, offer.getItemid(), offer.getShopid(), 
                userId, 3, dataHolder, new RejectOffer());
    }

    public void editOffer() {
        // Does nothing until both the item detail and the offer have been received.
        if (itemDetail == null || offer == null) {
            return;
        }
        EventBusChannel channel = this.shopInteractor.getEventBusInstance().offerEdit;
        channel.setData(new Pair<ItemDetail, VMOffer>(itemDetail, offer));
        channel.send();
        ChatTracker.INSTANCE.trackPendingOfferButtonClick("edit_button");
    }

    public void shareOffer() {
        if (itemDetail == null || offer == null) {
            return;
        }
        EventBusChannel channel = this.shopInteractor.getEventBusInstance().offerShare;
        channel.setData(new Pair<ItemDetail, VMOffer>(itemDetail, offer));
        channel.send();
    }

    void onItemDetailLoaded(ItemDetail item) {
        // Results for other items are ignored, so only the item named in loadItem is bound.
        if (item.getShopId() == shopId && item.getId() == itemId) {
            itemDetail = item;

            ModelDetail model = null;
            List<ModelDetail> models = item.getModelDetails();
            if (models != null) {
                for (ModelDetail m : models) {
                    // model stays null when no model matches modelId or the item has no models,
                    // and bindItem then receives null.
                    if (m.getModelId() == modelId) {
                        model = m;
                        break;
                    }
                }
            }
            
            view.bindItem(item, model);
        }
    }

    void onOfferUpdated(VMOffer vmOffer) {
        if (vmOffer.getOfferid() == offerId) {
            this.offer = vmOffer;
            // The current user counts as the seller only on an exact id match; everyone else goes
            // down the buyer path.
            if (userInfo.getUserId() == vmOffer.getSellerUserid()) {
                //Seller
                updateSellerButtons(vmOffer);
                // For the seller, the offer's price is pushed to the view only when tax applies.
                if (vmOffer.isTaxApplicable()) {
                    view.setPriceFromOffer(vmOffer);
                }
            } else {
                updateBuyerButtons(vmOffer);
            }
        }
    }
    
    /**
     * Reloads through the interactor only, without the server request that loadOffer also sends.
     */
    void refreshOffer() {
        fetchPendingOffer();
    }

    @Override
    public void onDestroy() {
        this.eventBus.unregister();
    }

    @Override
    public void onInit() {
        this.eventBus.register();
    }
}
