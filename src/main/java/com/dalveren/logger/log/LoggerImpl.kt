/*
 * Implements Logger2 by forwarding each print to an AdapterPrinter that is built the first time it
 * is needed and then reused. The printer gets its adapters from a provider that returns a new file
 * adapter and a new batch adapter. Because AdapterPrinter calls the provider while it is
 * constructed, those adapters are created once, when the first print arrives.
 */
package com.dalveren.logger.log

import com.dalveren.core.context.BaseContext
import com.dalveren.logger.adapter.BatchLogAdapter
import com.dalveren.logger.adapter.FileLogAdapter
import com.dalveren.logger.adapter.LogAdapter
import com.dalveren.logger.adapter.LogAdapterProvider
import com.dalveren.logger.printer.AdapterPrinter
import com.dalveren.logger.printer.Printer

internal class LoggerImpl : Logger2 {

    private var printer: Printer? = null

    /**
     * Reads the field once into a local, so the null check and the returned value use the same
     * reference.
     */
    private fun getPrinter(): Printer {
        val _printer = printer
        if (_printer == null) {
            val newPrinter = AdapterPrinter(object : LogAdapterProvider {
                override fun invoke(): List<LogAdapter> = createAdapters()
            })
            printer = newPrinter
            return newPrinter
        }
        return _printer
    }

    override fun print(context: BaseContext, level: Int) {
        getPrinter().print(context, level)
    }

    private fun createAdapters(): List<LogAdapter> {
        // AdapterPrinter calls the adapters in list order, so the file adapter runs before the
        // batch adapter on each print.
        return listOf(
            FileLogAdapter(),
            BatchLogAdapter()
        )
    }
}
