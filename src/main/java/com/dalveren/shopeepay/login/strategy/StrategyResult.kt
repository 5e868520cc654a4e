package com.dalveren.shopeepay.login.strategy

/**
 * A result code with a message, where code 0 means success.
 */
class StrategyResult(val code: Int, val msg: String = "") {

    fun isSuccess() = code == 0

    companion object {
        @JvmStatic
        fun create(code: Int, msg: String) = StrategyResult(code, msg)

        @JvmStatic
        fun empty() = StrategyResult(0)
    }
}
