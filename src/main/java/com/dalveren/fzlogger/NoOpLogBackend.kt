/*
 * Implements FzLogStore without keeping anything: each read returns an empty list, false or 0, and
 * each write or clear is ignored.
 */
package com.dalveren.fzlogger

class NoOpLogBackend : FzLogStore {

    override fun getRecords(tag: String): List<LogItemData> = arrayListOf<LogItemData>()

    override fun getAllKeys(): List<String> = arrayListOf<String>()

    override fun contains(tag: String) = false

    override fun getCount(tag: String) = 0

    override fun clearLogs(tag: String) {
    }

    override fun setFlag(tag: String, enabled: Boolean) {
    }

    override fun addItem(tag: String, content: String, title: String) {
    }

    override fun clearAll() {
    }
}
