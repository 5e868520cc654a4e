/*
 * Shares one url to the com.zing.zalo package through shareTextWithFeedFlag with the last argument
 * true, while ZaloMessageAppShare passes false for its text.
 */
package com.dalveren.sharing.zalo

import android.app.Activity
import com.dalveren.sharing.PackageShare
import com.dalveren.sharing.SharingUtils
import com.dalveren.sharing.model.ShareResult

class ZaloTimelineAppShare : PackageShare<ZaloTimelineAppShareData>("com.zing.zalo") {
    override fun getDataClass(): Class<ZaloTimelineAppShareData> {
        return ZaloTimelineAppShareData::class.java
    }

    /**
     * Rejects a null or empty url; shareValidData passes url on without checking it again.
     */
    override fun isValidData(data: ZaloTimelineAppShareData): Boolean {
        return !data.url.isNullOrEmpty()
    }

    override suspend fun shareValidData(activity: Activity, data: ZaloTimelineAppShareData): ShareResult {
        return SharingUtils
            .shareTextWithFeedFlag(
                activity,
                packageName,
                data.url,
                true
            )
    }
}
