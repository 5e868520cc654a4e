/*
 * Turns a React Native image source string into an Android Uri and hands the loader decoded bytes,
 * the Uri itself, or a URL paired with headers. The Uri is parsed once, at construction. A string
 * with no scheme, or one that fails to parse, is treated as a drawable resource name and sets
 * fromResource.
 */
package com.dalveren.react.modules.imageview

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.dalveren.core.imageloader.UrlWithHeaders
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper
import com.dalveren.react.modules.imageview.util.UriSchemeChecker

class ImageSource(context: Context, val source: String, width: Double = 0.0, height: Double = 0.0) {
    var fromResource = false
        private set
    val area = width * height
    /**
     * Initializers run in declaration order, so fromResource is set to false before parseUri may
     * set it to true; declaring uri above fromResource would reset the flag afterwards.
     */
    val uri = parseUri(context)

    private var headers: Map<String, String>? = null

    private fun resolveResourceUri(context: Context): Uri {
        fromResource = true
        return ResourceDrawableIdHelper.getInstance().getResourceDrawableUri(context, source)
    }

    private fun parseUri(context: Context) = try {
        Uri.parse(source).run {
            if (scheme == null) resolveResourceUri(context) else this
        }
    } catch (e: Exception) {
        resolveResourceUri(context)
    }

    fun getData(): Any? {
        return when {
            UriSchemeChecker.isDataUri(uri) -> uri.toString().split(",").let {
                Base64.decode(it[1], Base64.NO_WRAP)
            }
            // Headers are attached only to http or https uris; any other uri is returned without
            // them.
            headers.isNullOrEmpty() || !UriSchemeChecker.isNetworkUri(uri) -> uri
            else -> UrlWithHeaders(uri.toString(), headers!!)
        }
    }

    fun setHeaders(headers: Map<String, String>) {
        this.headers = headers
    }
}
