/*
 * Keeps lists of Long ids, one per user and agent pair, as JSON arrays in a preferences file named
 * after the current user id. Each method builds the key managedShopId_<userId>u_<agentId>, reads
 * it through a StringPreference that defaults to "[]", and converts it with the shared Gson
 * instance.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.google.gson.reflect.TypeToken
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.BaseStore
import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.web.WebRegister
import info.metadude.android.typedpreferences.StringPreference

class ManagedShopIdStore : BaseStore(
    ShopeeApplication.getPreferences(
        buildOrderIdListKey()
    )
) {
    companion object {
        /**
         * Uses -1 in the name when no user id is stored. The name is evaluated once, at
         * construction, so a later change of user needs a new instance.
         */
        fun buildOrderIdListKey(): String {
            return "sa_order_id_list_" + UserStore2.getInstance().userId().get(-1)
        }
    }

    private fun parseIdList(json: String): MutableList<Long> {
        val type = ParseIdListType().type
        return WebRegister.GSON.fromJson(json, type) as MutableList<Long>
    }

    private fun toIdListJson(list: List<Long>): String {
        val type = SerializeIdListType().type
        return WebRegister.GSON.toJson(list, type)
    }

    /**
     * Appends without removing duplicates: stored [1,2] plus [2,3] becomes [1,2,2,3]. An empty
     * idList leaves the preference untouched.
     */
    fun addManagedShopIds(
        userId: Int,
        agentId: Int,
        idList: List<Long>
    ) {
        if (idList.isNotEmpty()) {
            val dataKey = "managedShopId_${userId}u_$agentId"
            val stringPref =
                StringPreference(mPref, dataKey, "[]")
            val oldIdList = stringPref.get()
            val mutableList: MutableList<Long> = parseIdList(oldIdList)
            mutableList.addAll(idList)
            val res = toIdListJson(mutableList)
            stringPref.set(res)
        }
    }

    /**
     * A key that was never written yields an empty list.
     */
    fun getManagedShopIds(userId: Int, agentId: Int): List<Long> {
        val dataKey = "managedShopId_${userId}u_$agentId"
        val stringPref =
            StringPreference(mPref, dataKey, "[]")
        val oldIdList = stringPref.get()
        return parseIdList(oldIdList)
    }

    /**
     * Replaces the stored list outright; an empty idList stores "[]".
     */
    fun setManagedShopIds(
        userId: Int,
        agentId: Int,
        idList: List<Long>
    ) {
        val dataKey = "managedShopId_${userId}u_$agentId"
        val stringPref =
            StringPreference(mPref, dataKey, "[]")
        val res = toIdListJson(idList)
        stringPref.set(res)
    }

    class ParseIdListType : TypeToken<List<Long>>()
    class SerializeIdListType : TypeToken<List<Long>>()

}
