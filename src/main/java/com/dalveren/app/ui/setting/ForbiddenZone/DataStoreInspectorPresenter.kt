/*
 * Reads entries from named data stores through DataStoreManager and passes them to
 * DataStoreInspectorView as display data. populateKeys fills the key spinner for one store, and
 * readValue fetches one key with the getter chosen by a type name and shows it as text.
 * getMigrationKeys returns one fixed store's keys straight to the caller. Each call looks its
 * store up again from the application context.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStoreManager

class DataStoreInspectorPresenter(userInfo: UserInfo) :
    BasePresenter2<DataStoreInspectorView>() {

    private val shopeeContext: BaseContext = ShopeeApplication.get().shopeeContext

    override fun onInit() {

    }

    override fun onDestroy() {

    }

    fun populateKeys(dataStoreName: String) {
        val dataStore = DataStoreManager.getDataStore(shopeeContext, dataStoreName)

        // A store that reports null keys shows an empty spinner.
        view.setKeyListToSpinner(dataStore.getAllKeys() ?: emptyArray())
    }

    fun getMigrationKeys(): Array<String>? {
        val migrationDataStore =
            DataStoreManager.getDataStore(shopeeContext, "datastore_migration_store")

        return migrationDataStore.getAllKeys()
    }

    fun readValue(dataStoreName: String, key: String, type: String) {
        val dataStore = DataStoreManager.getDataStore(shopeeContext, dataStoreName)

        var result = "Result: "

        // An unknown type name leaves the text as only the prefix, and a missing byte array
        // appends "null".
        when (type) {
            "String" -> result += dataStore.getString(key)
            "Long" -> result += dataStore.getLong(key)
            "Int" -> result += dataStore.getInt(key)
            "Bytes" -> result += dataStore.getBytes(key)?.contentToString()
            "Float" -> result += dataStore.getFloat(key)
            "Boolean" -> result += dataStore.getBoolean(key)
            "Double" -> result += dataStore.getDouble(key)
        }

        view.showResult(result)
    }
}
