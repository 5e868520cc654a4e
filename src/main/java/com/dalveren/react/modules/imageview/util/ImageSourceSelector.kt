/*
 * Picks which of several image sources to show in a view of a given pixel size. select passes a
 * scale of 1.0 to selectBestSources. That method ranks sources by how close their area is to the
 * view area and also tracks the closest source the image loader can load. Primary is the closest
 * source overall; secondary is the closest loadable one, or null when both share the same source
 * string.
 */
package com.dalveren.react.modules.imageview.util

import android.content.Context
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.react.modules.imageview.ImageSource
import kotlin.math.abs

object ImageSourceSelector {
  fun select(width: Int, height: Int, sources: List<ImageSource>, businessContext: BaseContext, context: Context): SelectedSources {
    return selectBestSources(width, height, sources, 1.0, businessContext, context)
  }

  private fun selectBestSources(targetWidth: Int, targetHeight: Int, sources: List<ImageSource>, scale: Double,
                                businessContext: BaseContext, context: Context): SelectedSources {
    if (sources.isEmpty()) {
      return SelectedSources(null, null)
    }

    if (sources.size == 1) {
      return SelectedSources(sources[0], null)
    }

    // With two or more sources, a non-positive size yields no choice; a single source is returned
    // above regardless of size.
    if (targetWidth <= 0 || targetHeight <= 0) {
      return SelectedSources(null, null)
    }

    val targetArea = targetWidth * targetHeight
    val scaledTargetArea = targetArea * scale
    var delta = Double.MAX_VALUE
    var bestSource: ImageSource? = null
    var deltaLoadable = Double.MAX_VALUE
    var bestSourceLoadable: ImageSource? = null
    for (source in sources) {
      val sourceArea = source.area
      // Relative area error: a 100x100 view and a 200x100 source give |1 - 20000/10000| = 1.0,
      // while a 100x100 source gives 0.
      val currentDelta = abs(1.0 - sourceArea / scaledTargetArea)
      if (currentDelta < delta) {
        delta = currentDelta
        bestSource = source
      }

      // A load is attempted only when this source would beat the current loadable best, which
      // keeps loader calls down.
      if (currentDelta < deltaLoadable) {
        if (isLoadable(source.getData(), businessContext, context)) {
          deltaLoadable = currentDelta
          bestSourceLoadable = source
        }
      }
    }

    val secondSource = if (bestSourceLoadable != null && bestSource != null && bestSourceLoadable.source == bestSource.source) {
      null
    } else {
      bestSourceLoadable
    }
    return SelectedSources(bestSource, secondSource)
  }

  @Suppress("TooGenericExceptionCaught")
  private fun isLoadable(uri: Any?, businessContext: BaseContext, context: Context): Boolean {
    return try {
      val requestBuilder = ImageLoaderManager.getEngine(businessContext)
              .createLoader(context)
              .asBitmap()
      requestBuilder.loadObject(uri)
      requestBuilder.skipMemoryCache(true)
      requestBuilder.getResult()
      true
    } catch (e: Exception) {
      false
    }
  }

  class SelectedSources(val primary: ImageSource?, val secondary: ImageSource?)
}
