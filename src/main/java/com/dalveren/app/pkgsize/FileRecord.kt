/*
 * Mutable holder for a file's ABI, name, byte size and MD5 string.
 */
package com.dalveren.app.pkgsize

data class FileRecord(
    var abi: String,
    var name: String,
    var size: Long,
    var md5: String
)
