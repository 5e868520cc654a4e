package com.dalveren.libdeviceinfo.extensions

import java.io.File

/** Bytes of a file, or of everything under a folder. */
fun File.folderSize(): Long = if (isFile) length() else listFiles()?.sumOf { it.folderSize() } ?: 0L

/** The size in whole kilobytes, folders counted with their content. */
fun File.sizeInKB(): Long = folderSize() / 1024
