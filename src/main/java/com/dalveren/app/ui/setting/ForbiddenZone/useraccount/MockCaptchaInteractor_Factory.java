package com.dalveren.app.ui.setting.ForbiddenZone.useraccount;

import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/**
 * Each get() builds a new MockCaptchaInteractor with a bus fetched from the provider at that
 * moment.
 */
public final class MockCaptchaInteractor_Factory implements dagger.internal.Factory<MockCaptchaInteractor>
{
    private final Provider<NetworkEventBus> provider;
    
    public MockCaptchaInteractor_Factory(final Provider<NetworkEventBus> provider) {
        this.provider = provider;
    }
    
    public static MockCaptchaInteractor_Factory create(final Provider<NetworkEventBus> provider) {
        return new MockCaptchaInteractor_Factory(provider);
    }
    
    @Override
    public MockCaptchaInteractor get() {
        return new MockCaptchaInteractor(this.provider.get());
    }
}
