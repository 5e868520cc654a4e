/*
 * Wraps one LivenessCheckProvider and exposes it to two hosts: a React Native package and a web
 * bridge provider. The React package has a single native module, SSPRNLivenessCheckSDKModule,
 * bound to the stored provider. The web side returns a fresh, empty module list, so the check is
 * reachable only through React Native. Subclasses pick the provider by passing it to the
 * constructor.
 */
package com.dalveren.addons.ssplivenesschecksdk;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addons.ssplivenesschecksdk.react.SSPRNLivenessCheckSDKModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class LivenessCheckPlugin {
    private final LivenessCheckProvider provider;

    public LivenessCheckPlugin(LivenessCheckProvider provider) {
        this.provider = provider;
    }

    public ReactPackage createReactPackage() {
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(
                    ReactApplicationContext context) {
                // The returned list is immutable, and each call builds a new module that shares
                // the same provider.
                return Collections.singletonList(
                        new SSPRNLivenessCheckSDKModule(context, provider));
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                // No native views are contributed.
                return Collections.emptyList();
            }
        };
    }

    public WebBridgeProvider createWebModules(Context context) {
        return new WebBridgeProvider() {
            @Override
            public List<BridgeModule<?, ?>> getModules() {
                return new ArrayList<>();
            }
        };
    }
}
