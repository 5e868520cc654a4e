/*
 * Applies offer status changes pushed by the server. The entry point fetches OfferChangedHandler
 * from the app component on every call. The handler loads the stored DBOffer by id, writes the new
 * status and saves it, and records a tracking event for qualifying offers. It posts
 * "OFFER_CHANGED" on the network bus whether or not an update happened.
 */
package com.dalveren.app.network.processors.notification.offer;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.protocol.action.Notification;

import java.util.Collections;

public class OfferChangedProcessor implements NotificationProcessor.Handler {

	private OfferChangedHandler getHandler() {
		return ShopeeApplication.get().getAppComponent().offerChangedProcessor();
	}

	public OfferChangedProcessor() {
	}

	@Override
	public void handleNotification(Notification notification) {
		getHandler().handleOfferChanged(notification);
	}


	public static class OfferChangedHandler {

		private NetworkEventBus eventBus;
		private OfferStore offerStore;
		private final Tracker offerTracker;

		public OfferChangedHandler(NetworkEventBus eventBus,
				OfferStore offerStore,
				Tracker offerTracker) {
			this.eventBus = eventBus;
			this.offerStore = offerStore;
			this.offerTracker = offerTracker;
		}

		/**
		 * Tracks only offers whose user is not the signed-in user and whose status is 2. It
		 * reports the offer id, "COP", the formatted price, the shop id and the item id.
		 */
		private void trackOffer(DBOffer offer) {
			if (!LoginSessionManager.isCurrentUserId(offer.getUserId())) {
				if (offer.getStatus() == 2) {
					offerTracker.track(offer.getOfferId(), "COP", PriceFormatter.formatPrice(offer.getPrice()), offer.getShopId(), offer.getItemId());
				}
			}
		}

		public void handleOfferChanged(Notification notification) {
			DBOffer offer = offerStore.getById(DataMapper.unboxLong(notification.offerid));
			// An unknown offer id or a missing status skips both the save and the tracking, but
			// the event below is still posted.
			if (offer != null && notification.offer_status != null) {
				offer.setStatus(notification.offer_status);
				// The store's save takes a list, so the single offer is wrapped in one.
				offerStore.save(Collections.singletonList(offer));

				trackOffer(offer);
			}
			eventBus.registerNetworkCallback("OFFER_CHANGED", new EventBusEvent());
		}
	}
}
