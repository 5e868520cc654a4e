/*
 * Pairs a URL with an integer request id in an immutable holder that has no behaviour.
 */
package com.dalveren.app.domain.interactor

class UrlWithRequestId(val url: String, val requestId: Int)
