/*
 * Sends the ShowSharingPanelResult that the controller reports through onSuccess back to the web
 * page. If the promise is null, the result is dropped.
 */
package com.dalveren.addon.share.bridge.web

import com.dalveren.addon.share.ShareController
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.dalveren.web.sdk.bridge.internal.WebPromise

internal class ShowSharingPanelWebCallback constructor(private val webPromise: WebPromise<ShowSharingPanelResult>?) :
    ShareController.ShareResultCallback {
    override fun onSuccess(showSharingPanelResult: ShowSharingPanelResult) {
        webPromise?.respond(showSharingPanelResult)
    }
}
