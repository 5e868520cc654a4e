/*
 * Wraps one of three validation outcomes passed to ValidationListener callbacks.
 */
package com.dalveren.phonenumber

class CheckNumberValidData (val result: Result) {

    enum class Result {
        VALID,
        INVALID,
        RESPONSE
    }
}
