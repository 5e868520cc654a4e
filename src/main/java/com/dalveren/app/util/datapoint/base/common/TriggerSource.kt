package com.dalveren.app.util.datapoint.base.common

/** What started a data point report; the value goes with the report. */
enum class TriggerSource(val value: String) {
    BACKGROUND("background"),
    MANUAL_LOGIN("manual_login"),
    SIGN_UP("sign_up"),
}
