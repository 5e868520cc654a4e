package com.dalveren.bke.lib.toolkit;

/** The toolkit's view of the SDK settings its callers read: the region (SdkConfig's country code). */
public final class ToolkitManager {
    private static final ToolkitManager INSTANCE = new ToolkitManager();

    private ToolkitManager() {
    }

    public static ToolkitManager getInstance() {
        return INSTANCE;
    }

    public String getCountryCode() {
        return SdkConfig.getInstance().getCountryCode();
    }
}
