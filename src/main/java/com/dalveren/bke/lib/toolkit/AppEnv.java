package com.dalveren.bke.lib.toolkit;

import android.content.Context;

/**
 * The compact (React) module's view of the SDK environment, read from SdkConfig: the host set by
 * hand, the environment type and its host, whether headers go out unencrypted (debug), the
 * context, and the hand-off of a forced logout to the host app.
 */
public final class AppEnv {
    private static final AppEnv INSTANCE = new AppEnv();

    private AppEnv() {
    }

    public static AppEnv getInstance() {
        return INSTANCE;
    }

    public String getHost() {
        return SdkConfig.getInstance().manualHost;
    }

    public String getNetEnv() {
        return String.valueOf(SdkConfig.getInstance().getEnvType());
    }

    /** The host of an environment type given as text; "" for one that is not a number. */
    public String getHostByEnv(String env) {
        try {
            return SdkConfig.getInstance().getHostUrl(Integer.parseInt(env));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The flag HeaderUtils.getHeaders takes: the SDK's debug mode. */
    public boolean getHeaderParams() {
        return SdkConfig.getInstance().isDebugMode();
    }

    /** The session ended on the server: the host app is told, and whether to show its login. */
    public void handleLogout(boolean needShowLogin) {
        SdkConfig.getInstance().setUnauthorizedFlag(true);
        SdkConfig.getInstance().notifyUnauthorized(needShowLogin);
    }

    public Context getContext() {
        return SdkConfig.getInstance().getContext();
    }
}
