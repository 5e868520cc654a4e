package com.dalveren.app.data.store

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.dalveren.app.data.store.setting.ConfigHelper
import com.dalveren.app.data.viewmodel.ServerData
import com.dalveren.app.manager.file.FileDownloader
import com.dalveren.app.manager.file.JsonFileCallback
import com.dalveren.app.util.AppUrls
import com.dalveren.app.util.RemoteFileUrls
import com.dalveren.app.util.TimeFormatter
import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.IntDataField
import com.dalveren.app.util.datastore.ObjectDataField
import com.dalveren.app.util.datastore.StringDataField
import com.dalveren.app.web.WebRegister
import com.dalveren.arch.network.factory.ServerDataSource
import com.dalveren.core.datastore.DataStore
import org.json.JSONObject

/**
 * The servers the app may use (connection, file and image-search upload servers, each listed per
 * country) as the remote server config file gave them, refreshed once a day, and the URLs the
 * server rotator picked from them. Until a URL is picked the defaults stand: the TCP server of the
 * system properties app.tcp.host/app.tcp.port (as the network manager's), and file and image-search
 * servers on the site (app.file.url, app.image.search.url).
 */
class ServerConfigStore(
    store: DataStore,
    private val clock: TimeFormatter,
    private val fileDownloader: FileDownloader,
    private val loginStore: LoginStore,
) : BaseDataStore(store), ServerDataSource {

    private val serverData = ObjectDataField<List<ServerData>?>(
        store, "server_data", "[]", object : TypeToken<List<ServerData>>() {})
    private val fetchedTime = IntDataField(store, "fetched_time", 0)
    private val connectionUrl = StringDataField(store, "connection_url", null)
    private val fileServerUrl = StringDataField(store, "file_server_url", null)
    private val imageSearchUrl = StringDataField(store, "image_search_upload_url", null)
    private val lastUsedTime = IntDataField(store, "last_used_time", 0)

    init {
        refreshIfStale()
    }

    /** Fetches the server config again when the stored one is a day old (or from the future). */
    fun refreshIfStale() {
        val elapsed = clock.now() - fetchedTime.getValue()
        if (elapsed > 24 * 60 * 60 || elapsed < 0) {
            fileDownloader.download(RemoteFileUrls.SERVER_CONFIG_URL, "ServerConfigStore", object : JsonFileCallback() {
                override fun onJSonObject(obj: JSONObject) {
                    // {"servers": [{"key": "connection", "servers": [{"country": "CO", "url": "..."}]}]}
                    val servers = obj.optJSONArray("servers") ?: return
                    val list: List<ServerData> = WebRegister.GSON.fromJson(
                        servers.toString(), object : TypeToken<List<ServerData>>() {}.type)
                    serverData.setValue(list)
                    fetchedTime.setValue(clock.now())
                }
            })
        }
    }

    /** The logged-in user's country, else the region this build serves. */
    fun getCountry(): String {
        val country = loginStore.getUserInfo()?.country
        return if (TextUtils.isEmpty(country)) ConfigHelper.REGION else country!!
    }

    fun getDefaultConnectionUrl(): String =
        System.getProperty("app.tcp.host", "localhost") + ":" + Integer.getInteger("app.tcp.port", 20346)

    fun getDefaultFileUrl(): String = System.getProperty("app.file.url", AppUrls.SITE_URL + "file/")

    fun getDefaultImageSearchUrl(): String =
        System.getProperty("app.image.search.url", AppUrls.SITE_URL + "image-search/upload/")

    override fun getServerData(): List<ServerData> = serverData.getValue() ?: emptyList()

    override fun getConnectionURL(): String = connectionUrl.getValue() ?: getDefaultConnectionUrl()

    override fun setConnectionURL(url: String) = connectionUrl.setValue(url)

    override fun getFileServerURL(): String = fileServerUrl.getValue() ?: getDefaultFileUrl()

    override fun setFileServerURL(url: String) = fileServerUrl.setValue(url)

    override fun getImageSearchUploadServerURL(): String = imageSearchUrl.getValue() ?: getDefaultImageSearchUrl()

    override fun setImageSearchUploadServerURL(url: String) = imageSearchUrl.setValue(url)

    override fun getLastUsedTime(): Int = lastUsedTime.getValue()

    override fun setLastUsedTime(time: Int) = lastUsedTime.setValue(time)
}
