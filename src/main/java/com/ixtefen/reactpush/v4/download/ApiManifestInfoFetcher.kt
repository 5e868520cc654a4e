/*
 * Fetches manifest info from the server through a Retrofit API, sending the build number, the
 * current snapshot ID and a resource suffix. It keeps the returned data so that persist can save
 * it to the BundleStore afterwards. Callers run fetchManifestInfo first and persist after it.
 */
package com.ixtefen.reactpush.v4.download

import com.ixtefen.reactpush.DensityHelper as ReactPush
import com.ixtefen.reactpush.data.ManifestInfo
import com.ixtefen.reactpush.data.ManifestInfoResponse
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v3.data.VersionInfo

import retrofit2.Response
import retrofit2.Retrofit

class ApiManifestInfoFetcher(
    private val store: BundleStore,
    private val retrofit: Retrofit,
    private val reactConfig: VersionInfo
) : BaseManifestFetcher() {

    private val api: ManifestApi by lazy { retrofit.create(ManifestApi::class.java) }
    private var manifestInfo: ManifestInfo? = null

    override fun fetchManifestInfo(): ManifestInfoResponse? {
        // Cleared first so that calling persist after a failed or empty fetch saves nothing from
        // an earlier call.
        manifestInfo = null
        ReactPush.statusCallback.info("Fetching manifest info from API")

        return try {
            // The stored manifest info's snapshot ID wins over the meta-manifest's; when neither
            // has one, an empty string is sent.
            val snapshotId = store.manifestInfo.snapshotId ?: store.metaManifest.snapshotId
            ReactPush.logger.debug("Current snapshot ID: $snapshotId")
            val call = api.getManifestInfo(
                ManifestInfoRequest(
                    reactConfig.buildNumber,
                    snapshotId ?: "",
                    ReactPush.getResourceSuffix(reactConfig.diffThreshold)
                )
            )
            // execute is synchronous, so this blocks the calling thread until a response or an
            // error arrives.
            val response: Response<ManifestInfoResponse> = call.execute()
            if (response.isSuccessful)
            {
                val body: ManifestInfoResponse? = response.body()
                // An error message in a successful response is only logged; the body and its data
                // are still kept and returned.
                body?.errorMessage?.let { ReactPush.logger.error(Exception(it)) }
                val manifestInfo: ManifestInfo? = body?.data
                this.manifestInfo = manifestInfo
                ReactPush.logger.debug(("Manifest info fetched: " + body))
                ReactPush.statusCallback.info(("Manifest info fetched: " + body))
                return body
            }

            else {
                ReactPush.statusCallback.info("Error when fetching manifest info: HTTP ${response.code()}")
                ReactPush.logger.error(Exception("Error when fetching manifest info: HTTP ${response.code()}"))
            }
            null
        } catch (e: Throwable) {
            // Any Throwable, including a network failure, is reported and then ends as null.
            ReactPush.statusCallback.info("Error when fetching manifest info: ${e.message ?: ""}")
            ReactPush.logger.error(e)
            null
        }
    }


    override fun persist() {
        manifestInfo?.let {
            store.saveManifestInfo(it)
        }
    }

}
