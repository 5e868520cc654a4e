/*
 * Passes the ShareError that the controller reports through onError straight to the React promise
 * resolver, which settles the JavaScript shareData call with it.
 */
package com.dalveren.addon.share.bridge.react

import com.dalveren.addon.share.ShareController
import com.dalveren.addon.share.proto.ShareError
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

internal class ShareDataCallback(private val resolver: PromiseResolver<ShareError>) :
    ShareController.ShareErrorCallback {
    override fun onError(shareDataResult: ShareError) {
        resolver.resolve(shareDataResult)
    }
}
