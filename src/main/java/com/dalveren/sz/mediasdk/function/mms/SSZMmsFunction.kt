/*
 * Makes sure the model behind the effect library is downloaded, reporting completion through
 * BaseFunction's callback. start runs once, and completion comes either from the download callback
 * or at once from start itself.
 */
package com.dalveren.sz.mediasdk.function.mms

import com.dalveren.sz.mediacamera.contracts.DownloadCallbackAdapter
import com.dalveren.sz.mediacamera.video.mms.StEffectUtils
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionCallback
import com.dalveren.sz.mediasdk.mediautils.utils.SSZFunctionToggleUtils

/**
 * mms 资源的下载功能
 */
class SSZMmsFunction : BaseFunction() {

    override fun start(callback: FunctionCallback?) {
        super.start(callback)
        if (isStarted()) return
        setStarted(true)
        // ensureModelDownloaded is always called first; because of the short-circuit, the toggle
        // is read only when it returns true, and completion is reported immediately if it returns
        // false or the toggle is off.
        if (!StEffectUtils.ensureModelDownloaded(MediaSDKSupportLibrary.get().applicationContext, object : DownloadCallbackAdapter() {
                override fun onSucc() {
                    super.onSucc()
                    notifyCompleted()
                }

                override fun onFailed(errorCode: Int) {
                    super.onFailed(errorCode)
                    notifyCompleted(-3)
                }
            }) || !SSZFunctionToggleUtils.isStAvaiable) {
            notifyCompleted()
        }
    }

    override fun isReady(): Boolean {
        // Ready only when the stored download state equals 1.
        return StEffectUtils.getDownloadState(MediaSDKSupportLibrary.get().applicationContext) == 1
    }
}
