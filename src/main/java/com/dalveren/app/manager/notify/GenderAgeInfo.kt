package com.dalveren.app.manager.notify

/** Gender and birthday (a timestamp in seconds) the user gave, to fill the ones the profile lacks. */
data class GenderAgeInfo(
    val gender: Int,
    val birthday: Int
)
