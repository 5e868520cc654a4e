/*
 * Handles the offer list reply for command 209. After completing the request, the processor looks
 * up its GetOfferListRequest in TransientCache and routes the response. Requests with a shop id go
 * to the saGetOfferListProcessor handler; everything else, including a missing request, goes to
 * GetOfferListHandler. That handler checks the error code and converts each proto Offer to a
 * DBOffer saved in the OfferStore. It also stores the offers' item ids in the cart store under the
 * request's user and seller flag, then posts CMD_GET_OFFER_LIST_SUCCUSS with the user id.
 */
package com.dalveren.app.network.processors;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.data.store.ProductListStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.ProtoMessageParser;
import com.dalveren.app.network.request.GetOfferListRequest;
import com.dalveren.app.util.NetworkEventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.protocol.action.ResponseOffer;
import com.dalveren.protocol.shop.Offer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetOfferListProcessor extends BaseProcessor {

	
	private GetOfferListHandler getHandler() {
		return ShopeeApplication.getInstance().getAppComponent().newGetOfferListProcessor();
	}
	
	@Override
	public void onResponse(byte[] buffer, int userId) throws IOException {
		ResponseOffer responseOffer = ProtoMessageParser.PARSER.parseFrom(buffer, 0, userId, ResponseOffer.class);
		completeRequest(responseOffer.requestid);
		
		// The request is found by the response's request id; a null result falls through to
		// handleOffers.
		GetOfferListRequest request = (GetOfferListRequest) TransientCache.getInstance().removeRequest(responseOffer.requestid);
		
		if (request != null && request.hasShopId()) {
			ShopeeApplication.getInstance().getAppComponent().saGetOfferListProcessor().handleOfferResponse(request, responseOffer);
		} else {
			getHandler().handleOffers(request, responseOffer);
		}
	}

	@Override
	public void onRequestFailed(String requestId) {
		getHandler().handleError();
	}
	
	@Override
	public int getCommandId() {
		return 209;
	}
	
	public static class GetOfferListHandler {

		private NetworkEventBus appComponent;
		private final OfferStore offerStore;
		private final ProductListStore cartStore;

		public GetOfferListHandler(NetworkEventBus appComponent, OfferStore offerStore, ProductListStore cartStore) {
			this.appComponent = appComponent;
			this.offerStore = offerStore;
			this.cartStore = cartStore;
		}

		private boolean isSuccess(ResponseOffer responseOffer) {
			int errCode = responseOffer.errcode.intValue();

			if (errCode == 0) {
				return true;
			}

			appComponent.registerNetworkCallback("CMD_GET_OFFER_LIST_ERROR", new EventBusEvent(responseOffer.errcode));
			return false;
		}
		
		public void handleOffers(GetOfferListRequest request, ResponseOffer responseOffer) {
			// The error check runs before the null-request check, so an error code is reported
			// even when no request was found.
			if (!isSuccess(responseOffer)) {
                return;
            }
			
			// Without the original request there is no user id or seller flag to file the ids
			// under, so a successful response with no request produces no store writes and no
			// event.
			if (request != null) {
				List<Offer> offers = responseOffer.offer;
                // A null offer list is treated as empty: empty lists are saved and the success
                // event still posts.
                if (offers == null) {
					offers = new ArrayList<>();
				}
				List<DBOffer> dbOffers = new ArrayList<>();
				List<Long> productIds = new ArrayList<>();
                for (Offer offer : offers) {
                    DBOffer dbOffer = new DBOffer();
                    DBOffer.fromProto(offer, dbOffer);
                    dbOffers.add(dbOffer);
                    // productIds keeps the same order as dbOffers, one item id per offer.
                    productIds.add(dbOffer.getItemId());
                }

                offerStore.save(dbOffers);
				cartStore.saveOfferItemIds(
						request.getUserId(),
						request.isSeller(),
						productIds
				);
				appComponent.registerNetworkCallback("CMD_GET_OFFER_LIST_SUCCUSS", new EventBusEvent(request.getUserId()));
			}
		}

		public void handleError() {
			appComponent.registerNetworkCallback("CMD_GET_OFFER_LIST_ERROR", new EventBusEvent(-100));
		}
	}
}
