package com.dalveren.libdeviceinfo.device

import android.os.Build

class SecurityPatchInfo {
    /** The Android security patch level, "" when the system has none. */
    fun getSecurityPatchDate(): String = Build.VERSION.SECURITY_PATCH ?: ""
}
