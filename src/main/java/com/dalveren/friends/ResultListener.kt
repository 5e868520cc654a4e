/*
 * Callback with no-op defaults, so implementers override only the variants they need.
 */
package com.dalveren.friends

interface ResultListener<T> {
    fun onSuccess(data: T) {

    }

    fun onSuccess() {

    }

    fun onFailed(data: String) {

    }

    fun onFailed() {

    }
}
