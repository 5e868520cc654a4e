package com.dalveren.libdeviceinfo.utils

import java.security.MessageDigest

object SecurityHelper {
    /** Lowercase hex MD5 of the UTF-8 text. */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
