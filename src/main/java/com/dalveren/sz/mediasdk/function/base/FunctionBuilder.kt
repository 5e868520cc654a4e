/*
 * Collects an insertion-ordered list of function ids with no duplicates, plus an optional
 * callback, through chained setters that return the builder.
 */
package com.dalveren.sz.mediasdk.function.base

import java.util.LinkedList

class FunctionBuilder {
    val funIdList = LinkedList<Any>()
    private var callbackRef: FunctionCallback? = null

    fun setFunctionIds(funIdList: List<Any>): FunctionBuilder {
        for (id in funIdList) {
            // Appends rather than replaces, skipping ids already present by equals; [a,b] then
            // [b,c] gives [a,b,c].
            if (!this.funIdList.contains(id)) {
                this.funIdList.add(id)
            }
        }
        return this
    }

    fun setCallback(callback: FunctionCallback?): FunctionBuilder {
        callbackRef = callback
        return this
    }

    fun getCallback(): FunctionCallback? {
        return callbackRef
    }
}
