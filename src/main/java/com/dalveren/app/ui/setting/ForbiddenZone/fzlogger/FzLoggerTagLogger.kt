package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import com.dalveren.fzlogger.TaggedLogger

/**
 * The app's one logger of forbidden-zone tags (Java reaches it as INSTANCE).
 */
object FzLoggerTagLogger : TaggedLogger<ShopeeFZLoggerTag>()
