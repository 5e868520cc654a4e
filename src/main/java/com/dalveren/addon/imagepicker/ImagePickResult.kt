/*
 * Wraps a picker outcome as either a successful value or a nullable error message.
 */
package com.dalveren.addon.imagepicker

sealed class ImagePickResult<out T> {
    class Success<out T>(val data: T) : ImagePickResult<T>()
    class Error(val message: String?) : ImagePickResult<Nothing>()
}
