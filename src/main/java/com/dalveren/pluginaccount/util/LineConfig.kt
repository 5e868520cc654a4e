package com.dalveren.pluginaccount.util

/** LINE accounts: the countries where the app offers them (as its LINE sign-up and login do). */
object LineConfig {

    @JvmField
    val SUPPORTED_COUNTRIES: Set<String> = setOf("TH", "TW")
}
