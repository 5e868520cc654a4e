/*
 * Shares a link through the Facebook share dialog for FacebookLinkData. isValidData accepts only a
 * non-empty content URL. shareValidData builds link content from that URL, a quote and an optional
 * hashtag, then shows the dialog or reports unsupported.
 */
package com.dalveren.sharing.fb

import android.app.Activity
import android.net.Uri

import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.dalveren.sharing.Share
import com.dalveren.sharing.model.ShareResult

internal class FacebookLinkShare : Share<FacebookLinkData>() {
    override fun getDataClass() = FacebookLinkData::class.java

    override fun isValidData(data: FacebookLinkData): Boolean {
        return data.contentUrl?.isNotEmpty() == true
    }

    override suspend fun shareValidData(activity: Activity, data: FacebookLinkData): ShareResult {
        val contentBuilder = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(data.contentUrl))
                .setQuote(data.quote)
        if (data.quote?.isNotEmpty() == true) {
            contentBuilder.setQuote(data.quote)
        }
        // A hashtag is attached only when it is non-null and non-empty.
        if (data.hashTag?.isNotEmpty() == true) {
            contentBuilder.setShareHashtag(ShareHashtag.Builder().setHashtag(data.hashTag).build())
        }
        val content = contentBuilder.build()

        val shareDialog = ShareDialog(activity)
        // Success is returned as soon as the dialog is shown, not after the user posts. When
        // canShow is false, the result is unsupported and nothing is shown.
        return if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            shareDialog.show(content)
            ShareResult.success()
        } else {
            ShareResult.unsupported()
        }
    }

    /**
     * This always returns true, so availability is decided only by the canShow check at share
     * time.
     */
    override fun canShare(activity: Activity): Boolean {
        return true
    }
}
