package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.util.NetworkEventBus;

/**
 * Keeps the answer to the "rate the app" panel (1 enjoying it, 2 not really, 3 closed) as the
 * panel's state, which the action box and the order pages read back to show the panel again in
 * that state.
 */
public class RatingInteractor {
    private final OrderRateStore store;

    public RatingInteractor(NetworkEventBus eventBus, OrderRateStore store) {
        this.store = store;
    }

    /**
     * The panel keeps one state wherever it shows; {@code useDefaultBackground} only tells the action
     * box's panel (grey) from an order page's (white).
     */
    public void updateRatingStatus(int status, boolean useDefaultBackground) {
        store.setRatingState(status);
    }
}
