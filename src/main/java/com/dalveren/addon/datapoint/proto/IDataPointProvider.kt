/*
 * Base class for data-point providers. Subclasses supply a list of handlers, which are indexed by
 * content type on first use. requestData routes each request to the matching handler, and
 * destroyProviders calls onDestroy on every indexed handler.
 */
package com.dalveren.addon.datapoint.proto

import com.dalveren.addon.common.DataResponse2

abstract class IDataPointProvider {

  // Built on first use so that subclasses have their handlers ready.
  private val providerMap: Map<String, DataPointHandler> by lazy { indexByContentType(providers) }

  protected abstract val providers: List<DataPointHandler>

  /**
   * A later handler overwrites an earlier one with the same contentType. With two handlers for one
   * type, only the last in the list can be fetched or destroyed.
   */
  private fun indexByContentType(providers: List<DataPointHandler>): Map<String, DataPointHandler> {
    return mutableMapOf<String, DataPointHandler>().apply {
      providers.forEach {
        put(it.contentType, it)
      }
    }
  }

  open fun requestData(contentType: String, listener: DataPointListener) {
    // An unknown type is reported to listener.onError.
    val provider = providerMap[contentType] ?: return listener.onError(DataResponse2.ERROR_GENERIC, "No provider found for content type $contentType.")
    provider.fetch(listener)
  }

  open fun destroyProviders() {
    providerMap.values.forEach {
      it.onDestroy()
    }
  }

  interface DataPointHandler {
    val contentType: String

    fun fetch(listener: DataPointListener)

    fun onDestroy()
  }

  interface DataPointListener {
    fun onComplete(data: Any?)

    fun onError(errorCode: Int, errorMessage: String?)
  }

}
