/*
 * Stand-in for @react-native-community/netinfo's package (npm only): the "RNCNetInfo" module,
 * answering the current connection (type and whether it is connected) from the connectivity
 * service.
 */
package com.reactnativecommunity.netinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class NetInfoPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new NetInfoModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class NetInfoModule extends ReactContextBaseJavaModule {

        public NetInfoModule(ReactApplicationContext context) {
            super(context);
        }

        @Override
        public String getName() {
            return "RNCNetInfo";
        }

        /** {type: wifi|cellular|ethernet|other|none, isConnected, isInternetReachable}. */
        @ReactMethod
        public void getCurrentState(String requestedInterface, Promise promise) {
            ConnectivityManager manager = (ConnectivityManager) getReactApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = manager == null ? null : manager.getActiveNetwork();
            NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
            String type = "none";
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    type = "wifi";
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    type = "cellular";
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    type = "ethernet";
                } else {
                    type = "other";
                }
            }
            WritableMap state = Arguments.createMap();
            state.putString("type", type);
            state.putBoolean("isConnected", capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
            state.putBoolean("isInternetReachable", capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
            promise.resolve(state);
        }
    }
}
