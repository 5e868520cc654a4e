/*
 * An AppCompatActivity whose companion exposes a static-style launch entry point.
 */
package com.dalveren.badnetwork.view

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

class BadNetworkActivity : AppCompatActivity() {
    companion object {
        fun launch(activity: Activity) {}
    }
}
