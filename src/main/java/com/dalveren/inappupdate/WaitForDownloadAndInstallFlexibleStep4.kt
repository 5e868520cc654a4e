/*
 * Flexible-wait step that only calls finishWaitForDownloadFlexible; Unit.apply returns Unit.
 */
package com.dalveren.inappupdate

@Suppress("ktlint:standard:function-naming")
internal fun InAppUpdateImpl.`waitForDownloadAndInstallFlexibleStep4`() = Unit.apply {
    finishWaitForDownloadFlexible()
}
