/*
 * Holds selection state, optional bean data and a timestamp for one chat message; subclasses
 * decide selectability, and only refreshTimestamp can change the timestamp.
 */
package com.dalveren.plugins.chat.common

import com.dalveren.sdk.bean.BaseBean

abstract class ChatViewModel<T : BaseBean>(
        selected: Boolean = false,
        data: T? = null,
        timestamp: Long = 0)
{
    var selected = selected

    var data: T? = data

    protected var timestamp = timestamp
        private set
    
    abstract fun canSelect(): Boolean

    fun refreshTimestamp()
    {
        timestamp = System.currentTimeMillis()
    }
}
