package com.dalveren.logger.printer

import com.dalveren.core.context.BaseContext

interface Printer {
    fun print(context: BaseContext, level: Int)
}
