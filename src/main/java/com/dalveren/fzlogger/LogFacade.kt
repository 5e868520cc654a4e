package com.dalveren.fzlogger

object LogFacade {
    /**
     * Until [init] runs every tag reads as disabled, lists are empty and writes do nothing.
     */
    @Volatile
    private var delegate: FzLogStore = NoOpLogBackend()

    /** Puts the logs in [backend] from now on (the app sets its data-store backend up at start). */
    fun init(backend: FzLogStore) {
        delegate = backend
    }

    fun clearLogs(tag: String) = delegate.clearLogs(tag)

    fun getTags(): List<String> = delegate.getAllKeys()

    fun getLogCount(tag: String): Int = delegate.getCount(tag)

    fun getLogItems(tag: String): List<LogItemData> = delegate.getRecords(tag)

    fun isEnabled(tag: String): Boolean = delegate.contains(tag)

    fun clearAll() = delegate.clearAll()

    fun addItem(tag: String, content: String, title: String) = delegate.addItem(tag, content, title)

    fun setEnabled(tag: String, enabled: Boolean) = delegate.setFlag(tag, enabled)
}
