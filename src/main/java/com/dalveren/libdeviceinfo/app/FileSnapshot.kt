/*
 * Holds one folder entry's name, path, directory flag and size in KB.
 */
package com.dalveren.libdeviceinfo.app

data class FileSnapshot(
    val name: String,
    val path: String,
    private val isDirectory: Boolean,
    val sizeInKB: Long
)
