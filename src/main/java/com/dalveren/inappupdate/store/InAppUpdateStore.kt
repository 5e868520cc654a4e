package com.dalveren.inappupdate.store

import com.dalveren.inappupdate.store.model.InAppUpdateConfig

/**
 * Persistent state of the in-app update prompts: the server configuration and how often and when
 * the user last declined an update.
 */
interface InAppUpdateStore {
    val cancelCountValue: Int

    val lastCancelTimeMillis: Long

    /** The stored configuration, or null when there is none. */
    fun getConfig(): InAppUpdateConfig?

    fun setConfig(config: InAppUpdateConfig?)

    /** Records one declined update: the time and one more in the count. */
    fun onCancel()

    /** Called once an update was accepted: the declines start again from none. */
    fun resetCancelCount()

    /** Records that a check found no update to offer (SKIP): the time only, as it is no decline. */
    fun recordSkipped()
}
