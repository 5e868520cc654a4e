package com.dalveren.fzlogger

object LogFacade {
    /**
     * With this backend every tag reads as disabled, lists are empty and writes do nothing.
     */
    private var delegate: FzLogStore = NoOpLogBackend()

    fun clearLogs(tag: String) = delegate.clearLogs(tag)

    fun getTags(): List<String> = delegate.getAllKeys()

    fun getLogCount(tag: String): Int = delegate.getCount(tag)

    fun getLogItems(tag: String): List<LogItemData> = delegate.getRecords(tag)

    fun isEnabled(tag: String): Boolean = delegate.contains(tag)

    fun clearAll() = delegate.clearAll()

    fun addItem(tag: String, content: String, title: String) = delegate.addItem(tag, content, title)

    fun setEnabled(tag: String, enabled: Boolean) = delegate.setFlag(tag, enabled)
}
