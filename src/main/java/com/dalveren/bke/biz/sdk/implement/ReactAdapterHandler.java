/*
 * Gives the core the ReactInstanceManager held by the host SDK's React module, fetching it again
 * on every call.
 */
package com.dalveren.bke.biz.sdk.implement;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.bke.lib.core.adapter.ReactAdapterHandler2;
import com.dalveren.sdk.ShopeeSdk;

public class ReactAdapterHandler implements ReactAdapterHandler2 {

    @Override
    public ReactInstanceManager reactInstanceManager() {
        return ShopeeSdk.getModules().getReact().getReactInstanceManager();
    }

}
