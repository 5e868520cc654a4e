/*
 * Process-wide holder that builds the SDK dependency graph and publishes its SdkModules through
 * the SDK's static setModules. getInstance lazily creates the single instance, whose constructor
 * builds an SdkComponent, injects fields and publishes the modules; injectComponent repeats
 * exactly those steps to rebuild the graph later. init is a separate step that installs feature
 * routers and their routes and wires the chat manager's listener, type namer, callback and
 * handler. It relies on sendChatProvider having been injected already.
 */
package com.dalveren.app.sdk;

import com.dalveren.app.application.AppRoutes;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.domain.interactor.SdkInteractor;
import com.dalveren.app.domain.interactor.SendChatInteractor;
import com.dalveren.app.sdk.chat.SdkChatHandler;
import com.dalveren.app.sdk.dagger2.DaggerSdkComponent;
import com.dalveren.app.sdk.dagger2.SdkComponent;
import com.dalveren.app.sdk.dagger2.SdkModule;
import com.dalveren.app.sdk.modules.ChatImageUrlProvider;
import com.dalveren.app.ui.chat2.generic.ChatMessageCallback;
import com.dalveren.app.util.ListUtils;
import com.dalveren.base.FeatureRegistry;
import com.dalveren.co.R;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.protocol.action.ChatEntryPoint;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.chat.CallbackRegistry;
import com.dalveren.sdk.modules.chat.ChatManager;
import com.dalveren.sdk.modules.chat.MessageListener;
import com.dalveren.sdk.routing.RouteRegistry;
import com.squareup.wire.Message;
import com.ixtefen.android.appkit.tools.ResourceHelper;

import java.util.List;

import dagger.Lazy;

public class ShopeeSdkManager {

    private static ShopeeSdkManager instance;

    SdkModules modules;
    Lazy<SdkInteractor> interactorProvider;
    Lazy<SendChatInteractor> sendChatProvider;
    private SdkComponent daggerComponent;

    ShopeeApplication appComponent;

    private ShopeeSdkManager() {
        DaggerSdkComponent.Builder sdkComponentBuilder = DaggerSdkComponent.builder();
        sdkComponentBuilder.appComponent(ShopeeApplication.get().getComponent());
        sdkComponentBuilder.sdkModule(new SdkModule(ShopeeApplication.get()));
        daggerComponent = sdkComponentBuilder.build();
        // inject2 sets modules, sendChatProvider and the other fields, so it has to run before
        // setModules, which would otherwise publish null.
        daggerComponent.inject2(this);

        ShopeeSdk.setModules(modules);
    }

    /**
     * Being synchronized makes the null check and the construction atomic, so concurrent first
     * callers share one instance and one component build.
     */
    public synchronized static ShopeeSdkManager getInstance() {
        if (instance == null) {
            instance = new ShopeeSdkManager();
        }
        return instance;
    }

    public SdkModules getModules() {
        return modules;
    }

    public void init() {
        FeatureRegistry.INSTANCE.onShopeeSdkInit();

        // The not-available string is passed to the registry, which returns the routers to
        // install.
        List<RouteRegistry> routers =
                FeatureRegistry.INSTANCE.provideSdkRouters(
                        ResourceHelper.getString(R.string.sp_function_not_available));
        // Routers are installed only when ListUtils.isNullOrEmpty reports false. Each router is
        // added to the SDK, and each route it lists is also registered with AppRoutes.
        if (!ListUtils.isNullOrEmpty(routers)) {
            for (RouteRegistry router : routers) {
                ShopeeSdk.addRouter(router);
                List<NavigationRoute> routes = router.getRoutes();
                for (NavigationRoute route : routes) {
                    AppRoutes.register(route);
                }
            }
        }
        // Chat messages from the SDK become sends through the lazily resolved SendChatInteractor,
        // which is first created on the first message rather than here.
        ChatManager.getInstance().setMessageListener(new MessageListener() {
            private void sendChatMessage(int sgid, int messageType, Message message, int requestId) {
                // Passes 0L, a ChatIntention built with null, and the caller's request id through
                // unchanged.
                sendChatProvider.get().send(0L, sgid, new ChatIntention(null), messageType, message, requestId);
            }

            @Override
            public void onMessage(int sgid, int messageType, Message message) {
                // From NA, we'll treat them as from NA
                sendChatMessage(sgid, messageType, message, ChatEntryPoint.ENTRY_POINT_NA.getValue());
            }
        });

        ChatManager.getInstance().setTypeNamer(new ChatImageUrlProvider());

        // ChatMessageCallback is registered under the fixed key 1061.
        CallbackRegistry.INSTANCE.registerCallback(1061, ChatMessageCallback.INSTANCE);

        ChatManager.getInstance().setMessageHandler(SdkChatHandler.INSTANCE);

    }

    /**
     * Builds a new component and re-injects, replacing modules and both lazies with fresh ones,
     * then republishes modules; the previous component is dropped. init is not rerun, but the chat
     * listener reads sendChatProvider at send time, so it picks up the new lazy.
     */
    public void injectComponent() {
        DaggerSdkComponent.Builder sdkComponentBuilder = DaggerSdkComponent.builder();
        sdkComponentBuilder.appComponent(ShopeeApplication.get().getComponent());
        sdkComponentBuilder.sdkModule(new SdkModule(ShopeeApplication.get()));
        daggerComponent = sdkComponentBuilder.build();
        daggerComponent.inject2(this);

        ShopeeSdk.setModules(modules);
    }
}
