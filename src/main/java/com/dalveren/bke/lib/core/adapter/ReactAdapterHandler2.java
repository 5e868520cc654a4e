/*
 * Host hook that supplies a React Native ReactInstanceManager.
 */
package com.dalveren.bke.lib.core.adapter;

import com.facebook.react.ReactInstanceManager;

public interface ReactAdapterHandler2 {

    ReactInstanceManager reactInstanceManager();
}
