package com.dalveren.app.react.modules.app.data

import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.core.datastore.DataStore

/** The AppsFlyer data the React pages keep ("apps_flyer_store"). */
class AppsFlyerStore(store: DataStore) : BaseDataStore(store)
