package com.dalveren.app.data.viewmodel;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Inject;

/** The cart and coin counts of the Me tab; a new cart count posts ME_TAB_BADGE_UPDATE. */
public class MeCounter {
    @Inject
    UnreadStore mStore;
    @Inject
    NetworkEventBus mEventBus;

    public int getCartCount() {
        return (int) mStore.getNumber("cart_count");
    }

    public void setCartCount(int count) {
        mStore.setNumber("cart_count", count);
        mEventBus.registerNetworkCallback("ME_TAB_BADGE_UPDATE", new EventBusEvent(count));
    }

    public long getCoinCount() {
        return mStore.getNumber("coin_count");
    }

    public void setCoinCount(long coins) {
        mStore.setNumber("coin_count", coins);
    }
}
