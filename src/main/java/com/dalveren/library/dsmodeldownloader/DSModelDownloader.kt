/*
 * Loads a manifest (config.json) and an endpoint table (endpoint.json) from a CDN in the
 * background. It then uses the manifest to decide which model files are missing or have a
 * different MD5 in the app's private "kyc" folder, downloads those files concurrently and verifies
 * each one by MD5 before exposing its local path. Most manifest keys are salted MD5s of plain
 * names, so lookups hash the caller's appnameRegion, ivFeature, productLine and modelType before
 * descending the JSON. initDownloader must run first, and check, clean and download calls made
 * while config.json is not yet loaded return a Deferred that resumes once the load task ends.
 * Per-file download outcomes are gathered into one log, which is posted after an auth exchange
 * only for calls that name a product line.
 */
package com.dalveren.library.dsmodeldownloader

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.webkit.CookieManager
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.library.dsmodeldownloader.api.AuthAPI
import com.dalveren.library.dsmodeldownloader.api.LogAPI
import com.dalveren.library.dsmodeldownloader.api.environmentMap
import com.dalveren.library.dsmodeldownloader.api.regionMap
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.math.BigInteger
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLConnection
import java.net.UnknownHostException
import java.security.MessageDigest
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Process-wide singleton: its fields hold the CDN URL, timeouts, loaded JSON and in-flight
 * downloads for every caller, so a second initDownloader call replaces them for all users.
 */
object DSModelDownloader {
    /**
     * Built from the Context in initDownloader. It is read later for the fallback base URL, for
     * the appVersion used in version matching, and for the deviceId, region and environment used
     * in logging.
     */
    lateinit var networkConfig: DownloadConfig  // Host app info
    /**
     * Set only at the end of initDownloader. Every public entry point except getPlatformId and
     * initializeConfigJson returns Code.initFailure while it is false.
     */
    private var initialised = false
    /**
     * Target folder for downloaded files; fileInFolder confines every manifest file name to this
     * folder.
     */
    private lateinit var appFolderPath: File  // App folder for file loading
    /**
     * Holds the temporary files downloadFile writes before their MD5 is verified.
     */
    private lateinit var cacheFolderPath: File  // Cache folder for file downloads

    /**
     * Assigned only when a config.json load succeeds, so it must be read only after
     * configJSONResponse.statusCode is Code.success. Before the first success it is uninitialised,
     * and reading it throws.
     */
    private lateinit var configJSON: JSONObject  // config JSON from CDN
    /**
     * Starts as a "not loaded yet" failure on each initializeConfigJson call and is replaced by
     * the real outcome when the load task ends; every public call gates on it.
     */
    private lateinit var configJSONResponse: DownloadResponse  // Response from config JSON load attempt

    /**
     * Assigned only on a successful endpoint.json load. It is read only by the logging coroutine,
     * after that coroutine joins endpointJSONTask and sees a success response.
     */
    private lateinit var endpointJSON: JSONObject  // endpoint JSON from CDN
    private lateinit var endpointJSONResponse: DownloadResponse  // Response from endpoint JSON load attempt

