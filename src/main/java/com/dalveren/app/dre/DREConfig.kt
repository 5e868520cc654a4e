package com.dalveren.app.dre

import com.tencent.mmkv.MMKV

/** The app's settings of its DRE pages. */
object DREConfig {
    private const val KEY_USE_LOCAL_FILE = "code_push_use_local_file"

    /**
     * Code push takes the module bundles already on the device rather than fetching them; kept in
     * MMKV, so it holds after a restart.
     */
    @JvmStatic
    var isUseLocalFile: Boolean
        get() = MMKV.defaultMMKV().getBoolean(KEY_USE_LOCAL_FILE, false)
        set(value) {
            MMKV.defaultMMKV().putBoolean(KEY_USE_LOCAL_FILE, value)
        }

    /** Each page view is written to the DRE log while this is on. */
    @JvmStatic
    @Volatile
    var isEnablePVTrace = false
        private set

    @JvmStatic
    fun modEnablePVTrace(enable: Boolean) {
        isEnablePVTrace = enable
    }
}
