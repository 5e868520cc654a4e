/*
 * Top-level shortcuts that forward to LaunchHistoryFileManager's synchronous load and update of
 * the stored LaunchRecord.
 */
package com.dalveren.hamster.sg.monitor.launch

import android.content.Context
import com.dalveren.hamster.sg.monitor.launch.data.LaunchRecord

fun loadLaunchHistory(context: Context) = LaunchHistoryFileManager.loadHistorySync(context)

fun saveLaunchHistory(context: Context, history: LaunchRecord) {
    LaunchHistoryFileManager.updateHistorySync(context, history)
}
