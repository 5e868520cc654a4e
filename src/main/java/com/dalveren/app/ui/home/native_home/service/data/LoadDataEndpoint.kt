/*
 * Builds the URL on each read by appending the params as a query string: path "/feed" with ["a=1",
 * "b=2"] gives "/feed?a=1&b=2", and no params leave the path unchanged.
 */
package com.dalveren.app.ui.home.native_home.service.data

data class LoadDataEndpoint(private val path: String, private val params: List<String>, override val body: String, override val method: String) : DataEndpoint() {
    override val url: String
        get() {
            var url = path
            var previous = false
            params.forEach {
                if (!previous) {
                    previous = true
                    url += "?$it"
                } else {
                    url += "&$it"
                }
            }
            return url
        }
}
