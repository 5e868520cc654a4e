package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import com.dalveren.fzlogger.TaggedLogger;

public final class FzLoggerTagLogger extends TaggedLogger<ShopeeFZLoggerTag> {
    /**
     * The private constructor makes this the only instance.
     */
    public static final FzLoggerTagLogger INSTANCE = new FzLoggerTagLogger();

    private FzLoggerTagLogger() {
    }
}
