package com.dalveren.base.react;

/**
 * A plug-in that adds React Native packages, as {@link ReactPackageProvider}.
 */
public interface ReactFeatureProvider extends ReactPackageProvider {
}
