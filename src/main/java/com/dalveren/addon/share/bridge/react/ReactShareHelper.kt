/*
 * Adapts React promise resolvers to the controller's callback types. Data shares go through share
 * with an error callback, and panel requests go through shareWithResult with a result callback.
 * The helper holds only the controller. Each call builds its own callback around its own resolver,
 * so concurrent calls do not share state.
 */
package com.dalveren.addon.share.bridge.react

import android.app.Activity
import com.dalveren.addon.share.ShareController
import com.dalveren.addon.share.proto.ShareError
import com.dalveren.addon.share.proto.ShowSharingPanelMessage
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.dalveren.addon.share.proto.SharingDataMessage
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class ReactShareHelper(provider: ShareController) : ReactBaseModuleHelper() {
    private val provider: ShareController

    init {
        this.provider = provider
    }

    fun startShareData(
        activity: Activity,
        sharingDataMessage: SharingDataMessage,
        promiseResolver: PromiseResolver<ShareError>
    ) {
        provider.share(activity, sharingDataMessage, ShareDataCallback(promiseResolver))
    }

    fun startShowSharingPanel(
        activity: Activity,
        showSharingPanelMessage: ShowSharingPanelMessage,
        promiseResolver: PromiseResolver<ShowSharingPanelResult>
    ) {
        provider.shareWithResult(
            activity,
            showSharingPanelMessage,
            ShowSharingPanelCallback(
                promiseResolver
            )
        )
    }
}
