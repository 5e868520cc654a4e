package com.dalveren.logger.adapter

/**
 * One output of the logger; AdapterPrinter hands each print level to every adapter.
 */
interface LogAdapter {
    fun print(level: Int)
}
