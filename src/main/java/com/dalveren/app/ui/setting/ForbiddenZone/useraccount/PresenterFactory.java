package com.dalveren.app.ui.setting.ForbiddenZone.useraccount;

import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/**
 * Each get() builds a new MockCaptchaInteractor with a bus fetched from the provider at that
 * moment.
 */
public final class PresenterFactory implements dagger.internal.b<MockCaptchaInteractor>
{
    private final Provider<NetworkEventBus> provider;
    
    public PresenterFactory(final Provider<NetworkEventBus> provider) {
        this.provider = provider;
    }
    
    public static PresenterFactory create(final Provider<NetworkEventBus> provider) {
        return new PresenterFactory(provider);
    }
    
    @Override
    public MockCaptchaInteractor get() {
        return new MockCaptchaInteractor(this.provider.get());
    }
}
