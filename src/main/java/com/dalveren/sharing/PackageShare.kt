/*
 * Reports the share as available only while the named package is installed.
 */
package com.dalveren.sharing

import android.app.Activity

abstract class PackageShare<T>(val packageName: String): Share<T>() {

    override fun canShare(activity: Activity): Boolean {
        return SharingUtils.isAppInstalled(activity, packageName)
    }

}
