/*
 * Sends the ShareError that the controller reports through onError back to the web page. If the
 * promise is null, the error is dropped.
 */
package com.dalveren.addon.share.bridge.web

import com.dalveren.addon.share.ShareController
import com.dalveren.addon.share.proto.ShareError
import com.dalveren.web.sdk.bridge.internal.WebPromise

internal class ShareDataWebCallback constructor(private val webPromise: WebPromise<ShareError>?) :
    ShareController.ShareErrorCallback {
    override fun onError(shareDataResult: ShareError) {
        webPromise?.respond(shareDataResult)
    }
}
