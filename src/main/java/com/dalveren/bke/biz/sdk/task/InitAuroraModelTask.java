/*
 * Prepares the Aurora liveness model loader with the SDK context and the live-environment flag,
 * then asks it to download its models.
 */
package com.dalveren.bke.biz.sdk.task;

import android.content.Context;

import com.dalveren.bke.lib.compactmodule.liveness.AuroraModelLoader;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;

public class InitAuroraModelTask{

    public static final String TAG = "InitAuroraModelTask";

    public static final String NAME = "InitAuroraModelTask";

    public void run() {

        LogFacade.debug(TAG, "---InitAuroraModelTask--- run");

        Context context = SdkConfig.getInstance().getContext();
        AuroraModelLoader.getInstance().init(context, SdkConfig.getInstance().isLiveEnv());
        // This download call comes after init, so the loader already has its context and
        // environment flag before any download is requested.
        AuroraModelLoader.getInstance().downloadModels(context);
    }
}
