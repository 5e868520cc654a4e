/*
 * Null-tolerant checks: isTrue treats null as false, while isNotFalse treats null as true.
 */
package com.dalveren.app.ext

fun isTrue(b: Boolean?): Boolean {
    return b == true
}

fun isNotFalse(b: Boolean?): Boolean {
    return b != false
}
