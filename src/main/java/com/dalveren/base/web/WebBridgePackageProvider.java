/*
 * Declares one hook that returns the web bridge providers to attach for a given activity.
 */
package com.dalveren.base.web;

import android.app.Activity;

import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider;

import java.util.List;

public interface WebBridgePackageProvider {
    List<? extends WebBridgeProvider> provideWebBridgePackages(Activity activity);
}
