package com.dalveren.addon.commonerrorhandler;

import com.dalveren.addon.commonerrorhandler.bridge.react.CommonErrorHandlerHelper;
import com.dalveren.addon.commonerrorhandler.bridge.react.RNCommonErrorHandlerModule;
import com.dalveren.addon.commonerrorhandler.impl.data.ReportRepository;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The common error handler add-on's entry: makes its parts once and hands React Native its module,
 * which reaches the handler through the factory holding this initializer.
 */
public class CommonErrorHandlerInitializer {

    public final CommonErrorHandlerComponent component = new CommonErrorHandlerComponent(new CommonErrorHandler());

    /** The issue report's server is registered for the report screen, unless the app gave one. */
    public CommonErrorHandlerInitializer() {
        if (ServiceRouter.getInstance().getService(ReportRepository.class) == null) {
            ServiceRouter.getInstance().register(ReportRepository.class, new ReportRepository());
        }
    }

    /** The module's helper factory: it carries the initializer whose handler the helpers use. */
    public static final class HelperFactory implements CommonErrorHandlerHelper.Factory {

        public final CommonErrorHandlerInitializer initializer;

        HelperFactory(CommonErrorHandlerInitializer initializer) {
            this.initializer = initializer;
        }
    }

    public ReactPackage createReactPackage() {
        HelperFactory factory = new HelperFactory(this);
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                return Collections.singletonList(new RNCommonErrorHandlerModule(reactContext, factory));
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                return Collections.emptyList();
            }
        };
    }
}
