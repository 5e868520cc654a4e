/*
 * Runnable that hands a bundle to UbtEventMerger.setCommonData so the update can run on an
 * executor.
 */
package com.dalveren.ubt

import android.os.Bundle

/**
 * 用于设置公共数据的任务
 */
internal class SetBundleTask(private val bundle: Bundle) : Runnable {
    override fun run() {
        UbtEventMerger.setCommonData(bundle)
    }
}
