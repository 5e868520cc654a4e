package com.dalveren.splogger.formatter

/**
 * Turns the data of a log with a registered tag into JSON text.
 */
interface Formatter {
    fun format(item: Any?): String
}
