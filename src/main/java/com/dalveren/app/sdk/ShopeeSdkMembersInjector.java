package com.dalveren.app.sdk;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.interactor.SdkInteractor;
import com.dalveren.app.domain.interactor.SendChatInteractor;
import com.dalveren.sdk.modules.SdkModules;

import dagger.Lazy;
import dagger.MembersInjector;

/**
 * Field setters for the component. Each one writes a package-private field of ShopeeSdkManager, so
 * this class must stay in the same package.
 */
public final class ShopeeSdkMembersInjector implements MembersInjector<ShopeeSdkManager> {

    public static void injectComponent(ShopeeSdkManager shopeeSdkManager, ShopeeApplication appComponent) {
        shopeeSdkManager.appComponent = appComponent;
    }

    public static void injectModules(ShopeeSdkManager shopeeSdkManager, SdkModules modules) {
        shopeeSdkManager.modules = modules;
    }

    public static void injectSendChatProvider(ShopeeSdkManager shopeeSdkManager, Lazy<SendChatInteractor> interactor) {
        shopeeSdkManager.sendChatProvider = interactor;
    }

    public static void injectInteractorProvider(ShopeeSdkManager shopeeSdkManager, Lazy<SdkInteractor> interactor) {
        shopeeSdkManager.interactorProvider = interactor;
    }
}
