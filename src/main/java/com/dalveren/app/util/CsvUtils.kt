/*
 * Builds one CSV line in which every value is wrapped in double quotes and inner quotes are
 * doubled; an empty list yields an empty string.
 */
package com.dalveren.app.util

object CsvUtils {

    /**
     * CSV escaping doubles each quote, so a"b becomes a""b.
     */
    private fun escapeQuotes(token: String): String {
        if (token.contains("\"")) {
            return token.replace("\"", "\"\"")
        }
        return token
    }

    @JvmStatic
    fun toCsvLine(values: List<String>): String {
        val stringBuilder = StringBuilder()
        var firstToken = true

        values.forEach {
            // The comma goes before every value except the first, so no trailing comma is left.
            if (!firstToken) {
                stringBuilder.append(',')
            }

            stringBuilder.append('\"')
            stringBuilder.append(escapeQuotes(it))
            stringBuilder.append('\"')
            firstToken = false
        }

        return stringBuilder.toString()
    }
}
