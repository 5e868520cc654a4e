/*
 * Opens the system security settings screen from any Context; the NEW_TASK flag lets a
 * non-Activity context, such as the application context, start it.
 */
package com.dalveren.shopeepaysdk.common.util

import android.content.Context
import android.content.Intent
import android.provider.Settings

fun Context.gotoSecuritySettingPage() {
    val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
