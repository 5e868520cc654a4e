/*
 * Flexible-wait step that only calls logWaitForDownloadNewerApisFailed; Unit.apply returns Unit.
 */
package com.dalveren.inappupdate

@Suppress("ktlint:standard:function-naming")
internal fun InAppUpdateImpl.`waitForDownloadAndInstallFlexibleStep3`() = Unit.apply {
    logWaitForDownloadNewerApisFailed()
}
