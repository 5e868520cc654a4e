package com.dalveren.sharing.copyinfo

import android.app.Activity
import com.dalveren.sharing.Share
import com.dalveren.sharing.SharingUtils
import com.dalveren.sharing.model.ShareResult

/**
 * "Copy info": puts the shared text on the clipboard; needs no app.
 */
class CopyInfoShare : Share<CopyInfoData>() {

    override fun getDataClass(): Class<CopyInfoData> = CopyInfoData::class.java

    override fun isValidData(data: CopyInfoData): Boolean = !data.text.isNullOrEmpty()

    override suspend fun shareValidData(activity: Activity, data: CopyInfoData): ShareResult {
        SharingUtils.copyToClipboard(activity, data.text!!)
        return ShareResult.success()
    }
}
