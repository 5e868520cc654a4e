/*
 * Dagger members injector that fills the three package-private dependency fields of an
 * AttributeInputView from providers. injectMembers takes one instance from each provider and
 * assigns them in this order: presenter, loading overlay, presenter scope. The static methods let
 * a caller set any one field alone.
 */
package com.dalveren.app.ui.product.attributes;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AttributeInputInjector implements MembersInjector<AttributeInputView> {

    private final Provider<SelfDefineAttributePresenter> presenterProvider;
    private final Provider<LoadingOverlay> listenerProvider;
    private final Provider<PresenterScope> serviceProvider;

    public AttributeInputInjector(Provider<SelfDefineAttributePresenter> presenterProvider,
        Provider<LoadingOverlay> listenerProvider, Provider<PresenterScope> serviceProvider) {
        this.presenterProvider = presenterProvider;
        this.listenerProvider = listenerProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void injectMembers(AttributeInputView instance) {
        injectPresenter(instance, presenterProvider.get());
        injectListener(instance, listenerProvider.get());
        injectService(instance, serviceProvider.get());
    }

    public static void injectPresenter(AttributeInputView instance,
        SelfDefineAttributePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectListener(AttributeInputView instance, LoadingOverlay loadingOverlay) {
        // The LoadingOverlay is stored in the field named attrListener.
        instance.attrListener = loadingOverlay;
    }

    public static void injectService(AttributeInputView instance, PresenterScope service) {
        // AttributeInputView.registerPresenters calls register on this value, so it must be set
        // before that method runs.
        instance.service = service;
    }
}
