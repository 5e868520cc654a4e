/*
 * An inert ContentProvider that exists only for its early startup hook. Android attaches providers
 * before it calls Application.onCreate, so attachInfo stamps providerOnCreateTimeMs. LaunchMonitor
 * later subtracts that stamp from appOnCreateStart. Every data method returns null or 0.
 */
package com.dalveren.hamster.sg.monitor.launch

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.SystemClock

internal class HamsterLaunchTimeProvider : ContentProvider() {

    /**
     * check throws IllegalStateException, so a manifest that kept the library's default authority
     * crashes while the provider is being installed.
     */
    private fun verifyAuthority(info: ProviderInfo) {
        // The library's own authority means the host app's applicationId was not applied
        check("com.dalveren.hamster.sg.hamsterprovider" != info.authority) {
            "Hamster: Incorrect provider authority in manifest. " +
                    "Most likely due to a missing applicationId variable in application's build.gradle."
        }
    }

    override fun attachInfo(context: Context, info: ProviderInfo) {
        // Verification runs before the timestamp is taken, so no time is recorded when the
        // authority is wrong.
        verifyAuthority(info)
        LaunchInfoHolder.providerOnCreateTimeMs = SystemClock.uptimeMillis()
        super.attachInfo(context, info)
    }

    override fun onCreate(): Boolean = false

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null

}
