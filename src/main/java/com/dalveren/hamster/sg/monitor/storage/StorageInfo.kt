/*
 * One storage sample: top-20 path and size lists that line up by index, install and update times,
 * total bytes, and a JSON extra.
 */
package com.dalveren.hamster.sg.monitor.storage

data class StorageInfo(
    val folderTop20Path: List<String>,
    val folderTop20Size: List<Long>,
    val appInstallDate: Long,
    val lastAppUpdateDate: Long,
    val totalFileSize: Long,
    val extra: String,
)
