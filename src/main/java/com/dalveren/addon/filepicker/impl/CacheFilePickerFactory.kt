/*
 * Wires a FilePickerImpl that copies picked content into cacheDirectory.
 */
package com.dalveren.addon.filepicker.impl

import com.dalveren.addon.filepicker.FilePickerFactory
import java.io.File

class CacheFilePickerFactory(cacheDirectory: File) : FilePickerFactory(FilePickerImpl(cacheDirectory))
