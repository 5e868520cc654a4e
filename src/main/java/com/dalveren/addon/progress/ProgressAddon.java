/*
 * Packages the progress feature for both hosts. The React side gets a package with one native
 * module and no view managers. The web side gets a provider with show and hide handlers. Both
 * sides build their ProgressBridge through the same factory given at construction: the React
 * module does it when its helper is created, and the web provider does it on each getModules call.
 */
package com.dalveren.addon.progress;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addon.progress.bridge.react.RNProgressModule;
import com.dalveren.addon.progress.bridge.web.HideLoadingHandler;
import com.dalveren.addon.progress.bridge.web.ShowLoadingHandler;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ProgressAddon {
	private ProgressBridge.Factory factory;
	
	public ProgressAddon(ProgressBridge.Factory factory) {
		this.factory = factory;
	}
	
	public ReactPackage createReactPackage() {
		return new ReactPackage() {
			@Override
			public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
				// Only the factory is passed on; the module creates its bridge later, in
				// initHelper.
				return Collections.singletonList(new RNProgressModule(reactApplicationContext, factory));
			}

			@Override
			public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
				return Collections.emptyList();
			}
		};
	}

	public WebBridgeProvider createWebModules(Context context) {
		return new WebBridgeProvider() {
			@Override
			public List<BridgeModule<?, ?>> getModules() {
				List<BridgeModule<?, ?>> bridgeModules = new ArrayList<>();
				// A fresh bridge per getModules call, shared by both handlers, so a hide goes to
				// the same bridge that handled the show.
				ProgressBridge progressBridge = factory.create(context);
				bridgeModules.add(new ShowLoadingHandler(context, progressBridge));
				bridgeModules.add(new HideLoadingHandler(context, progressBridge));
				return bridgeModules;
			}
		};
	}
}
