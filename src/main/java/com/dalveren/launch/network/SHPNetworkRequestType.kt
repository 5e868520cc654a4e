package com.dalveren.launch.network

/**
 * The network requests made while the app launches; a launch batch waits for the ones it started.
 */
enum class SHPNetworkRequestType {
    SHPLaunchNetworkRequestABTesting,
    SHPLaunchNetworkRequestAutoLogin,
    SHPLaunchNetworkRequestFeatureToggle,
    SHPLaunchNetworkRequestNativeHome,
    SHPLaunchNetworkRequestNativeHomeImages,
    SHPLaunchNetworkRequestTabRedDot,
    SHPLaunchNetworkRequestUnreadCount,
}
