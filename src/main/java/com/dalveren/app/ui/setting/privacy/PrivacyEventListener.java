/*
 * Connects network-bus events to PrivacyPresenter callbacks. Each of the six listeners casts the
 * event's data to the type its presenter method takes and forwards it. A payload of another type
 * throws ClassCastException inside onEvent. unregister passes the same event name and listener
 * instance that register used for each event. The UI-bus hooks do nothing.
 */
package com.dalveren.app.ui.setting.privacy;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.network.processors.data.ResponseCommonData;

import java.util.List;

public final class PrivacyEventListener implements EventBusRegistration {

	/**
	 * Receives every forwarded event and is fixed at construction.
	 */
	private final PrivacyPresenter presenter;

	private final EventBusListener userInfoLoadListener = new EventBusListener() {

		@Override
		public void onEvent(EventBusEvent event) {
			// The cast is to a raw List, so element types are not checked here even though the
			// presenter takes List<UserData>.
			List data = (List) event.data;
			presenter.onUserInfoLoaded(data);
		}
	};
	private final EventBusListener shopInfoListener     = new EventBusListener() {

		@Override
		public void onEvent(EventBusEvent event) {
			ShopDetail data = (ShopDetail) event.data;
			presenter.onShopInfoFetched(data);
		}
	};
	private final EventBusListener userInfoErrorListener = new EventBusListener() {

		@Override
		public void onEvent(EventBusEvent event) {
			// The cast unboxes the payload, so a null payload throws NullPointerException; the
			// failure listener below behaves the same way.
			int intData = (Integer) event.data;
			presenter.onUserInfoError(intData);
		}
	};

	private final EventBusListener privacyFetchedListener = new EventBusListener() {

		@Override
		public void onEvent(EventBusEvent event) {
			UserPrivacySetting data = (UserPrivacySetting) event.data;
			presenter.onPrivacyFetched(data);
		}
	};

	private final EventBusListener privacyFetchFailedListener = new EventBusListener() {

		@Override
		public void onEvent(EventBusEvent event) {
			int errorCode = (Integer) event.data;
			presenter.onPrivacyFetchFailed(errorCode);
		}
	};

	private final EventBusListener setUserInfoErrorListener = new EventBusListener() {

		@Override
		public void onEvent(EventBusEvent event) {
			ResponseCommonData data = (ResponseCommonData) event.data;
			presenter.onRequestError(data);
		}
	};

	@Override
	public void register() {
		// All six subscriptions go on the network bus.
		EventBus.register("GET_USER_INFO_LOAD", userInfoLoadListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("SHOP_INFO_FETCHED", shopInfoListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("GET_USER_INFO_ERROR", userInfoErrorListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("USER_PRIVACY_FETCH_SUCCEEDED", privacyFetchedListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("USER_PRIVACY_FETCH_FAILED", privacyFetchFailedListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("SET_USER_INFO_ERROR", setUserInfoErrorListener, EventBus.BusType.NETWORK_BUS);
	}

	@Override
	public void unregister() {
		// Mirrors register name for name, so each listener is removed from the bus it was added
		// to.
		EventBus.unregister("GET_USER_INFO_LOAD", userInfoLoadListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("SHOP_INFO_FETCHED", shopInfoListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("GET_USER_INFO_ERROR", userInfoErrorListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("USER_PRIVACY_FETCH_SUCCEEDED", privacyFetchedListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("USER_PRIVACY_FETCH_FAILED", privacyFetchFailedListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("SET_USER_INFO_ERROR", setUserInfoErrorListener, EventBus.BusType.NETWORK_BUS);
	}

	/**
	 * There are no UI-bus subscriptions, so both UI hooks are empty.
	 */
	@Override
	public void registerUI() {
	}

	@Override
	public void unregisterUI() {
	}

	/**
	 * The listener fields are initialised before this body runs, but they read presenter only when
	 * an event arrives, which is after construction.
	 */
	public PrivacyEventListener(PrivacyPresenter presenter) {
		super();
		this.presenter = presenter;
	}
}
