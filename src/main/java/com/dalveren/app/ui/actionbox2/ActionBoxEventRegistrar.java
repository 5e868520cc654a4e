/*
 * Connects one presenter to the app's event bus. Each listener reads the event payload, casts it
 * to the type the presenter expects where there is one, and forwards it to a single presenter
 * method. register() subscribes all seven listeners on the network bus under fixed event names,
 * and unregister() passes the same listener instances under the same names. That is why the
 * listeners are final fields created once per registrar. registerUI() and unregisterUI() are
 * empty, so nothing is subscribed on any other bus.
 */
package com.dalveren.app.ui.actionbox2;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;

import java.util.Map;

public final class ActionBoxEventRegistrar implements EventBusRegistration {

	/**
	 * Every listener calls into this presenter, so it must be set before register() runs; the
	 * constructor is the only place that sets it.
	 */
	private final ActionBoxPresenter2 presenter;

	private final EventBusListener newActionListener = new EventBusListener() {
		@Override
		public void onEvent(EventBusEvent event) {
			// Raw Pair cast: a payload of another type throws ClassCastException inside the
			// listener, and a null payload reaches the presenter as null.
			Pair pair = (Pair) event.data;
			presenter.onUnreadCountChanged(pair);
		}
	};

	private final EventBusListener probeLoadListener = new EventBusListener() {
		@Override
		public void onEvent(EventBusEvent event) {
			// Raw Map with no key or value types checked here; the presenter gets the map as
			// posted.
			Map counts = (Map) event.data;
			presenter.updateCounts(counts);
		}
	};

	private final EventBusListener folderBadgeListener = new EventBusListener() {
		@Override
		public void onEvent(EventBusEvent event) {
			FolderNotiBadgeInfo badge = (FolderNotiBadgeInfo) event.data;
			presenter.updateFolderBadge(badge);
		}
	};

	private final EventBusListener actionBadgeListener = new EventBusListener() {
		@Override
		public void onEvent(EventBusEvent event) {
			NotiBadgeInfo badgeInfo = (NotiBadgeInfo) event.data;
			presenter.updateBadgeInfo(badgeInfo);
		}
	};

	/**
	 * The login, content-save and status-change listeners ignore the payload and only trigger a
	 * presenter reload, refresh or retry.
	 */
	private final EventBusListener loginListener = new EventBusListener() {
		@Override
		public void onEvent(EventBusEvent event) {
			presenter.onReload();
		}
	};

	private final EventBusListener contentSaveListener = new EventBusListener() {
		@Override
		public void onEvent(EventBusEvent event) {
			presenter.onRefresh();
		}
	};

	private final EventBusListener raringStatusListener = new EventBusListener() {
		@Override
		public void onEvent(EventBusEvent event) {
			presenter.onRetry();
		}
	};


	public ActionBoxEventRegistrar(ActionBoxPresenter2 presenter) {
		this.presenter = presenter;
	}

	@Override
	public void register() {
		// Each event name here must match the one in unregister() exactly, or that listener stays
		// subscribed.
		EventBus.register("NEW_ACTION_ARRIVED", newActionListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("ACTION_PROBE_CONTENT_LOAD", probeLoadListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("GET_NOTI_FOLDERS_UNREAD_COUNT", folderBadgeListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("ACTION_REQUIRED_BADGE_UPDATE", actionBadgeListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("LOGIN_SUCCESS", loginListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("ACTION_CONTENT_SAVE", contentSaveListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("RARING_STATUS_CHANGE", raringStatusListener, EventBus.BusType.NETWORK_BUS);
	}

	@Override
	public void registerUI() {

	}

	@Override
	public void unregister() {
		EventBus.unregister("NEW_ACTION_ARRIVED", newActionListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("ACTION_PROBE_CONTENT_LOAD", probeLoadListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("GET_NOTI_FOLDERS_UNREAD_COUNT", folderBadgeListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("ACTION_REQUIRED_BADGE_UPDATE", actionBadgeListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("LOGIN_SUCCESS", loginListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("ACTION_CONTENT_SAVE", contentSaveListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("RARING_STATUS_CHANGE", raringStatusListener, EventBus.BusType.NETWORK_BUS);

	}

	@Override
	public void unregisterUI() {

	}
}
