package com.dalveren.app.ui.home;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;

/**
 * Hands HomePresenter the network bus events the home tabs follow: the notification badge counts
 * (GET_NOTI_UNREAD_COUNT, ACTIVITY_BADGE_UPDATE, ACTION_REQUIRED_BADGE_UPDATE, as the notification
 * tab hears them), sign-in and sign-out (the me and notification tabs switch between account and
 * guest), the video tab's red dot (SHOULD_SHOW_VIDEO_TAB_RED_DOT, DISMISS_VIDEO_TAB_REDDOT) and
 * whether the me page's post tab is selected (FAB_POST_TAB_SELECTED, for the floating button).
 */
public final class HomeEventHandler implements EventBusRegistration {

    private final HomePresenter presenter;

    private final EventBusListener unreadCountListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onNotiBadgeChanged((NotiBadgeInfo) event.data);
        }
    };

    private final EventBusListener activityBadgeListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onNotiBadgeUpdated((NotiBadgeInfo) event.data);
        }
    };

    private final EventBusListener actionRequiredBadgeListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onNotiBadgeTotalChanged((NotiBadgeInfo) event.data);
        }
    };

    private final EventBusListener accountListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.updateMeTab();
            presenter.updateNotiTab();
        }
    };

    private final EventBusListener videoRedDotListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onVideoTabSelected(Boolean.TRUE.equals(event.data));
        }
    };

    private final EventBusListener videoRedDotDismissListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.clearVideoTabBadge();
        }
    };

    private final EventBusListener fabListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onCanUpdateFabChanged(Boolean.TRUE.equals(event.data));
        }
    };

    public HomeEventHandler(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("GET_NOTI_UNREAD_COUNT", unreadCountListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ACTIVITY_BADGE_UPDATE", activityBadgeListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ACTION_REQUIRED_BADGE_UPDATE", actionRequiredBadgeListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("LOGIN_SUCCESS", accountListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("LOGOUT_SUCCESS", accountListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SHOULD_SHOW_VIDEO_TAB_RED_DOT", videoRedDotListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("DISMISS_VIDEO_TAB_REDDOT", videoRedDotDismissListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FAB_POST_TAB_SELECTED", fabListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("GET_NOTI_UNREAD_COUNT", unreadCountListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ACTIVITY_BADGE_UPDATE", activityBadgeListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ACTION_REQUIRED_BADGE_UPDATE", actionRequiredBadgeListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("LOGIN_SUCCESS", accountListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("LOGOUT_SUCCESS", accountListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SHOULD_SHOW_VIDEO_TAB_RED_DOT", videoRedDotListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("DISMISS_VIDEO_TAB_REDDOT", videoRedDotDismissListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FAB_POST_TAB_SELECTED", fabListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
