package com.dalveren.addon.zenbedex.proto

/**
 * Receives the result of one Zenbedex black box lookup (success with the token, or failure).
 */
interface ZenbedexRequestListener {
    fun onResult(zenbedexResult: ZenbedexResult)
}
