package com.dalveren.app.ui.actionbox2;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;
import com.dalveren.app.domain.interactor.GetActionRequiredInteractor;
import com.dalveren.app.network.processors.data.ResponseCommonData;

import java.util.List;

/**
 * The event bus side of {@link ActionBoxPresenter}: the folder's rows and a group's rows as the
 * interactors load them, stored actions, a new action (its group and folder), the unread and folder badges, a
 * login and a removed action, all on NETWORK_BUS. Each listener casts event.data to the type its sender posts.
 */
public final class ActionBoxBusSubscriber implements EventBusRegistration {

	private final ActionBoxPresenter presenter;

	private final EventBusListener contentsListener = new EventBusListener() {
		@Override
		@SuppressWarnings("unchecked")
		public void onEvent(EventBusEvent event) {
			presenter.onContentsLoaded((Pair<List<ActionContentInfo>, GetActionRequiredInteractor.Result>) event.data);
		}
	};

	private final EventBusListener groupListener = new EventBusListener() {
		@Override
		@SuppressWarnings("unchecked")
		public void onEvent(EventBusEvent event) {
			presenter.cacheGroupContents((Pair<List<ActionContentInfo>, Long>) event.data);
		}
	};

	private final EventBusListener newActionListener = new EventBusListener() {
		@Override
		@SuppressWarnings("unchecked")
		public void onEvent(EventBusEvent event) {
			presenter.onReadResponse((Pair<Long, Integer>) event.data);
		}
	};

	private final EventBusListener unreadCountListener = new EventBusListener() {
		@Override
		public void onEvent(EventBusEvent event) {
			presenter.updateNotiBadge((NotiBadgeInfo) event.data);
		}
	};

	private final EventBusListener folderBadgeListener = new EventBusListener() {
		@Override
		public void onEvent(EventBusEvent event) {
			presenter.updateFolderBadge((FolderNotiBadgeInfo) event.data);
		}
	};

	private final EventBusListener loginListener = new EventBusListener() {
		@Override
		public void onEvent(EventBusEvent event) {
			presenter.reloadFromStart();
		}
	};

	/** A removed action (RemoveActivityProcessor): the group's id, or the error of a refused removal. */
	private final EventBusListener removedListener = new EventBusListener() {
		@Override
		public void onEvent(EventBusEvent event) {
			presenter.onRemoveFinished((Long) event.data);
		}
	};

	private final EventBusListener removeFailListener = new EventBusListener() {
		@Override
		public void onEvent(EventBusEvent event) {
			presenter.onRequestError((ResponseCommonData) event.data);
		}
	};

	/** Actions stored (ActionIdListProcessor, ActionContentProcessor): the folder's rows are read again. */
	private final EventBusListener contentSavedListener = new EventBusListener() {
		@Override
		public void onEvent(EventBusEvent event) {
			presenter.onRefresh();
		}
	};

	public ActionBoxBusSubscriber(ActionBoxPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void register() {
		EventBus.register("ACTION_CONTENT_LOCAL_LOAD", contentsListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("ACTION_GROUP_LOCAL_LOAD", groupListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("NEW_ACTION_ARRIVED", newActionListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("GET_NOTI_UNREAD_COUNT", unreadCountListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("GET_NOTI_FOLDERS_UNREAD_COUNT", folderBadgeListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("LOGIN_SUCCESS", loginListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("REMOVE_ACTIVITY_SUCCESS", removedListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("REMOVE_ACTIVITY_FAIL", removeFailListener, EventBus.BusType.NETWORK_BUS);
		EventBus.register("ACTION_CONTENT_SAVE", contentSavedListener, EventBus.BusType.NETWORK_BUS);
	}

	@Override
	public void registerUI() {
	}

	@Override
	public void unregister() {
		EventBus.unregister("ACTION_CONTENT_LOCAL_LOAD", contentsListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("ACTION_GROUP_LOCAL_LOAD", groupListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("NEW_ACTION_ARRIVED", newActionListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("GET_NOTI_UNREAD_COUNT", unreadCountListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("GET_NOTI_FOLDERS_UNREAD_COUNT", folderBadgeListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("LOGIN_SUCCESS", loginListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("REMOVE_ACTIVITY_SUCCESS", removedListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("REMOVE_ACTIVITY_FAIL", removeFailListener, EventBus.BusType.NETWORK_BUS);
		EventBus.unregister("ACTION_CONTENT_SAVE", contentSavedListener, EventBus.BusType.NETWORK_BUS);
	}

	@Override
	public void unregisterUI() {
	}
}
