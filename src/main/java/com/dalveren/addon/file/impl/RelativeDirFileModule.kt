/*
 * Gives the file bridge modules a factory that builds a new FileProviderImpl rooted at
 * relativeDirPath on each create call.
 */
package com.dalveren.addon.file.impl

import android.content.Context
import com.dalveren.addon.file.FileBridgeModules
import com.dalveren.addon.file.FileService

internal class RelativeDirFileModule(relativeDirPath: String) :
  FileBridgeModules(object : FileService.FileServiceFactory {
    override fun create(context: Context): FileService {
      return FileProviderImpl(relativeDirPath)
    }
  })
