/*
 * Connects the provider's MediaBrowserCallback to a React promise. Whatever response the provider
 * reports, including an error response, is passed unchanged to the wrapped resolver's resolve.
 */
package com.dalveren.addon.mediabrowser.bridge.react

import com.dalveren.addon.mediabrowser.proto.MediaBrowserCallback
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

class HelperResponseCallback constructor(private val promiseResolver: PromiseResolver<MediaBrowserResponse>) :
    MediaBrowserCallback {
    override fun onResponse(response: MediaBrowserResponse) {
        promiseResolver.resolve(response)
    }
}
