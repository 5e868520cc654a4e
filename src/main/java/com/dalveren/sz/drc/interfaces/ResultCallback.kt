package com.dalveren.sz.drc.interfaces

/**
 * The answer of one evidence step (an upload, a cover): the data, or a code and message.
 */
interface ResultCallback<T> {
    fun onSuccess(data: T?)

    fun onFailed(retCode: Int, retMsg: String)
}
