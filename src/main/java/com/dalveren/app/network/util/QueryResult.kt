/*
 * Outcome of a queued request: Success holds a value, and Failure holds the response's error data.
 */
package com.dalveren.app.network.util

import com.dalveren.app.network.processors.data.ResponseCommonData

sealed class QueryResult<out T> {
    class Success<out T>(val value: T): QueryResult<T>()
    class Failure<out T>(val data: ResponseCommonData): QueryResult<T>()
}
