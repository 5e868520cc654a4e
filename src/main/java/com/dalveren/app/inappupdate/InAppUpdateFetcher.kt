/*
 * Downloads the remote in-app update config as JSON, turns it into an InAppUpdateConfig and saves
 * it in the InAppUpdateStore. onExecute runs the fetch and the parse as one step, and any failure
 * is only logged, so the stored config stays as it was.
 */
package com.dalveren.app.inappupdate

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.InAppUpdateConfig
import com.dalveren.inappupdate.store.model.LatestVersionInfo
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.inappupdate.store.model.UserAcceptanceConfig
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.inappupdate.store.model.VersionRange

internal class InAppUpdateFetcher(
    private val inAppUpdateConfigApi: InAppUpdateApi,
    private val inAppUpdateStore: InAppUpdateStore
) : BaseInteractor(null) {

    @Throws(Exception::class)
    private fun parseConfig(jsonObject: JsonObject?) {
        // A null body fails here with IllegalArgumentException. Missing keys or wrong value types
        // fail in the lines below with runtime exceptions, and all of these reach the catch in
        // onExecute.
        require(jsonObject != null)

        // create config object
        val userAcceptanceConfigJson = jsonObject.get("config").asJsonObject
        val config =
            UserAcceptanceConfig(
                userAcceptanceConfigJson.get("cooldownShort").asInt,
                userAcceptanceConfigJson.get("cooldownLong").asInt,
                userAcceptanceConfigJson.get("cancelCountThreshold").asInt
            )
        val latestVersionInfoJson = jsonObject.get("latest").asJsonObject
        val latestVersionInfo =
            LatestVersionInfo(
                Version(latestVersionInfoJson.get("version").asString),
                latestVersionInfoJson.get("versionCode").asInt
            )

        // create rules
        val rules = jsonObject.entrySet()
            .filter { it.key != "config" && it.key != "latest" }
            .mapNotNull { (versionString, updateTypeJsonElement) ->
                when {
                    // Every key other than "config" and "latest" is read as a version rule. A
                    // single version key such as "2.34.56" makes a range that starts and ends at
                    // that version, and keys of any other shape are dropped.
                    Regex("[0-9].[0-9][0-9].[0-9][0-9]").matches(versionString) -> {
                        val range = VersionRange(
                            Version(versionString),
                            Version(versionString)
                        )
                        range to updateTypeJsonElement.asInt.toUpdateType()
                    }
                    // A range key such as "2.30.00-2.33.99" with value 1 becomes a FLEXIBLE rule
                    // covering 2.30.00 through 2.33.99.
                    Regex("[0-9].[0-9][0-9].[0-9][0-9]-[0-9].[0-9][0-9].[0-9][0-9]").matches(
                        versionString
                    ) -> {
                        // Neither pattern allows a hyphen inside a version, so the split always
                        // gives exactly two parts.
                        val versionStrings = versionString.split("-")
                        val range = VersionRange(
                            Version(versionStrings[0]),
                            Version(versionStrings[1])
                        )
                        range to updateTypeJsonElement.asInt.toUpdateType()
                    }
                    else -> null
                }
            }

        // write to store object
        inAppUpdateStore.setConfig(
            InAppUpdateConfig(
                config,
                latestVersionInfo,
                rules
            )
        )
    }

    /**
     * Unknown codes such as 3 or -1 are treated as SKIP rather than failing the parse.
     */
    private fun Int.toUpdateType(): UpdateType {
        return when (this) {
            0 -> UpdateType.SKIP
            1 -> UpdateType.FLEXIBLE
            2 -> UpdateType.FORCE
            else -> UpdateType.SKIP
        }
    }

    override fun getName(): String {
        return "fetch_remote_in_app_update_config"
    }

    /**
     * body() may be null, which parseConfig rejects. Logging with Logger2.d is the only handling,
     * so a failed fetch leaves the config the store already held.
     */
    override fun onExecute() {
        try {
            parseConfig(inAppUpdateConfigApi.fetchUpdate(InAppUpdateUrls.buildConfigUrl()).execute().body())
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }
}
