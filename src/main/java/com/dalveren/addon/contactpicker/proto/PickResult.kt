/*
 * Outcome of a contact pick, either an error code or a nullable name and phone.
 */
package com.dalveren.addon.contactpicker.proto

sealed class PickResult {
    data class Failure(val errorCode: Int) : PickResult()

    data class Success(val name: String?, val phone: String?) : PickResult()
}
