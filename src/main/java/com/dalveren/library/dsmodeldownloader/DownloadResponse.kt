/*
 * Pairs a status code with a message and an output, which default to empty values.
 */
package com.dalveren.library.dsmodeldownloader

data class DownloadResponse(
    val statusCode: Code,
    val statusMessage: String = "",
    val output: ResponseOutput = ResponseOutput()
) {
    override fun toString(): String {
        return "Response(statusCode=$statusCode, statusMessage=$statusMessage, output=$output)"
    }
}
