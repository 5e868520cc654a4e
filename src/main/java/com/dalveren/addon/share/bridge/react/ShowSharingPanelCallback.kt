/*
 * Passes the ShowSharingPanelResult that the controller reports through onSuccess straight to the
 * React promise resolver, which settles the JavaScript showSharingPanel call with that result.
 */
package com.dalveren.addon.share.bridge.react

import com.dalveren.addon.share.ShareController
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

internal class ShowSharingPanelCallback(private val resolver: PromiseResolver<ShowSharingPanelResult>) :
    ShareController.ShareResultCallback {
    override fun onSuccess(showSharingPanelResult: ShowSharingPanelResult) {
        resolver.resolve(showSharingPanelResult)
    }
}
