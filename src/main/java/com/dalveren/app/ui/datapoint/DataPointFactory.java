/*
 * Dagger factory that builds a new ContactDataPointProvider on every get call, taking the
 * ContactDataPointSource from its provider at that moment instead of when the factory is created.
 */
package com.dalveren.app.ui.datapoint;

import com.dalveren.app.ui.datapoint.sources.ContactDataPointSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataPointFactory implements Factory<ContactDataPointProvider> {
    private final Provider<ContactDataPointSource> sourceProvider;

    public DataPointFactory(Provider<ContactDataPointSource> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static DataPointFactory create(Provider<ContactDataPointSource> sourceProvider) {
        return new DataPointFactory(sourceProvider);
    }

    @Override
    public ContactDataPointProvider get() {
        return new ContactDataPointProvider(sourceProvider.get());
    }
}
