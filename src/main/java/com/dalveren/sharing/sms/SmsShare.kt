/*
 * Sends plain text by SMS through SharingUtils.sendSms and reports success once that call returns.
 */
package com.dalveren.sharing.sms

import android.app.Activity

import com.dalveren.sharing.SharingUtils
import com.dalveren.sharing.Share
import com.dalveren.sharing.model.ShareResult

class SmsShare : Share<SmsData>() {

    override fun getDataClass(): Class<SmsData> = SmsData::class.java

    /**
     * An empty string is rejected, but whitespace-only text still passes.
     */
    override fun isValidData(data: SmsData): Boolean = (data.text.length > 0)

    override suspend fun shareValidData(activity: Activity, data: SmsData): ShareResult {
        SharingUtils.sendSms(activity, data.text)
        return ShareResult.success()
    }

}
