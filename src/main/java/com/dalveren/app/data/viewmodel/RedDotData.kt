/*
 * Holds two creation times used to judge newness and visibility.
 */
package com.dalveren.app.data.viewmodel

data class RedDotData(
    val lastDismissDotCreationTime: Int = 0,
    val currentCreationTime: Int = 0
){
    fun isNewData(creationTime: Int):Boolean{
        // The time must beat both strictly: with current 5 and dismissed 8, 8 is false and 9 is
        // true.
        return (creationTime > currentCreationTime) &&
                (creationTime > lastDismissDotCreationTime)
    }

    fun isShowing():Boolean{
        return currentCreationTime > 0
    }
}
