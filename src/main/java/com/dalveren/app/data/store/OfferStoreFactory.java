/*
 * Dagger Factory whose get() and static create() each build a new OfferStore through its
 * package-private constructor.
 */
package com.dalveren.app.data.store;

import dagger.internal.Factory;

public final class OfferStoreFactory implements Factory<OfferStore> {

    public static OfferStore create() {
        return new OfferStore();
    }

    @Override
    public OfferStore get() {
        return create();
    }
}
