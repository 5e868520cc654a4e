package com.dalveren.sharing.copylink

import android.app.Activity
import com.dalveren.sharing.Share
import com.dalveren.sharing.SharingUtils
import com.dalveren.sharing.model.ShareResult

/**
 * "Copy link": puts the shared link on the clipboard; needs no app.
 */
class CopyLinkShare : Share<CopyLinkData>() {

    override fun getDataClass(): Class<CopyLinkData> = CopyLinkData::class.java

    override fun isValidData(data: CopyLinkData): Boolean = !data.url.isNullOrEmpty()

    override suspend fun shareValidData(activity: Activity, data: CopyLinkData): ShareResult {
        SharingUtils.copyToClipboard(activity, data.url!!)
        return ShareResult.success()
    }
}
