package com.dalveren.app.plugin;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PluginProviders {
    public static final PluginProviders instance = new PluginProviders();

    public static final List<PluginConfig> providers;

    static {
        List<PluginConfig> pluginConfigs;
        pluginConfigs = instance.createProviders();
        providers = pluginConfigs;
    }

    private PluginProviders() {
    }

    private final List<PluginConfig> createProviders() {
        PluginConfig[] pluginConfigArr = new PluginConfig[14];
        pluginConfigArr[0] = new PluginConfig("networkmonitor", "com.dalveren.sz.networkmonitor.NetworkMonitorProvider", null);
        // Only this plugin is delivered as a dynamic feature module
        pluginConfigArr[1] = new PluginConfig("shangtang", "com.dalveren.pluginshangtang.ShangtangProvider", new DynamicFeatureConfig("dfpluginshangtang", 0, "null", null, false));
        pluginConfigArr[2] = new PluginConfig("txuploader", "com.dalveren.sz.txuploader.MMCTxUploaderProvider", null);
        pluginConfigArr[3] = new PluginConfig("chatbot", "com.dalveren.sz.chatbot.provider.ChaBotProvider", null);
        pluginConfigArr[4] = new PluginConfig("offlinemanager", "com.dalveren.sz.offlinemanager.provider.OfflineManagerProvider", null);
        pluginConfigArr[5] = new PluginConfig("rating", "com.dalveren.feeds.mediapick.RatingFeatureProvider", null);
        pluginConfigArr[6] = new PluginConfig("pfb", "com.dalveren.forbiddenzone.PfbProvider", null);
        pluginConfigArr[7] = new PluginConfig("friends", "com.dalveren.friends.FriendsModuleFeatureProvider", null);
        pluginConfigArr[8] = new PluginConfig("mms", "com.dalveren.sz.mmsplayer.MMSFeatureProvider", null);
        pluginConfigArr[9] = new PluginConfig("mediabridge", "com.dalveren.pluginmediabridge.MediaBridgeFeatureProvider", null);
        pluginConfigArr[10] = new PluginConfig("seller_support", "com.dalveren.sz.sellersupport.SellerSupportFeatureProvider", null);
        // LINE login: registers the LineLoginContract that the LINE sign-in screen looks up
        pluginConfigArr[11] = new PluginConfig("line", "com.dalveren.app.line.LineLoginProvider", null);
        // The bank SDK: a dynamic feature whose routes (n/seabank/...) wait until it is installed
        pluginConfigArr[12] = new PluginConfig("seabank", "com.dalveren.bke.biz.sdk.plugin.SeabankFeatureProvider", new DynamicFeatureConfig("dfpluginseabank", 0, "n/seabank", null, false));
        // The media SDK's bridge: its React Native module and web-bridge modules, and its folders in the disk clean-up
        pluginConfigArr[13] = new PluginConfig("mediasdk", "com.dalveren.sz.mediasdk.bridge.SSZMediaSDKBridgeProvider", null);
        return CollectionsKt.listOf(pluginConfigArr);
    }

    public final List<PluginConfig> getProviders() {
        return providers;
    }
}
