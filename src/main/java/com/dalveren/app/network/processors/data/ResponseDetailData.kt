/*
 * Holds a response's error code, optional error message and payload of type T.
 */
package com.dalveren.app.network.processors.data

data class ResponseDetailData<out T>(
    val errorCode: Int,
    val errorMessage: String?,
    val data: T
)
