/*
 * Classifies a Uri by scheme. Every check returns false for a null uri or one without a scheme.
 * Matching is case-sensitive, so "HTTP" is not a network uri.
 */
package com.dalveren.react.modules.imageview.util

import android.content.ContentResolver
import android.net.Uri
import com.facebook.common.util.UriUtil

object UriSchemeChecker {
    fun isContentUri(uri: Uri?): Boolean {
        return ContentResolver.SCHEME_CONTENT == uri?.scheme
    }

    fun isFileUri(uri: Uri?): Boolean {
        return ContentResolver.SCHEME_FILE == uri?.scheme
    }

    fun isDataUri(uri: Uri?): Boolean {
        return "data" == UriUtil.getSchemeOrNull(uri)
    }

    fun isNetworkUri(uri: Uri?): Boolean {
        return "https" == uri?.scheme || "http" == uri?.scheme
    }
}
