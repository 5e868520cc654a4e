/*
 * Process-wide registry where the host app plugs its own implementations of the adapter interfaces
 * into the library: network, config, language, app state, router, React, push, certificate and
 * dynamic feature. Each adapt method only stores its argument in a public field, replacing any
 * earlier one, and other code reads those fields through getInstance. No field has a default, so a
 * field read before its adapt method is called gives null.
 */
package com.dalveren.bke.lib.core;

import com.dalveren.bke.lib.core.adapter.LanguageAdapterHandler;
import com.dalveren.bke.lib.core.adapter.AppStateHandler2;
import com.dalveren.bke.lib.core.adapter.CerHandler;
import com.dalveren.bke.lib.core.adapter.ConfigHandler2;
import com.dalveren.bke.lib.core.adapter.DynamicFeatureHandler;
import com.dalveren.bke.lib.core.adapter.NetAdapterHandler;
import com.dalveren.bke.lib.core.adapter.PnProcessHandler;
import com.dalveren.bke.lib.core.adapter.ReactAdapterHandler2;
import com.dalveren.bke.lib.core.adapter.RouterAdapterHandler;

public class AdapterCore {

    public static final String ROUTER_NATIVE_FLG = "n/";

    public static final String ROUTER_RN_FLG = "rn/";

    /**
     * Begins with ROUTER_RN_FLG, so any path built from this prefix also starts with "rn/".
     */
    public static final String RN_ROUTER_PREF = "rn/@shopee-rn/seabank/";

    public static final String ROUTER_PUSH_KEY = "PUSH_DATA_KEY";

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile AdapterCore sInstance;

    public NetAdapterHandler netAdapterHandler;

    public ConfigHandler2 configHandler;

    public LanguageAdapterHandler abstractLanguageHandler;

    public AppStateHandler2 appStateHandler;

    public RouterAdapterHandler abstractRouterAdapterHandler;

    public ReactAdapterHandler2 reactAdapterHandler;

    public PnProcessHandler pnProcessHandler;

    public CerHandler cerHandler;

    public DynamicFeatureHandler dynamicFeatureHandler;

    /**
     * The outer null check lets later calls skip the lock. The second check inside the lock stops
     * two racing threads from each creating an instance.
     */
    public static AdapterCore getInstance() {
        if (sInstance == null) {
            synchronized (AdapterCore.class) {
                if (sInstance == null) {
                    sInstance = new AdapterCore();
                }
            }
        }
        return sInstance;
    }

    public void adaptNet(NetAdapterHandler netAdapterHandler) {
        this.netAdapterHandler = netAdapterHandler;
    }

    public void adaptConfig(ConfigHandler2 configHandler) {
        this.configHandler = configHandler;
    }

    public void adaptLanguage(LanguageAdapterHandler abstractLanguageHandler) {
        this.abstractLanguageHandler = abstractLanguageHandler;
    }

    public void adaptAppState(AppStateHandler2 appStateHandler) {
        this.appStateHandler = appStateHandler;
    }

    public void adaptRouter(RouterAdapterHandler abstractRouterAdapterHandler) {
        this.abstractRouterAdapterHandler = abstractRouterAdapterHandler;
    }

    public void adaptReact(ReactAdapterHandler2 reactAdapterHandler) {
        this.reactAdapterHandler = reactAdapterHandler;
    }

    public void adaptPNProcessHandler(PnProcessHandler pnProcessHandler) {
        this.pnProcessHandler = pnProcessHandler;
    }

    public void adaptCer(CerHandler cerHandler) {
        this.cerHandler = cerHandler;
    }

    public void adaptDynamicHandler(DynamicFeatureHandler dynamicFeatureHandler) {
        this.dynamicFeatureHandler = dynamicFeatureHandler;
    }
}
