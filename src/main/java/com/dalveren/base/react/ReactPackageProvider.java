package com.dalveren.base.react;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * React Native packages (native modules and views) that a plug-in adds to the React host.
 */
public interface ReactPackageProvider {

    List<ReactPackage> provideReactPackages();
}
