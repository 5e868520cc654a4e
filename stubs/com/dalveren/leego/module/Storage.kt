// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// the key-value storage DRE pages keep, one MMKV file per namespace (the host initializes MMKV).
package com.dalveren.leego.module

import com.tencent.mmkv.MMKV

object Storage {
    /** The text stored under [key] in [namespace], or null. */
    @JvmStatic
    fun get(namespace: String, key: String): Any? = MMKV.mmkvWithID(namespace).decodeString(key)

    @JvmStatic
    fun set(namespace: String, key: String, value: String?) {
        MMKV.mmkvWithID(namespace).encode(key, value)
    }
}