    /**
     * Base URL without a trailing slash; file URLs are formed as cdnUrl + "/" + name.
     */
    private lateinit var cdnUrl: String  // URL for CDN host
    /**
     * Re-created by each initializeConfigJson call. Callers join it to wait for the current
     * config.json attempt and test isActive to avoid starting a second load while one runs.
     */
    private lateinit var configJSONTask: Job  // Task to load config JSON from CDN
    private lateinit var endpointJSONTask: Job  // Task to load endpoint JSON from CDN
    /**
     * Downloads and JSON loads are blocking I/O, so at most four of these tasks run at once and
     * further ones queue.
     */
    private val executor = Executors.newFixedThreadPool(4).asCoroutineDispatcher()  // Dispatcher thread pool for tasks
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings or the scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + executor)  // Coroutine scope for tasks

    /**
     * Upper bound for the whole config.json read, checked after each chunk; initDownloader can
     * override it.
     */
    private var configLoadTimeoutMs = 10000  // Config load timeout in milliseconds
    /**
     * Upper bound for one file's whole transfer in downloadFile, checked after each chunk.
     */
    private var downloadTimeoutMs = 60000  // File download timeout in milliseconds
    /**
     * Used as both connect and read timeout of each URLConnection. It limits how long a single
     * connect or read may stall, independent of the totals above.
     */
    private var payloadIntervalTimeoutMs = 10000 // Data stream payload read interval timeout in milliseconds
    /**
     * Names claimed by a running downloadBlock task. A name is added under the list's lock and
     * removed when its download coroutine ends, so concurrent calls never download the same file
     * twice at once.
     */
    private val inProgressFiles = Collections.synchronizedList(arrayListOf<String>())  // List of file names currently being downloaded

    /**
     * Only used to build md5Dict; loadModel returns names outside this array under their hashed
     * key.
     */
    private val fileNames = arrayOf(
        "model",
        "license",
        "config",
        "aurora",
        "qc",
        "silentAS",
        "ifd",
        "ifdBox",
        "ifdLandmark"
    )  // File types handled by the downloader

    /**
     * Reverse lookup for loadModel: a manifest file key equal to saltedHash("model") maps back to
     * "model". It is computed on first use.
     */
    private val md5Dict: Map<String, String> by lazy {
        fileNames.associateBy { saltedHash(it) }
    }  // Salted hashes of file types mapped to their names

    private const val platformKeyword = "__"
    /**
     * Product-line keys may hold several salted hashes joined by this delimiter, so one manifest
     * subtree can serve several product lines.
     */
    private const val productLineDelimiter = ","
    /**
     * Substituted when a product-line lookup gets no ivFeature. The unfiltered path ignores
     * ivFeature and walks every ivFeature key.
     */
    private const val defaultIvFeature = "alc"

    private val gson = Gson()

    /**
     * Lazy, so the base URL is fixed from cdnUrl at the first use of logAPI or authAPI, and a
     * later initDownloader with a different CDN URL does not change it. initDownloader must have
     * set cdnUrl before then.
     */
    private val retrofitInstance: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("$cdnUrl/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }
    private val logAPI: LogAPI by lazy { retrofitInstance.create(LogAPI::class.java) }
    private val authAPI: AuthAPI by lazy { retrofitInstance.create(AuthAPI::class.java) }

    /**
     * Exceptions are turned into a Code.configJSONFailure response with a message rather than
     * thrown, so the launching coroutine always records an outcome. On success, output.json
     * carries the parsed object.
     */
    private fun loadConfigJson(fileName: String): DownloadResponse {
        // Reads a file from the CDN and load it into a JSONObject

        val startTime = System.currentTimeMillis().toInt()

        // fileName is appended verbatim, e.g. "config.json" gives cdnUrl + "/config.json".
        val fileURL = "$cdnUrl/$fileName"
        try {
            val result: InputStream
            try {
                val url = URL(fileURL)
                val urlCon: URLConnection = url.openConnection()
                // These bound a stalled connect or read; the overall configLoadTimeoutMs check
                // below only runs after a read returns.
                urlCon.connectTimeout = payloadIntervalTimeoutMs
                urlCon.readTimeout = payloadIntervalTimeoutMs
                result = urlCon.getInputStream()
            } catch (e: FileNotFoundException) {
                // For HTTP URLs, getInputStream reports a 404 response as FileNotFoundException.
                return DownloadResponse(
                    Code.configJSONFailure,
                    "No file found on URL"
                )
            } catch (e: UnknownHostException) {
                return DownloadResponse(
                    Code.configJSONFailure,
                    "Device has no internet connection or CDN server is down"
                )
            } catch (e: SocketException) {
                return DownloadResponse(
                    Code.configJSONFailure,
                    "Network disconnected. Error - ${e.message}"
                )
            } catch (e: SocketTimeoutException) {
                return DownloadResponse(
                    Code.configJSONFailure,
                    "Establishing connection to CDN timed out, network might be disconnected midway while setting up data stream"
                )
            }

            // Reads up to 8192 chars per call, decoded as UTF-8.
            val bufferSize = 1024 * 8
            val buffer = CharArray(bufferSize)
            val out = StringBuilder()
            val inputStreamReader = InputStreamReader(result, Charsets.UTF_8)
            try {
                while (true) {
                    val charsRead = inputStreamReader.read(buffer)
                    if (charsRead == -1) break

                    // Elapsed time includes connection setup, since startTime was taken before
                    // opening. Both times are truncated to Int, but the subtraction wraps, so
                    // short differences stay correct. With the default 10000, a chunk arriving
                    // after 10.5 s fails the load even if little remains.
                    if (System.currentTimeMillis().toInt() - startTime > configLoadTimeoutMs) {
                        result.close()
                        return DownloadResponse(
                            Code.configJSONFailure,
                            "Config loading timed out, connection speed might be too slow"
                        )
                    }
                    out.append(buffer, 0, charsRead)
                }
            } catch (e: SocketException) {
                result.close()
                return DownloadResponse(
                    Code.configJSONFailure,
                    "Network disconnected. Error - ${e.message}"
                )
            } catch (e: SocketTimeoutException) {
                result.close()
                return DownloadResponse(
                    Code.configJSONFailure,
                    "Establishing connection to CDN timed out, network might be disconnected midway while reading JSON data"
                )
            } catch (e: OutOfMemoryError) {
                // OutOfMemoryError is not an Exception, so it needs this explicit catch; the outer
                // catch would not see it.
                result.close()
                return DownloadResponse(
                    Code.configJSONFailure,
                    "Out of memory"
                )
            } catch (e: IOException) {
                result.close()
                return DownloadResponse(
                    Code.configJSONFailure,
                    "Unknown Failure. Error - ${e.message}"
                )
            }
            // The stream is closed before parsing; the parse itself needs only the collected text.
            result.close()
            val resultJson: JSONObject
            try {
                // Fails for any body that is not one JSON object, e.g. a top-level array or an
                // HTML error page.
                resultJson = JSONObject(out.toString())
            } catch (e: JSONException) {
                return DownloadResponse(
                    Code.configJSONFailure,
                    "Could not convert loaded file to JSONObject, Unexpected value in file buffer"
                )
            }

            return DownloadResponse(
                Code.success,
                "config.json successfully loaded from CDN",
                ResponseOutput(json = resultJson)
            )
        } catch (e: Exception) {
            // Covers anything else thrown, such as a MalformedURLException from a cdnUrl that is
            // not a valid URL, which the inner handlers do not catch.
            return DownloadResponse(
                Code.configJSONFailure,
                "Unknown Failure. Error - ${e.message}"
            )
        }
    }

    /**
     * Lookup order is product line, then environment, then region, each key being the salted hash
     * of the given value. The error message names the first level that is absent.
     */
    private fun getEndpointFromJson(endpointJson: JSONObject, productLine: String, appRegion: String, appEnvironment: String): DownloadResponse {
        // Finds the endpoint URL for a product line, region and environment in the endpoint JSON

        val productLineEncoded = saltedHash(productLine)
        val appRegionEncoded = saltedHash(appRegion)
        val appEnvironmentEncoded = saltedHash(appEnvironment)
        val endpointUrl: String?
        try {
            val keyProductLineJson: JSONObject
            try {
                // getJSONObject throws JSONException both when the key is absent and when its
                // value is not an object, so both cases report the key as not found.
                keyProductLineJson = endpointJson.getJSONObject(productLineEncoded)
            } catch (e: JSONException) {
                return DownloadResponse(
                    Code.configJSONParseFailure,
                    "productLine key: '$productLine' not found in endpoint JSON"
                )
            }

            val keyEnvJson: JSONObject
            try {
                keyEnvJson = keyProductLineJson.getJSONObject(appEnvironmentEncoded)
            } catch (e: JSONException) {
                return DownloadResponse(
                    Code.configJSONParseFailure,
                    "appEnvironment key: '$appEnvironment' not found in endpoint JSON"
                )
            }
            try {
                // The value under the hashed region key becomes the log endpoint, later used as
                // the base of "$logUrl/upload".
                endpointUrl = keyEnvJson.getString(appRegionEncoded)
            } catch (e: JSONException) {
                return DownloadResponse(
                    Code.configJSONParseFailure,
                    "appRegion key: '$appRegion' not found in endpoint JSON"
                )
            }

            return DownloadResponse(
                Code.success,
                "Retrieved endpoint url successfully",
                ResponseOutput(endpointUrl = endpointUrl)
            )
        } catch (e: Exception) {
            return DownloadResponse(
                Code.configJSONParseFailure,
                "Unknown Failure. Error - ${e.message}"
            )
        }
    }

    /**
     * Unlike the manifest lookups, this uses the plain environment and region names against the
     * predefined maps, with no hashing.
     */
    private fun getAuthUrl(environment: String, region: String): DownloadResponse {
        // Builds the auth host URL from the predefined environment and region maps

        return if (environmentMap.containsKey(environment)) {
            if (regionMap.containsKey(region)) {
                // The URL is a fixed scheme and host prefix followed directly by the environment
                // fragment and then the region fragment, with no separator added, so any dots must
                // come from the map values.
                val endpointUrl = "https://mall." + environmentMap[environment] + regionMap[region]
                DownloadResponse(
                    Code.success,
                    "Retrieved endpoint url successfully",
                    ResponseOutput(endpointUrl = endpointUrl)
                )
            } else {
                DownloadResponse(
                    Code.failure,
                    "Failed to retrieve endpoint, $region does not exist in predefined region map"
                )
            }
        } else {
            DownloadResponse(
                Code.failure,
                "Failed to retrieve endpoint, $environment does not exist in predefined environment map"
            )
        }
    }

    /**
     * Descends config.json along hashed keys: appnameRegion, then ivFeature, then a product-line
     * key, then the best compatible version key, and optionally modelType. With productLine null
     * it instead flattens every product line's best version via filterByAppVersion, and ivFeature
     * and modelType are ignored.
     */
    private fun parseModelEndpoint(
        inputJson: JSONObject,
        appnameRegion: String,
        ivFeature: String? = null,
        productLine: String? = null,
        modelType: String? = null
    ): DownloadResponse {
        // Parse the config JSON and find the corresponding file names and MD5s

        val appnameRegionEncoded = saltedHash(appnameRegion)

        return try {
            val keyNameJson: JSONObject
            try {
                // Any JSONException from lookups below that is not caught locally, such as a
                // non-object under a version key, ends in the outer catch as an unknown-failure
                // response.
                keyNameJson = inputJson.getJSONObject(appnameRegionEncoded)
            } catch (e: JSONException) {
                return DownloadResponse(
                    Code.configJSONParseFailure,
                    "appnameRegion key: '$appnameRegion' not found in JSON"
                )
            }
            if (productLine != null) {
                // A null ivFeature falls back to defaultIvFeature before hashing.
                val ivFeatureEncoded = if (ivFeature == null) saltedHash(defaultIvFeature) else saltedHash(ivFeature)
                val keyIvFeatureJson: JSONObject
                try {
                    keyIvFeatureJson = keyNameJson.getJSONObject(ivFeatureEncoded)
                } catch (e: JSONException) {
                    return DownloadResponse(
                        Code.configJSONParseFailure,
                        "ivFeature key: '$ivFeature' not found in JSON"
                    )
                }
                // The product-line hash only has to be one of the comma-separated hashes in a key;
                // an empty string means no key contained it.
                val productLineKey = findProductLineKey(keyIvFeatureJson, saltedHash(productLine))
                if (productLineKey == "") {
                    return DownloadResponse(
                        Code.configJSONParseFailure,
                        "productLine key: '$productLine' not found in JSON"
                    )
                }
                val keyVersionJson = keyIvFeatureJson.getJSONObject(productLineKey)
                // Picks the highest version key not newer than the host appVersion; "0" as first
                // element means no key qualified.
                val bestMatch = findBestVersionKey(keyVersionJson, networkConfig.appVersion)
                if (bestMatch.first == "0") {
                    return DownloadResponse(
                        Code.configJSONParseFailure,
                        "No compatible appVersion key found for productLine key: '$productLine' , for host app version: '${networkConfig.appVersion}'"
                    )
                }
                // bestMatch.second is the full key, which may carry text after a comma, whereas
                // bestMatch.first is only the version part.
                var keyVersionFinalJson = keyVersionJson.getJSONObject(bestMatch.second)
                if (modelType != null) {
                    val modelTypeEncoded = saltedHash(modelType)
                    try {
                        // With modelType, the result is that model type's object of file entries.
                        // Without it, the whole version object holding every model type is
                        // returned, and callers recurse through it.
                        keyVersionFinalJson = keyVersionFinalJson.getJSONObject(modelTypeEncoded)
                    } catch (e: JSONException) {
                        return DownloadResponse(
                            Code.configJSONParseFailure,
                            "modelType key: '$modelType' not found in JSON"
                        )
                    } catch (e: Exception) {
                        return DownloadResponse(
                            Code.configJSONParseFailure,
                            "Unknown Failure. Error - ${e.message}"
                        )
                    }
                }

                return DownloadResponse(
                    Code.success,
                    "JSON parsing succeeded",
                    ResponseOutput(json = keyVersionFinalJson)
                )
            }
            // Product line is null here, so every ivFeature and product line under appnameRegion
            // contributes its best-version files.
            val filteredJson = filterByAppVersion(keyNameJson, networkConfig.appVersion)
            // An empty result means no product line had a compatible version, or none held valid
            // file arrays.
            if (filteredJson.length() == 0) {
                return DownloadResponse(
                    Code.configJSONParseFailure,
                    "No compatible appVersion key found for appnameRegion key: '$appnameRegion' , for host app version: '${networkConfig.appVersion}'"
                )
            }
            return DownloadResponse(
                Code.success,
                "JSON parsing succeeded",
                ResponseOutput(json = filteredJson)
            )
        } catch (e: Exception) {
            DownloadResponse(
                Code.configJSONParseFailure,
                "Unknown Failure. Error - ${e.message}"
            )
        }
    }

    /**
     * Returns the first key, in the JSON object's iteration order, whose comma-separated parts
     * include the hash exactly. For example, key "h1,h2" matches "h2" but not "h". Returns "" when
     * nothing matches.
     */
    private fun findProductLineKey(endpointJson: JSONObject, productLine: String): String {
        val keyNames = endpointJson.keys()
        for (key in keyNames) {
            if (key.split(productLineDelimiter).contains(productLine)) {
                return key
            }
        }
        return ""
    }

    /**
     * Walks the tree depth-first: an object value is recursed into, and any other value must be an
     * array whose element 0 is a file name and element 1 its MD5. fileNames and fileMD5s are
     * filled in step, so index i of both lists describes the same file. With fileMD5s null only
     * element 0 is read, because the safe call skips evaluating element 1.
     */
    private fun collectFileEntries(
        inputJson: JSONObject,
        fileNames: ArrayList<String>,
        fileMD5s: ArrayList<String>? = null
    ): DownloadResponse {
        // Gets all "base child" keys from JSON and adds the keys and values to a list

        val keys = inputJson.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val nextInputJson: JSONObject
            try {
                // The nested call appends to the same lists the caller passed in.
                nextInputJson = inputJson.getJSONObject(key)
                collectFileEntries(nextInputJson, fileNames, fileMD5s)
            } catch (e: JSONException) {
                val nextInputJson: JSONArray
                try {
                    // A value that is neither object nor array, or an array with fewer than the
                    // needed elements, raises JSONException here and ends the walk with a parse
                    // failure.
                    nextInputJson = inputJson.getJSONArray(key)
                    fileNames.add(nextInputJson[0] as String)
                    fileMD5s?.add(nextInputJson[1] as String)
                } catch (e: JSONException) {
                    return DownloadResponse(
                        Code.configJSONParseFailure,
                        "Value in key/value pair is not a string, JSON file might be corrupt"
                    )
                }
            } catch (e: Exception) {
                return DownloadResponse(
                    Code.configJSONParseFailure,
                    "Unknown Failure. Error - ${e.message}"
                )
            }
        }
        // The lists are shared across recursion levels, so this compares the running totals after
        // this level's keys.
        if (fileMD5s != null) {
            if (fileNames.size != fileMD5s.size) {
                return DownloadResponse(
                    Code.configJSONParseFailure,
                    "Number of file name entries and number of file MD5 hashes do not match"
                )
            }
        }

        return DownloadResponse(
            Code.success,
            "Retrieved all base child values from JSON"
        )
    }

    /**
     * Reads the cookies the WebView CookieManager holds for the URL and returns the raw cookie
     * string (empty if none) together with each name=value pair as a JSON property. Splitting at
     * the first "=" keeps any "=" inside a value. Names are trimmed and values are not, and a
     * repeated name keeps its last value.
     */
    private fun parseCookies(accessTokenURL: String): Pair<String, JsonObject> {
        val csrfTokenJson = JsonObject()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        val cookieStr = cookieManager.getCookie(accessTokenURL)
        if (cookieStr != null) {
            val splits = cookieStr.split(";")
            for (split in splits) {
                val parts = split.split("=", limit = 2)
                if (parts.size > 1) {
                    csrfTokenJson.addProperty(parts[0].trim(), parts[1])
                }
            }
        }
        return Pair(cookieStr ?: "", csrfTokenJson)
    }

    /**
     * The auth request needs a "csrftoken" cookie already stored for the auth host; without it no
     * request is made. Every failure path returns an empty JsonObject, which extractAuthCode then
     * reads as having no auth_code.
     */
    private fun fetchAuthResponse(accessTokenURL: String): JsonObject {
        val pair = parseCookies(accessTokenURL)
        val cookieStr = pair.first
        val csrfTokenJson = pair.second
        if (!csrfTokenJson.has("csrftoken")) {
            Log.i(
                "dsmodeldownloader",
                "Auth API - Failed to retrieve csrftoken!"
            )
            return JsonObject()
        }
        val csrftoken = csrfTokenJson["csrftoken"].asString
        val body = JsonObject()
        body.addProperty("client_id", "<client-id>")
        val url = "$accessTokenURL/api/v2/user/access_token/get/"
        // The csrftoken value, the auth host, the raw cookie string and a fixed client-id body are
        // passed to the AuthAPI call, with the path appended to the auth host.
        val call = authAPI.getAccessToken(url, csrftoken, accessTokenURL, cookieStr, body)
        return try {
            // execute() is synchronous and blocks the calling pool thread until a response arrives
            // or an I/O error occurs.
            val response = call.execute()
            Log.i(
                "dsmodeldownloader",
                "Auth API - Status: ${response.code()} , Message: ${response.message()}"
            )
            // Only HTTP 200 with a parsed body counts; other statuses are logged above and yield
            // an empty object.
            if (response.body() != null && response.code() == 200) {
                response.body()!!
            } else JsonObject()
        } catch (e: Exception) {
            Log.i("dsmodeldownloader", "Auth API - Failed to POST to auth API. Error - $e")
            JsonObject()
        }
    }

    /**
     * Posts the assembled download log to the upload path under the endpoint from endpoint.json,
     * together with the auth code. Returns the response body on HTTP 200 or an empty object
     * otherwise, and does not throw.
     */
    private fun sendLog(authCode: String, logUrl: String, logBody: JsonObject): JsonObject {
        val call = logAPI.uploadLog("$logUrl/upload", authCode, logBody)
        try {
            val response = call.execute()
            Log.i(
                "dsmodeldownloader",
                "Log API - Status: ${response.code()} , Message: ${response.message()} , Body: ${response.body()}"
            )
            if (response.body() != null && response.code() == 200) {
                return response.body()!!
            }
        } catch (e: Exception) {
            Log.i("dsmodeldownloader", "Log API - Failed to POST to log API. Error - $e")
        }
        return JsonObject()
    }

    /**
     * Expects a body shaped like {"data":{"auth_code":"..."}} and returns null when either level
     * is absent or JSON null. A "data" value that is not an object, or an auth_code that cannot be
     * read as a string, throws inside and is also turned into null by the catch.
     */
    private fun extractAuthCode(responseBody: JsonObject): String? {
        return try {
            if (!responseBody.has("data") || responseBody["data"].isJsonNull || !responseBody.getAsJsonObject(
                    "data"
                ).has("auth_code") || responseBody.getAsJsonObject("data")["auth_code"].isJsonNull
            ) {
                Log.i(
                    "dsmodeldownloader",
                    "Auth API - 'auth_code' field not available in Auth API response body."
                )
                return null
            }
            responseBody.getAsJsonObject("data")["auth_code"].asString
        } catch (e: Exception) {
            Log.i("dsmodeldownloader", "Auth API - Failed to parse auth API response. Error - $e")
            null
        }
    }

    /**
     * Reports only whether an active network has Wi-Fi, cellular, Ethernet or Bluetooth transport;
     * it does not test that the CDN is reachable. The clean and download entry points use it
     * before retrying the config load.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork and NetworkCapabilities exist from API 23. Older versions use the
        // NetworkInfo state, where "connecting" also counts as available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        }
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo?.isConnectedOrConnecting ?: false
    }

    // Download / load / clean config functions
    fun initDownloader(
        context: Context,
        cdnUrl_: String,
        loadTimeout: Int?,
        downloadTimeout: Int?,
        payloadIntervalTimeout: Int?,
        logUrl: String?
    ) {
        // Initialise downloader

        networkConfig = DownloadConfig(context)
        // Files live under filesDir/kyc; createKycFolder creates the folder itself when a check,
        // clean or download needs it.
        appFolderPath = File(context.filesDir, "kyc")
        cacheFolderPath = context.cacheDir

        // An empty cdnUrl_ selects networkConfig.baseUrl unchanged. Otherwise one trailing slash
        // is removed, e.g. "host/" becomes "host", so the "/" added when URLs are built is not
        // doubled.
        cdnUrl =
            if (cdnUrl_ == "") {
                networkConfig.baseUrl
            } else {
                if (cdnUrl_.endsWith("/")) cdnUrl_.substring(0, cdnUrl_.length - 1) else cdnUrl_
            }
        // Null keeps the current value, which is the default on the first call or whatever an
        // earlier initDownloader set.
        loadTimeout?.let { configLoadTimeoutMs = it }
        downloadTimeout?.let { downloadTimeoutMs = it }
        payloadIntervalTimeout?.let { payloadIntervalTimeoutMs = it }

        // Starts both CDN loads before initialised becomes true; the public calls handle a load
        // still in flight through their deferred path.
        initializeConfigJson()

        initialised = true
    }

    /**
     * Resets both responses to failure and launches two independent loads on the pool, awaiting
     * neither. Calling it while a load runs starts a parallel attempt and replaces the task
     * references, so the public calls only call it when configJSONTask is no longer active.
     */
    fun initializeConfigJson() {
        configJSONResponse =
            DownloadResponse(Code.configJSONFailure, "config JSON has not been loaded yet")
        endpointJSONResponse = DownloadResponse(
            Code.configJSONFailure,
            "endpoint JSON has not been loaded yet"
        )

        configJSONTask = coroutineScope.launch {
            val response = loadConfigJson("config.json")
            // On failure any previously loaded configJSON is kept, but the failure response stored
            // below blocks its use.
            if (response.statusCode == Code.success) {
                configJSON = response.output.json!!
            }
            configJSONResponse = response
        }

        endpointJSONTask = coroutineScope.launch {
            val response = loadConfigJson("endpoint.json")
            if (response.statusCode == Code.success) {
                endpointJSON = response.output.json!!
            }
            endpointJSONResponse = response
        }
    }

    /**
     * Returns Code.success when every manifest file for the filters exists with the listed MD5, or
     * Code.checkSuccessDownloadNeeded with the needed names and MD5s in matching order. While
     * config.json is not loaded it instead returns Code.success carrying a Deferred, so callers
     * must check output.deferred before reading success as "all present".
     */
    fun checkDownloaded(
        appnameRegion: String,
        ivFeature: String?,
        productLine: String?,
        modelType: String?
    ): DownloadResponse {
        // Runs either directly or inside the deferred after the load task is joined; its first
        // check returns the load's failure when that attempt also failed.
        val performCheck = check@{
            if (configJSONResponse.statusCode != Code.success) {
                return@check configJSONResponse
            }
            // Ensures the folder exists before file names are resolved against it.
            val folderResponse = createKycFolder(appFolderPath)
            if (folderResponse.statusCode != Code.success) {
                return@check folderResponse
            }
            val parseResponse = parseModelEndpoint(configJSON, appnameRegion, ivFeature, productLine, modelType)
            if (parseResponse.statusCode != Code.success) {
                return@check parseResponse
            }
            val allFileNames = ArrayList<String>()
            val allFileMD5s = ArrayList<String>()
            // The parsed subtree may be a modelType object, a whole version object or the flat
            // name-keyed object from filterByAppVersion; collectFileEntries handles all three by
            // recursion.
            val collectResponse = collectFileEntries(parseResponse.output.json!!, allFileNames, allFileMD5s)
            if (collectResponse.statusCode != Code.success) {
                return@check collectResponse
            }
            val neededFileNames = ArrayList<String>()
            val neededFileMD5s = ArrayList<String>()
            for ((i, fileName) in allFileNames.withIndex()) {
                // Hashing every present file reads it fully, so a check costs time proportional to
                // the total model size.
                val file = fileInFolder(appFolderPath, fileName)
                    ?: return@check DownloadResponse(
                        Code.configJSONParseFailure,
                        "File name in JSON points outside the app folder: $fileName"
                    )
                // Missing files and files with a different MD5 have to be downloaded again
                if (!file.exists() || md5OfFile(file) != allFileMD5s[i]) {
                    neededFileNames.add(fileName)
                    neededFileMD5s.add(allFileMD5s[i])
                }
            }
            // neededFileNames and neededFileMD5s are appended together, keeping index i of one
            // matched to index i of the other for downloadBlock.
            if (neededFileNames.isEmpty()) {
                DownloadResponse(Code.success, "All files are already downloaded")
            } else {
                DownloadResponse(
                    Code.checkSuccessDownloadNeeded,
                    "Download needed for files: $neededFileNames",
                    ResponseOutput(fileList = neededFileNames, fileMD5List = neededFileMD5s)
                )
            }
        }

        if (!initialised) {
            return DownloadResponse(
                Code.initFailure,
                "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs"
            )
        }
        // Unlike the clean and download calls, this path does not test network availability before
        // retrying the load.
        if (configJSONResponse.statusCode != Code.success) {
            // A load still running is reused instead of restarted, so concurrent callers share one
            // attempt.
            if (!configJSONTask.isActive) {
                initializeConfigJson()
            }
            // The check runs on the pool after configJSONTask finishes, whether that attempt
            // succeeded or failed.
            val checkDeferred = coroutineScope.async {
                configJSONTask.join()
                performCheck()
            }
            return DownloadResponse(
                Code.success,
                "Check downloaded attempt will be triggered after config JSON is loaded",
                ResponseOutput(deferred = checkDeferred)
            )
        }
        // Reached only when config.json is already loaded, so the result is computed
        // synchronously.
        return performCheck()
    }

    /**
     * Picks the files to delete in one of three ways. keepMode wins over cleanAll, cleanAll
     * deletes every entry in the app folder without parsing the manifest, and the default deletes
     * only the files the manifest lists for the filters. Every mode still needs config.json
     * loaded.
     */
    fun cleanModels(
        context: Context,
        cleanAll: Boolean = false,
        keepMode: Boolean = false,
        appnameRegion: String,
        productLine: String?,
        modelType: String?,
        trackingData: String?,
        ivFeature: String?
    ): DownloadResponse {
        val performClean = clean@{
            if (configJSONResponse.statusCode != Code.success) {
                return@clean configJSONResponse
            }
            // Keep mode removes every entry in the app folder that the manifest does not name.
            if (keepMode) {
                return@clean cleanUnlisted(appnameRegion, ivFeature, productLine, modelType)
            }
            val cleanFileNames = ArrayList<String>()
            // Directory entries are taken as they are. File.delete cannot remove a non-empty
            // subdirectory, so such an entry stops the loop with Code.cleanFailure.
            if (cleanAll) {
                appFolderPath.list()?.let { cleanFileNames.addAll(it) }
            } else {
                val parseResponse = parseModelEndpoint(configJSON, appnameRegion, ivFeature, productLine, modelType)
                if (parseResponse.statusCode != Code.success) {
                    return@clean parseResponse
                }
                // No MD5 list is passed, so only file names are collected.
                val collectResponse = collectFileEntries(parseResponse.output.json!!, cleanFileNames)
                if (collectResponse.statusCode != Code.success) {
                    return@clean collectResponse
                }
            }
            // Stops at the first Code.cleanFailure, and files deleted before it stay deleted.
            // Absent files return Code.cleanSuccessFileEmpty and do not stop the loop.
            for (fileName in cleanFileNames) {
                val cleanResponse = cleanFile(fileName, appFolderPath)
                if (cleanResponse.statusCode == Code.cleanFailure) {
                    return@clean cleanResponse
                }
            }
            DownloadResponse(Code.cleanSuccess, "Files successfully cleaned: $cleanFileNames")
        }

        if (!initialised) {
            return DownloadResponse(
                Code.initFailure,
                "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs"
            )
        }
        // A failed or pending config load is retried only when some network transport is up;
        // otherwise the call fails at once.
        if (configJSONResponse.statusCode != Code.success) {
            if (!isNetworkAvailable(context)) {
                return DownloadResponse(
                    Code.configJSONFailure,
                    "Device has no internet connection or CDN server is down"
                )
            }
            if (!configJSONTask.isActive) {
                initializeConfigJson()
            }
            val cleanDeferred = coroutineScope.async {
                configJSONTask.join()
                performClean()
            }
            return DownloadResponse(
                Code.success,
                "Clean attempt will be triggered after config JSON is loaded",
                ResponseOutput(deferred = cleanDeferred)
            )
        }
        return performClean()
    }

    /**
     * Matching is by exact top-level entry name against the collected manifest names. Success is
     * reported as Code.success, unlike the Code.cleanSuccess of the other clean modes.
     */
    private fun cleanUnlisted(
        appnameRegion: String,
        ivFeature: String?,
        productLine: String?,
        modelType: String?
    ): DownloadResponse {
        val cleanedFiles = ArrayList<String>()
        val filesListInJson = ArrayList<String>()

        val folderResponse = createKycFolder(appFolderPath)
        if (folderResponse.statusCode != Code.success) {
            return folderResponse
        }
        // configJSON is read here only after performClean has seen a successful
        // configJSONResponse.
        val parseEndpointOutput = parseModelEndpoint(configJSON, appnameRegion, ivFeature, productLine, modelType)
        if (parseEndpointOutput.statusCode != Code.success) {
            return parseEndpointOutput
        }
        val parsedJSON = parseEndpointOutput.output.json
            ?: return DownloadResponse(Code.failure, "parsed JSON is null")
        val collectFileDataOuput = collectFileEntries(parsedJSON, filesListInJson)
        if (collectFileDataOuput.statusCode != Code.success) {
            return collectFileDataOuput
        }
        // list() returns null when the app folder is not a directory or cannot be read; this is
        // reported as already empty.
        val filesInStorage = appFolderPath.list()
            ?: return DownloadResponse(
                Code.cleanSuccessFileEmpty,
                "App storage directory is already empty"
            )
        // Listed names are kept even when their content no longer matches the manifest MD5; only
        // unlisted names are removed.
        for (file in filesInStorage) {
            if (!filesListInJson.contains(file)) {
                val cleanFileOutput = cleanFile(file, appFolderPath)
                if (cleanFileOutput.statusCode == Code.cleanFailure) {
                    // The message lists the files already removed, since earlier deletions are not
                    // undone.
                    return DownloadResponse(
                        Code.cleanFailure,
                        cleanFileOutput.statusMessage + ", however, " +
                            "the following files were successfully removed: " +
                            cleanedFiles.toString()
                    )
                } else if (cleanFileOutput.statusCode == Code.cleanSuccess) {
                    cleanedFiles.add(file)
                }
            }
        }
        // An empty cleanedFiles list still counts as success, for example when every stored file
        // is listed.
        return if (cleanedFiles.size == 0) {
            DownloadResponse(
                Code.success,
                "Clean success. No files were removed as the target files do" +
                    " not exist in the app storage directory"
            )
        } else {
            DownloadResponse(
                Code.success,
                "Clean success. The following files were successfully removed: " +
                    "$cleanedFiles"
            )
        }
    }

    /**
     * Downloads every manifest file under appnameRegion at its best compatible version across all
     * ivFeatures and product lines. No product line is passed on, so downloadBlock sends no
     * download log for this call.
     */
    fun downloadAllModels(
        context: Context,
        appnameRegion: String,
        trackingData: String?,
        ivFeature: String?
    ): DownloadResponse {
        if (!initialised) {
            return DownloadResponse(
                Code.initFailure,
                "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs"
            )
        }
        // When config.json is not loaded, the call needs a network transport, restarts the load if
        // no attempt is running, and returns Code.success with a Deferred that runs downloadBlock
        // after the load ends.
        if (configJSONResponse.statusCode != Code.success) {
            if (!isNetworkAvailable(context)) {
                return DownloadResponse(
                    Code.configJSONFailure,
                    "Device has no internet connection or CDN server is down"
                )
            }
            if (!configJSONTask.isActive) {
                initializeConfigJson()
            }
            // The Deferred resolves to downloadBlock's own response, which reports that downloads
            // were launched, not that they finished.
            val dlDeferred = coroutineScope.async {
                configJSONTask.join()
                downloadBlock(appnameRegion, ivFeature, trackingData = trackingData)
            }
            return DownloadResponse(
                Code.success,
                "Download attempt will be triggered after config JSON is loaded",
                ResponseOutput(deferred = dlDeferred)
            )
        }
        return downloadBlock(appnameRegion, ivFeature, trackingData = trackingData)
    }

    /**
     * Narrowest download: only the files of one model type under one product line, at the best
     * compatible version.
     */
    fun downloadModel(
        context: Context,
        appnameRegion: String,
        productLine: String,
        modelType: String,
        trackingData: String?,
        ivFeature: String?
    ): DownloadResponse {
        if (!initialised) {
            return DownloadResponse(
                Code.initFailure,
                "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs"
            )
        }
        if (configJSONResponse.statusCode != Code.success) {
            if (!isNetworkAvailable(context)) {
                return DownloadResponse(
                    Code.configJSONFailure,
                    "Device has no internet connection or CDN server is down"
                )
            }
            if (!configJSONTask.isActive) {
                initializeConfigJson()
            }
            val dlDeferred = coroutineScope.async {
                configJSONTask.join()
                downloadBlock(appnameRegion, ivFeature, productLine, modelType, trackingData)
            }
            return DownloadResponse(
                Code.success,
                "Download attempt will be triggered after config JSON is loaded",
                ResponseOutput(deferred = dlDeferred)
            )
        }
        return downloadBlock(appnameRegion, ivFeature, productLine, modelType, trackingData)
    }

    /**
     * Downloads every model type of one product line at its best compatible version. This call and
     * downloadModel are the only ones that send a download log.
     */
    fun downloadProductLineModels(
        context: Context,
        appnameRegion: String,
        productLine: String,
        trackingData: String?,
        ivFeature: String?
    ): DownloadResponse {
        if (!initialised) {
            return DownloadResponse(
                Code.initFailure,
                "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs"
            )
        }
        if (configJSONResponse.statusCode != Code.success) {
            if (!isNetworkAvailable(context)) {
                return DownloadResponse(
                    Code.configJSONFailure,
                    "Device has no internet connection or CDN server is down"
                )
            }
            if (!configJSONTask.isActive) {
                initializeConfigJson()
            }
            val dlDeferred = coroutineScope.async {
                configJSONTask.join()
                downloadBlock(appnameRegion, ivFeature, productLine, trackingData = trackingData)
            }
            return DownloadResponse(
                Code.success,
                "Download attempt will be triggered after config JSON is loaded",
                ResponseOutput(deferred = dlDeferred)
            )
        }
        return downloadBlock(appnameRegion, ivFeature, productLine, trackingData = trackingData)
    }

    /**
     * Returns paths of one model type's files, keyed by file type name where md5Dict knows the
     * hashed key. It never waits for config.json: while the load is pending it returns the current
     * failure response at once.
     */
    fun loadModel(
        appnameRegion: String,
        productLine: String,
        modelType: String,
        trackingData: String?,
        ivFeature: String?
    ): DownloadResponse {
        val performLoad = load@{
            if (configJSONResponse.statusCode != Code.success) {
                return@load configJSONResponse
            }
            // productLine and modelType are both given, so the parsed JSON is the model type's
            // object whose values are [file name, MD5] arrays, read here without recursion.
            val parseResponse = parseModelEndpoint(configJSON, appnameRegion, ivFeature, productLine, modelType)
            if (parseResponse.statusCode != Code.success) {
                return@load parseResponse
            }
            val modelJSON = parseResponse.output.json!!
            val modelFiles = HashMap<String, String>()
            for (fileKey in modelJSON.keys()) {
                val fileEntry = modelJSON.getJSONArray(fileKey)
                val file = fileInFolder(appFolderPath, fileEntry.getString(0))
                    ?: return@load DownloadResponse(
                        Code.failure,
                        "File name in JSON points outside the app folder: ${fileEntry.getString(0)}"
                    )
                // Every file is hashed on every load, and one absent or mismatched file fails the
                // whole call, so a partial set is never returned.
                if (!file.exists() || md5OfFile(file) != fileEntry.getString(1)) {
                    return@load DownloadResponse(
                        Code.failure,
                        "File not downloaded yet or corrupt: ${fileEntry.getString(0)}"
                    )
                }
                // File types are stored as salted hashes in the config JSON
                modelFiles[md5Dict[fileKey] ?: fileKey] = file.absolutePath
            }
            DownloadResponse(Code.success, "Model files loaded", ResponseOutput(filePathDict = modelFiles))
        }

        // Runs synchronously; loads have no deferred path.
        return if (!initialised) {
            DownloadResponse(
                Code.initFailure,
                "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs"
            )
        } else {
            performLoad()
        }
    }

    /**
     * Like loadModel, it never waits for config.json and returns the pending failure response at
     * once, and each file must exist and match its MD5.
     */
    fun loadProductLineModels(
        appnameRegion: String,
        productLine: String,
        trackingData: String?,
        ivFeature: String?
    ): DownloadResponse {
        // Without modelType, files from every model type of the best version are returned together,
        // each file name mapped to its absolute path, in collection order.
        val performLoad = load@{
            if (configJSONResponse.statusCode != Code.success) {
                return@load configJSONResponse
            }
            val parseResponse = parseModelEndpoint(configJSON, appnameRegion, ivFeature, productLine)
            if (parseResponse.statusCode != Code.success) {
                return@load parseResponse
            }
            val modelFileNames = ArrayList<String>()
            val modelFileMD5s = ArrayList<String>()
            // Names and MD5s come back as parallel lists, so modelFileMD5s[i] is the expected hash
            // of modelFileNames[i].
            val collectResponse = collectFileEntries(parseResponse.output.json!!, modelFileNames, modelFileMD5s)
            if (collectResponse.statusCode != Code.success) {
                return@load collectResponse
            }
            val modelFilePaths = LinkedHashMap<String, String>()
            for ((i, fileName) in modelFileNames.withIndex()) {
                val file = fileInFolder(appFolderPath, fileName)
                    ?: return@load DownloadResponse(
                        Code.failure,
                        "File name in JSON points outside the app folder: $fileName"
                    )
                if (!file.exists() || md5OfFile(file) != modelFileMD5s[i]) {
                    return@load DownloadResponse(
                        Code.failure,
                        "File not downloaded yet or corrupt: $fileName"
                    )
                }
                modelFilePaths[fileName] = file.absolutePath
            }
            DownloadResponse(Code.success, "Model files loaded", ResponseOutput(filePathDict = modelFilePaths))
        }

        return if (!initialised) {
            DownloadResponse(
                Code.initFailure,
                "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs"
            )
        } else {
            performLoad()
        }
    }

    /**
     * Re-checks the loaded config, gets the needed files from checkDownloaded, claims each name in
     * inProgressFiles, and launches one coroutine per claimed file, returning without waiting for
     * them. When a product line is given, a further coroutine waits for those downloads and posts
     * one combined log.
     */
    private fun downloadBlock(
        appnameRegion: String,
        ivFeature: String? = null,
        productLine: String? = null,
        modelType: String? = null,
        trackingData: String? = null
    ): DownloadResponse {
        // Triggers the download process for all files that need downloading

        val startTime = System.currentTimeMillis()
        // Holds only the files this call claimed; names already being downloaded by another call
        // are skipped.
        val downloadFileNames = ArrayList<String>()
        val jobList = ArrayList<Job>()

        // Snapshot of the settings in force, attached to the log.
        val downloaderSettings = JsonObject()
        downloaderSettings.addProperty("cdnUrl", cdnUrl)
        downloaderSettings.addProperty("configLoadTimeoutMs", configLoadTimeoutMs.toString())
        downloaderSettings.addProperty("downloadTimeoutMs", downloadTimeoutMs.toString())
        downloaderSettings.addProperty(
            "payloadIntervalTimeoutMs",
            payloadIntervalTimeoutMs.toString()
        )

        // Needed because the deferred paths call this after joining the load task, which may have
        // failed.
        configJSONResponse.let {
            if (it.statusCode != Code.success) {
                return it
            }
        }

        // Fails early on folder trouble before any manifest parsing.
        val kycFolderCreation = createKycFolder(appFolderPath)
        if (kycFolderCreation.statusCode != Code.success) {
            return kycFolderCreation
        }

        // Precheck to decide whether download is needed
        val response = checkDownloaded(appnameRegion, ivFeature, productLine, modelType)

        // Code.success (all files already present) and every failure are passed back unchanged;
        // only a needed download continues.
        if (response.statusCode != Code.checkSuccessDownloadNeeded) {
            return response
        }
        val fileNames = response.output.fileList
        if (fileNames == null) {
            return DownloadResponse(
                Code.failure,
                "Download needed but list of files to download is null"
            )
        }
        val fileMD5s = response.output.fileMD5List
        if (fileMD5s == null) {
            return DownloadResponse(
                Code.failure,
                "Download needed but list of MD5 of files to be downloaded is null"
            )
        }
        // Collects log entries from download coroutines that finish on different pool threads, so
        // each add is made under this array's lock.
        val fileLogArray = JsonArray(fileNames.size)
        // Set when at least one download succeeded. BooleanRef lets the launched lambdas write a
        // flag that the logging coroutine reads later.
        val fileStatusBools = Ref.BooleanRef()
        fileStatusBools.element = false
        // Set when at least one download failed; together with the flag above, it selects the
        // overall status in statusText.
        val atLeast1FileFailed = Ref.BooleanRef()
        atLeast1FileFailed.element = false
        val overallStartTime = System.currentTimeMillis()

        for ((i, fileName) in fileNames.withIndex()) {
            // The contains test and the add happen under one lock, so two calls racing for the
            // same name cannot both claim it. add on a list always returns true, so claimed simply
            // means "not yet present".
            val claimed = synchronized(inProgressFiles) {
                !inProgressFiles.contains(fileName) && inProgressFiles.add(fileName)
            }
            if (claimed) {
                downloadFileNames.add(fileName)

                // Perform file download task
                val downloadTask = coroutineScope.launch {
                    val attemptStartTime = System.currentTimeMillis()
                    // fileMD5s[i] is the expected hash for fileName because checkDownloaded filled
                    // both lists in step.
                    val downloadResponse = downloadFile(fileName, fileMD5s[i], appFolderPath)
                    if (downloadResponse.statusCode == Code.success) {
                        fileStatusBools.element = true
                    } else {
                        atLeast1FileFailed.element = true
                    }
                    val logDetails = JsonObject()
                    logDetails.addProperty("file_name", fileName)
                    logDetails.addProperty("attempt_status", downloadResponse.statusCode.name)
                    logDetails.addProperty("message", downloadResponse.statusMessage)
                    logDetails.addProperty("start_time", attemptStartTime)
                    logDetails.addProperty("finish_time", System.currentTimeMillis())
                    downloadResponse.output.downloadTimeSec?.let { logDetails.addProperty("download_time_s", it) }
                    downloadResponse.output.fileSizeKb?.let { logDetails.addProperty("file_size_kb", it) }
                    synchronized(fileLogArray) {
                        fileLogArray.add(logDetails)
                    }
                    // The name is released whatever the outcome, only after the log entry is
                    // recorded, so a later call can download it again.
                    inProgressFiles.remove(fileName)
                }
                jobList.add(downloadTask)
            }
        }

        // An empty list means every needed file was already claimed by another call.
        if (downloadFileNames.isNotEmpty()) {
            // Logs are only built for calls that name a product line, because the log endpoint is
            // looked up by product line.
            if (productLine != null) {
                coroutineScope.launch {
                    // Waits only for this call's own download coroutines.
                    jobList.joinAll()
                    val overallFinishTime = System.currentTimeMillis()
                    val overallStatus = statusText(atLeast1FileFailed.element, fileStatusBools.element)

                    // Store log data and send to backend
                    val downloadLog = buildDownloadLog(
                        UUID.randomUUID().toString(), networkConfig.deviceId, appnameRegion, productLine,
                        modelType, startTime, overallStartTime, overallFinishTime,
                        overallStatus, fileLogArray, networkConfig.appVersion, downloaderSettings, trackingData
                    )

                    // endpoint.json loads in parallel with config.json, so it may still be loading
                    // here; a failed load skips the upload with only a log line.
                    endpointJSONTask.join()
                    if (endpointJSONResponse.statusCode != Code.success) {
                        Log.i("dsmodeldownloader", "Log API - ${endpointJSONResponse.statusMessage}")
                        return@launch
                    }
                    // The log endpoint uses the product line with the device's region and
                    // environment from networkConfig, not the request's appnameRegion.
                    val logEndpoint = getEndpointFromJson(
                        endpointJSON, productLine, networkConfig.region, networkConfig.environment
                    )
                    if (logEndpoint.statusCode != Code.success) {
                        Log.i("dsmodeldownloader", "Log API - ${logEndpoint.statusMessage}")
                        return@launch
                    }
                    // Each step below can end the coroutine with only a log line; the download
                    // results themselves are unaffected.
                    val authEndpoint = getAuthUrl(networkConfig.environment, networkConfig.region)
                    if (authEndpoint.statusCode != Code.success) {
                        Log.i("dsmodeldownloader", "Auth API - ${authEndpoint.statusMessage}")
                        return@launch
                    }
                    // Reads the cookies for the auth host, then posts for an auth code; a null
                    // code skips the upload.
                    val authCode = extractAuthCode(fetchAuthResponse(authEndpoint.output.endpointUrl!!))
                        ?: return@launch
                    sendLog(authCode, logEndpoint.output.endpointUrl!!, downloadLog)
                }
            }

            // Success here only means downloads were launched; the message lists fileNames, the
            // full needed list from the check.
            return DownloadResponse(
                Code.success,
                "Download triggered successfully. The following files will be downloaded: $fileNames"
            )
        }
        // Returned when nothing was claimed, i.e. every needed file is already being downloaded.
        return DownloadResponse(
            Code.downloadAlreadyInProgress,
            "Download already in progress"
        )
    }

    /**
     * The destination is written only after the full body is non-empty and matches fileMD5, so a
     * failed or corrupt transfer never reaches it. Errors come back as responses carrying a
     * DownloadErrorCode text rather than as exceptions.
     */
    private fun downloadFile(fileName: String, fileMD5: String, directory: File): DownloadResponse {
        // Downloads a file into a temp file, checks its MD5 and copies it into the given folder

        var tempFile: File? = null
        try {
            val startTime = System.currentTimeMillis().toInt()
            val fileURL = "$cdnUrl/$fileName"
            // Rejects manifest names that would resolve outside the app folder, e.g. "../x".
            val destinationFile = fileInFolder(directory, fileName)
                ?: return DownloadResponse(
                    Code.downloadFailure,
                    "File Download Error: ${DownloadErrorCode.cannotCreateFile.error}. File name points outside the app folder"
                )
            val tempFilePath = try {
                // The destination name is the temp-file prefix. File.createTempFile rejects
                // prefixes shorter than three characters, which ends in the cannotCreateFile
                // response.
                File.createTempFile(destinationFile.name, null, cacheFolderPath)
            } catch (e: Exception) {
                return DownloadResponse(
                    Code.downloadFailure,
                    "File Download Error: ${DownloadErrorCode.cannotCreateFile.error}. Temp file could not be created"
                )
            }
            tempFile = tempFilePath

            val inputStream: InputStream
            try {
                val urlConnection: URLConnection = URL(fileURL).openConnection()
                // As in loadConfigJson, these bound a single stalled connect or read, while
                // downloadTimeoutMs below bounds the whole transfer.
                urlConnection.connectTimeout = payloadIntervalTimeoutMs
                urlConnection.readTimeout = payloadIntervalTimeoutMs
                inputStream = urlConnection.getInputStream()
            } catch (e: FileNotFoundException) {
                // The temp file already exists at this point, so each connection failure deletes
                // it before returning.
                tempFilePath.delete()
                return DownloadResponse(
                    Code.downloadFailure,
                    "File Download Error: ${DownloadErrorCode.fileNotFound.error}. URL is inaccessible"
                )
            } catch (e: UnknownHostException) {
                tempFilePath.delete()
                return DownloadResponse(
                    Code.downloadFailure,
                    "File Download Error: ${DownloadErrorCode.unknownHost.error}. Device has no internet connection or CDN server is down"
                )
            } catch (e: SocketException) {
                tempFilePath.delete()
                return DownloadResponse(
                    Code.downloadFailure,
                    "File Download Error: ${DownloadErrorCode.socketFailed.error}. Network disconnected due to ${e.message}"
                )
            } catch (e: SocketTimeoutException) {
                tempFilePath.delete()
                return DownloadResponse(
                    Code.downloadFailure,
                    "File Download Error: ${DownloadErrorCode.socketTimeout.error}. Establishing connection to CDN timed out, network might be disconnected midway while setting up data stream"
                )
            }

            val dataInputStream = DataInputStream(inputStream)
            val buffer = ByteArray(1024 * 8)
            val outputStream = FileOutputStream(tempFilePath)
            try {
                while (true) {
                    val bytesRead = dataInputStream.read(buffer)
                    if (bytesRead == -1) break

                    // Checked only after a read returns data, with connect time included because
                    // startTime was taken first. With the default 60000, a transfer still running
                    // after a minute fails and its partial temp file is removed.
                    if (System.currentTimeMillis().toInt() - startTime > downloadTimeoutMs) {
                        inputStream.close()
                        dataInputStream.close()
                        outputStream.close()
                        tempFilePath.delete()
                        return DownloadResponse(
                            Code.downloadFailure,
                            "File Download Error: ${DownloadErrorCode.downloadTimeout.error}. Download timed out, connection speed might be too slow"
                        )
                    }
                    // Write errors get their own code, cannotWriteFile, distinct from the
                    // read-side I/O errors caught below.
                    try {
                        outputStream.write(buffer, 0, bytesRead)
                    } catch (e: IOException) {
                        inputStream.close()
                        dataInputStream.close()
                        outputStream.close()
                        tempFilePath.delete()
                        return DownloadResponse(
                            Code.downloadFailure,
                            "File Download Error: ${DownloadErrorCode.cannotWriteFile.error}. Write failed caused by ${e.message}"
                        )
                    }
                }
            } catch (e: SocketException) {
                inputStream.close()
                dataInputStream.close()
                outputStream.close()
                tempFilePath.delete()
                return DownloadResponse(
                    Code.downloadFailure,
                    "File Download Error: ${DownloadErrorCode.socketFailed.error}. Network disconnected due to ${e.message}"
                )
            } catch (e: SocketTimeoutException) {
                inputStream.close()
                dataInputStream.close()
                outputStream.close()
                tempFilePath.delete()
                return DownloadResponse(
                    Code.downloadFailure,
                    "File Download Error: ${DownloadErrorCode.socketTimeout.error}. Establishing connection to CDN timed out, network might be disconnected midway during download"
                )
            } catch (e: NullPointerException) {
                inputStream.close()
                dataInputStream.close()
                outputStream.close()
                tempFilePath.delete()
                return DownloadResponse(
                    Code.downloadFailure,
                    "File Download Error: ${DownloadErrorCode.fileIsNull.error}. No file found in URL specified"
                )
            } catch (e: OutOfMemoryError) {
                inputStream.close()
                dataInputStream.close()
                outputStream.close()
                tempFilePath.delete()
                return DownloadResponse(
                    Code.downloadFailure,
                    "File Download Error: ${DownloadErrorCode.outOfMemory.error}. Out of memory"
                )
            } catch (e: IOException) {
                inputStream.close()
                dataInputStream.close()
                outputStream.close()
                tempFilePath.delete()
                return DownloadResponse(
                    Code.downloadFailure,
                    "File Download Error: ${DownloadErrorCode.unknown.error}. Download process failed due to ${e.message}"
                )
            }
            inputStream.close()
            dataInputStream.close()
            outputStream.flush()
            outputStream.close()

            // A zero-length body is rejected before hashing.
            if (tempFilePath.length() == 0L) {
                tempFilePath.delete()
                return DownloadResponse(
                    Code.downloadFailure,
                    "File Download Error: ${DownloadErrorCode.fileIsEmpty.error}. Downloaded file is empty"
                )
            }

            // md5OfFile yields 32 lowercase hex digits, so the manifest MD5 must use the same form
            // to match.
            return if (md5OfFile(tempFilePath) == fileMD5) {
                val copyResponse = copyFile(tempFilePath, destinationFile)
                if (copyResponse.statusCode != Code.success) {
                    return copyResponse
                }
                tempFilePath.delete()
                // Seconds and kilobytes for the log; for example, 2500 ms gives 2.5 and 5120 bytes
                // gives 5.0.
                val downloadTime = (System.currentTimeMillis().toInt() - startTime).toFloat() / 1000
                val fileSize = destinationFile.length().toFloat() / 1024
                DownloadResponse(
                    Code.success,
                    "File downloaded",
                    ResponseOutput(downloadTimeSec = downloadTime, fileSizeKb = fileSize)
                )
            } else {
                tempFilePath.delete()
                DownloadResponse(
                    Code.checksumFailure,
                    "File Download Error - Downloaded file MD5 does not match"
                )
            }
        } catch (e: Exception) {
            // Reached for exceptions outside the inner handlers; tempFile is null if the failure
            // came before the temp file existed.
            tempFile?.delete()
            return DownloadResponse(
                Code.downloadFailure,
                "File Download Error: ${DownloadErrorCode.unknown.error}. Download process failed due to ${e.message}"
            )
        }
    }

    /**
     * Read errors are not caught here; they reach downloadFile's outer handler.
     */
    private fun copyFile(source: File, destination: File): DownloadResponse {
        // Copies the downloaded temp file into the app folder

        val inputFile = FileInputStream(source)
        // Opening the output stream truncates an existing destination, so a write failure midway
        // leaves a partial file, which the next MD5 check reports as needing download.
        val outputFile = FileOutputStream(destination)
        val buffer = ByteArray(1024 * 8)
        while (true) {
            val bytesRead = inputFile.read(buffer)
            if (bytesRead < 0) break

            try {
                outputFile.write(buffer, 0, bytesRead)
            } catch (e: IOException) {
                inputFile.close()
                outputFile.close()
                return DownloadResponse(
                    Code.downloadFailure,
                    "File Download Error: ${DownloadErrorCode.cannotMoveFile.error}. Write failed while moving file caused by ${e.message}"
                )
            } catch (e: Exception) {
                inputFile.close()
                outputFile.close()
                return DownloadResponse(
                    Code.downloadFailure,
                    "File Download Error: ${DownloadErrorCode.cannotMoveFile.error}. Unknown Failure while moving file due to ${e.message}"
                )
            }
        }
        inputFile.close()
        outputFile.flush()
        outputFile.close()
        return DownloadResponse(
            Code.success,
            "File copied from temp to app directory successfully"
        )
    }

    /**
     * Code.cleanSuccess when the entry is deleted, Code.cleanSuccessFileEmpty when it does not
     * exist, and Code.cleanFailure when the name escapes the folder or deletion fails.
     */
    private fun cleanFile(fileName: String, directory: File): DownloadResponse {
        val file = fileInFolder(directory, fileName)
            ?: return DownloadResponse(
                Code.cleanFailure,
                "File could not be cleaned. File name points outside the app folder: $fileName"
            )
        if (!file.exists()) {
            return DownloadResponse(
                Code.cleanSuccessFileEmpty,
                "File is empty / not downloaded yet. No cleaning required"
            )
        }
        try {
            // File.delete returns false rather than throwing for ordinary failures, such as a
            // non-empty directory.
            if (!file.delete()) {
                return DownloadResponse(
                    Code.cleanFailure,
                    "File could not be cleaned: $fileName"
                )
            }
        } catch (e: Exception) {
            return DownloadResponse(
                Code.cleanFailure,
                "File could not be cleaned. Error - ${e.message}"
            )
        }
        return DownloadResponse(
            Code.cleanSuccess,
            "File successfully cleaned."
        )
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the comparison.
     */
    private fun fileInFolder(directory: File, fileName: String): File? {
        // Resolves a file name inside the given folder, or null if it would point outside of it
        val file = File(directory, fileName)
        return try {
            val basePath = directory.canonicalPath
            val filePath = file.canonicalPath
            // Requiring the separator after the base rejects both the folder itself (a name of ""
            // or ".") and sibling folders sharing its prefix, such as a kyc2 next to kyc. For
            // example, "a/../b" resolves inside and is accepted, while "../b" is rejected.
            if (filePath.startsWith(basePath + File.separator)) file else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Assembles the JSON body posted by sendLog. files is the per-file array and
     * downloader_settings the settings snapshot from downloadBlock.
     */
    private fun buildDownloadLog(
        transactionId: String,
        deviceId: String,
        appnameRegion: String,
        productLine: String,
        modelType: String?,
        downloadTriggerTime: Long,
        overallStartTime: Long,
        overallFinishTime: Long,
        overallStatus: String,
        files: JsonArray,
        appVersion: String,
        downloaderSettings: JsonObject,
        trackingData: String?
    ): JsonObject {
        val downloadLog = JsonObject()
        downloadLog.addProperty("transaction_id", transactionId)
        downloadLog.addProperty("device_id", deviceId)
        downloadLog.addProperty("appname_region", appnameRegion)
        downloadLog.addProperty("product_line", productLine)
        // A null modelType is stored as JSON null.
        downloadLog.addProperty("model_type", modelType)
        downloadLog.addProperty("download_trigger_time", downloadTriggerTime)
        downloadLog.addProperty("overall_start_time", overallStartTime)
        downloadLog.addProperty("overall_finish_time", overallFinishTime)
        downloadLog.addProperty("overall_dl_status", overallStatus)
        downloadLog.add("files", files)
        downloadLog.addProperty("app_version", appVersion)
        downloadLog.add("downloader_settings", downloaderSettings)
        // A null trackingData parses to null and is stored as JSON null; otherwise the string must
        // hold a JSON object.
        downloadLog.add("tracking_data", gson.fromJson(trackingData, JsonObject::class.java))
        return downloadLog
    }

    /**
     * thisBool means at least one file failed, and prevBool that at least one succeeded. Failures
     * alongside a success give "failedAtLeast1", failures only give "failedAll", and no failure
     * gives "success".
     */
    private fun statusText(thisBool: Boolean, prevBool: Boolean): String {
        return when {
            thisBool && prevBool -> {
                "failedAtLeast1"
            }
            thisBool && !prevBool -> {
                "failedAll"
            }
            else -> {
                "success"
            }
        }
    }

    /**
     * Example: package "com.example.app" gives "android__com.example.app".
     */
    fun getPlatformId(context: Context): String {
        return "android${platformKeyword}${context.packageName}"
    }

    /**
     * Streams the file in 8 KB chunks, so memory use does not grow with file size; open and read
     * errors propagate to the caller.
     */
    private fun md5OfFile(filePath: File): String {
        // Computes the MD5 of a file

        val md5 = MessageDigest.getInstance("MD5")
        val inputFile = FileInputStream(filePath)

        val buffer = ByteArray(1024 * 8)
        while (true) {
            val bytesRead = inputFile.read(buffer)
            if (bytesRead == -1) break

            md5.update(buffer, 0, bytesRead)
        }
        inputFile.close()

        // BigInteger drops leading zero bytes, so the hex is left-padded to 32 digits; a digest
        // starting with 0x0a would otherwise give 31 digits.
        return BigInteger(1, md5.digest()).toString(16).padStart(32, '0')
    }

    /**
     * Every hashed key in config.json and endpoint.json is compared against this output: the MD5
     * of the fixed prefix plus the UTF-8 text, as 32 lowercase hex digits.
     */
    private fun saltedHash(string: String): String {
        val md5 = MessageDigest.getInstance("MD5")

        return BigInteger(1, md5.digest("<salt>$string".toByteArray(Charsets.UTF_8))).toString(16)
            .padStart(32, '0')
    }

    /**
     * Returns Code.success both when the folder is created and when the path already exists.
     */
    private fun createKycFolder(directory: File): DownloadResponse {
        // Creates app folder

        if (!directory.exists()) {
            try {
                // mkdirs returns false if another thread created the folder in the meantime, and
                // the isDirectory test treats that as success.
                if (!directory.mkdirs() && !directory.isDirectory) {
                    return DownloadResponse(
                        Code.kycCacheCreateFailure,
                        "KYC data folder could not be created"
                    )
                }
            } catch (e: Exception) {
                return DownloadResponse(
                    Code.kycCacheCreateFailure,
                    "KYC data folder could not be created. Error - ${e.message}"
                )
            }
            return DownloadResponse(
                Code.success,
                "KYC data folder successfully created within app"
            )
        } else {
            return DownloadResponse(
                Code.success,
                "KYC data folder within app exists"
            )
        }
    }

    /**
     * Returns 1, 0 or -1 as v1 is newer than, equal to or older than v2. Digit runs are compared
     * numerically, so "1.10" is newer than "1.9". When one side's parts are a prefix of the
     * other's, the longer one is newer, so "1.2.0" is newer than "1.2".
     */
    private fun compareVersions(v1: String, v2: String): Int {
        var result = 0
        if (!(v1.isEmpty() || v2.isEmpty())) {
            // Any non-digit separates parts, so "1.2-rc3" gives [1, 2, 3].
            var baseVEntries = v1.split(Regex("[\\D+]")).filter { it != "" }
            var hostVEntries = v2.split(Regex("[\\D+]")).filter { it != "" }
            // A version with no digits at all falls back to plain string comparison, clamped to
            // -1, 0 or 1.
            if (baseVEntries.isEmpty() || hostVEntries.isEmpty()) {
                val comparison = v1.compareTo(v2)
                return if (comparison > 0) {
                    1
                } else if (comparison < 0) {
                    -1
                } else {
                    0
                }
            }
            // v1 has more parts: the first differing shared part decides, and an equal shared
            // prefix makes v1 newer.
            if (baseVEntries.size > hostVEntries.size) {
                for ((indexHost, hostVEntry) in hostVEntries.withIndex()) {
                    if (hostVEntry.toInt() > baseVEntries[indexHost].toInt()) {
                        return -1
                    }
                    if (hostVEntry.toInt() < baseVEntries[indexHost].toInt()) {
                        return 1
                    }
                }
                return 1
            } else if (hostVEntries.size > baseVEntries.size) {
                for ((indexBase, baseVEntry) in baseVEntries.withIndex()) {
                    if (baseVEntry.toInt() > hostVEntries[indexBase].toInt()) {
                        return 1
                    }
                    if (baseVEntry.toInt() < hostVEntries[indexBase].toInt()) {
                        return -1
                    }
                }
                // v2 has more parts and the shared prefix is equal, so v1 is older.
                return -1
            } else {
                // Same length: parts are compared one by one, and equality everywhere gives 0.
                for ((indexBase, baseVEntry) in baseVEntries.withIndex()) {
                    if (baseVEntry.toInt() > hostVEntries[indexBase].toInt()) {
                        return 1
                    }
                    if (baseVEntry.toInt() < hostVEntries[indexBase].toInt()) {
                        return -1
                    }
                }
                return 0
            }
        } else if (v2.isNotEmpty() && v1.isEmpty()) {
            // An empty version is older than any non-empty one, and two empty versions compare
            // equal.
            return -1
        } else if (v1.isNotEmpty() && v2.isEmpty()) {
            return 1
        }
        return result
    }

    /**
     * Example result: {"a.bin": ["a.bin", md5]}. A product line with no compatible version
     * contributes nothing. Non-object values at the upper levels throw JSONException, which
     * parseModelEndpoint turns into a parse failure.
     */
    private fun filterByAppVersion(truncatedJSON: JSONObject, appVersion: String): JSONObject {
        // Collects the file entries of the best matching app version of every product line, keyed by file name

        val filteredJson = JSONObject()

        for (ivFeatureKey in truncatedJSON.keys()) {
            val ivFeatureJSON = truncatedJSON.getJSONObject(ivFeatureKey)
            for (productLineKey in ivFeatureJSON.keys()) {
                val productLineJSON = ivFeatureJSON.getJSONObject(productLineKey)
                val bestMatch = findBestVersionKey(productLineJSON, appVersion)
                // An empty second element means no version key was at or below the host version.
                if (bestMatch.second != "") {
                    val appVersionJSON = productLineJSON.getJSONObject(bestMatch.second)
                    for (modelTypeKey in appVersionJSON.keys()) {
                        val modelTypeJSON = appVersionJSON.getJSONObject(modelTypeKey)
                        for (fileKey in modelTypeJSON.keys()) {
                            try {
                                val modelFiles = modelTypeJSON.getJSONArray(fileKey)
                                val modelName = modelFiles[0] as String
                                // Files with the same name in several product lines collapse into
                                // one entry, and the last one put wins.
                                filteredJson.put(modelName, modelFiles)
                            } catch (e: JSONException) {
                                Log.i("dsmodeldownloader", "Error while parsing values in base level, JSON file might be corrupt")
                            }
                        }
                    }
                }
            }
        }

        return filteredJson
    }

    /**
     * Keeps the highest version not newer than appVersion, starting from ("0", ""). For example,
     * appVersion "2.1" with keys "1.0", "2.0,x" and "3.0" ends at ("2.0", "2.0,x"): 1.0 beats "0",
     * 2.0 beats 1.0, and 3.0 is newer than the host. A key whose version compares equal to "0" can
     * never win.
     */
    private fun findBestVersionKey(versionJson: JSONObject, appVersion: String): Pair<String, String> {
        lateinit var bestMatch: Pair<String, String>
        bestMatch = Pair("0", "")
        for (versionKey in versionJson.keys()) {
            try {
                // Only the text before the first comma is the version. A digit run too long for
                // Int makes compareVersions throw, and that key is logged and skipped.
                val version = versionKey.split(",")[0]
                val hostComparison = compareVersions(appVersion, version)
                val bestComparison = compareVersions(version, bestMatch.first)
                // hostComparison >= 0 means the key is not newer than the host, and bestComparison
                // > 0 means it is newer than the current best, so among equal versions the first
                // key seen is kept.
                if (hostComparison >= 0 && bestComparison > 0) {
                    bestMatch = Pair(version, versionKey)
                }
            } catch (e: Exception) {
                Log.i("dsmodeldownloader", "Failed to parse appVersion key with name: $versionKey")
            }
        }
        return bestMatch
    }
}
