package com.dalveren.app.activity;

import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a CommonHelper from ActivityModule and a NetworkEventBus taken from the provider when
 * get() runs. The activity component wraps this factory in DoubleCheck, so there the module method
 * runs at most once per component.
 */
public final class CommonControllerFactory implements Factory<CommonHelper> {
    private final ActivityModule module;

    private final Provider<NetworkEventBus> dataEventBusProvider;

    public CommonControllerFactory(ActivityModule module,
                                   Provider<NetworkEventBus> dataEventBusProvider) {
        this.module = module;
        this.dataEventBusProvider = dataEventBusProvider;
    }

    public static CommonControllerFactory create(ActivityModule module,
                                                 Provider<NetworkEventBus> dataEventBusProvider) {
        return new CommonControllerFactory(module, dataEventBusProvider);
    }

    public static CommonHelper provideCommonHelper(ActivityModule instance,
                                                   NetworkEventBus dataEventBus) {
        // A null helper from the module throws NullPointerException with this message, instead of
        // reaching the activities that receive it.
        CommonHelper commonHelper = instance.provideCommonHelper(dataEventBus);
        Preconditions.checkNotNull(commonHelper,
                "Cannot return null from a non-@Nullable @Provides method");
        return commonHelper;
    }

    @Override
    public CommonHelper get() {
        // The bus is read from its provider first. If that provider throws on a null bus, the
        // module is never asked.
        return provideCommonHelper(module, dataEventBusProvider.get());
    }
}
