package com.dalveren.app.ui.product.rating;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.UserData;

import java.util.List;

/**
 * Hands RatingPresenter, on the network bus, what the image list waits for after the interactor
 * asked for it: the commenters' user info (GET_USER_INFO_LOAD) and the variations' snapshots
 * (ITEM_SNAPSHOT_LOAD); both build the list again with the names filled in. The built list itself
 * arrives as RATING_IMAGE_LIST_LOADED.
 */
public final class RatingEventHandler implements EventBusRegistration {

    private final RatingPresenter presenter;

    private final EventBusListener usersListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.reloadWithUsers((List<UserData>) event.data);
        }
    };

    private final EventBusListener snapshotListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.reloadComments();
        }
    };

    private final EventBusListener imagesListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onImagesLoaded((RatingImageListInteractor.ImageListResult) event.data);
        }
    };

    public RatingEventHandler(RatingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("GET_USER_INFO_LOAD", usersListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ITEM_SNAPSHOT_LOAD", snapshotListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("RATING_IMAGE_LIST_LOADED", imagesListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("GET_USER_INFO_LOAD", usersListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ITEM_SNAPSHOT_LOAD", snapshotListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("RATING_IMAGE_LIST_LOADED", imagesListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
