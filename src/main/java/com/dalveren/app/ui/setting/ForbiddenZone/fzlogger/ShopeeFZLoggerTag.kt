/*
 * Lists the tags that logs can be filed under. Each constant's value() gives the stored tag text,
 * which matches the constant name except for FAMANAGER, stored as "FA-MANAGER".
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import com.dalveren.fzlogger.FzLogTag

enum class ShopeeFZLoggerTag : FzLogTag {
    // add other tag below
    ZENBEDEX {
        override fun value() = "ZENBEDEX"
    },
    FAMANAGER {
        override fun value() = "FA-MANAGER"
    },
    PHONE_NUMBER {
        override fun value() = "PHONE_NUMBER"
    },
    PERFORMANCE {
        override fun value() = "PERFORMANCE"
    },
    WORK_MANAGER {
        override fun value() = "WORK_MANAGER"
    },
    DYNAMIC_FEATURES {
        override fun value() = "DYNAMIC_FEATURES"
    };
}
