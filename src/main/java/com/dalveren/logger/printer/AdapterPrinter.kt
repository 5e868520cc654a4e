/*
 * A Printer that asks its provider for adapters once, in the constructor, and then passes each
 * print's level to every adapter in list order. The context is not passed on to the adapters.
 */
package com.dalveren.logger.printer

import com.dalveren.core.context.BaseContext
import com.dalveren.logger.adapter.LogAdapter
import com.dalveren.logger.adapter.LogAdapterProvider

class AdapterPrinter(
    logAdapterProvider: LogAdapterProvider
) : Printer {
    val adapters: List<LogAdapter> =
        logAdapterProvider.invoke()

    override fun print(context: BaseContext, level: Int) {
        adapters.forEach {
            it.print(level)
        }
    }

}
