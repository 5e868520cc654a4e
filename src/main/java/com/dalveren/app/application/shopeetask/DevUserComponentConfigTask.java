package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.ShopeeFZLoggerTag;
import com.dalveren.app.util.strictmode.StrictModeConfig;
import com.dalveren.fzlogger.DataStoreLogBackend;
import com.dalveren.fzlogger.FzLogEntry;
import com.dalveren.fzlogger.LogFacade;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Applies the developer settings of the Forbidden Zone to this run: with debugging on, the strict
 * mode reports slow or failing guarded tasks; the zone's logger keeps the logs of the tags switched
 * on there in the "fz_logger" preferences, each item saved as it comes. Runs before the HTTP
 * clients and APM are set up.
 */
public class DevUserComponentConfigTask extends BaseAppTask {

    public DevUserComponentConfigTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        ForbiddenZoneStore store = appApplication.getUserComponent().forbiddenZoneStore();
        StrictModeConfig.enabled = store.isDebugEnabled();

        Set<String> tags = new LinkedHashSet<>();
        for (ShopeeFZLoggerTag logTag : ShopeeFZLoggerTag.values()) {
            tags.add(logTag.value());
        }
        DataStoreLogBackend backend = new DataStoreLogBackend();
        backend.init(appApplication, new FzLogEntry("fz_logger", 1), tags);
        LogFacade.INSTANCE.init(backend);
    }
}
