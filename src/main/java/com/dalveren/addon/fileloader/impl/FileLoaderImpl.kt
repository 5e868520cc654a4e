/*
 * Concrete module that keeps all of FileLoaderModuleBase's default React and web wiring.
 */
package com.dalveren.addon.fileloader.impl

import com.dalveren.addon.fileloader.FileLoader
import com.dalveren.addon.fileloader.FileLoaderModuleBase

class FileLoaderImpl(provider: FileLoader) : FileLoaderModuleBase(provider)
