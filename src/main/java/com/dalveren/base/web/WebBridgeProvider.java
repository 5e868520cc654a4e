package com.dalveren.base.web;

import android.app.Activity;

import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.List;

/**
 * Web-bridge packages that a plug-in adds to each web screen.
 */
public interface WebBridgeProvider {

    List<WebBridgePackage> provideWebBridgePackages(Activity activity);
}
