/*
 * Pairs a URL with its own copy of the headers, which may be null.
 */
package com.dalveren.core.imageloader

class UrlWithHeaders(val url: String, headers: Map<String, String>?) {
  val headers: Map<String, String>? = if (headers != null) HashMap(headers) else null
}
