package com.dalveren.hamster.sg.monitor.pageloading.rnerror

import com.dalveren.addon.logger.Logger2
import com.dalveren.addon.logger.LoggerAddon
import com.dalveren.hamster.base.log.HamsterLogger
import java.util.Collections

/**
 * Set semantics mean adding the same listener twice keeps one entry, and one removeListener call
 * drops it.
 */
object RNLogHookUtil {
    private val listeners = Collections.synchronizedSet(HashSet<RnErrorListener>())

    fun addListener(listener: RnErrorListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: RnErrorListener?) {
        listeners.remove(listener)
    }

    /**
     * Swaps LoggerAddon's private field "a" for a forwarding proxy. If the field is missing or
     * does not hold an Logger2, the exception is logged and the addon keeps its own
     * logger. A second call wraps the proxy again, so each listener then sees every log twice.
     */
    fun hookLogger(loggerAddon: LoggerAddon?) {
        if(null == loggerAddon) {
            HamsterLogger.error("RNLogHookUtil", "loggerAddon is null")
            return
        }
        try {
            val field = LoggerAddon::class.java.getDeclaredField("provider")
            field.isAccessible = true
            val realLogger = (field.get(loggerAddon) as Logger2)
            val proxyLogger = LoggerProviderHook(realLogger)
            field.set(loggerAddon, proxyLogger)
        } catch (e: Exception) {
            HamsterLogger.error("RNLogHookUtil", "hamster hook rn log failed")
            e.printStackTrace()
        }
    }

    /**
     * Only the three-argument log reaches listeners. The other methods forward unchanged.
     */
    class LoggerProviderHook(private val originLoggerProvider: Logger2): Logger2 {
        override fun log(message: String, o: Any?) {
            originLoggerProvider.log(message, o)
        }

        override fun log(tag: String, o: Any?, b: Logger2.LogSuccessCallback?) {
            // Listeners run first, on the logging thread. A listener that throws also prevents the
            // original provider from receiving this message.
            synchronized(listeners) { listeners.toList() }.forEach { listener ->
                listener.onRnError(tag, o)
            }
            HamsterLogger.info("RNLogHookUtil", "type: $tag o = $o")

            originLoggerProvider.log(tag, o, b)
        }

        override fun addBreadcrumb(message: String, data: Any?) {
            originLoggerProvider.addBreadcrumb(message, data)
        }

        override fun logException(e: Throwable) {
            originLoggerProvider.logException(e)
        }

        override fun configure(z: Boolean, c: Logger2.LoggerCallback?) {
            originLoggerProvider.configure(z, c)
        }
    }
}
