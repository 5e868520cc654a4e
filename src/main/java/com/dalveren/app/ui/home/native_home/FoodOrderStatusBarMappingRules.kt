/*
 * Prepares order-status data for the home food status bar. It drops orders that the registered
 * food_order_status cell lists in removeItems, then answers layout questions for each order
 * object: item type, ETA visibility and width, minutes and title. getFoodData and getItemWidth
 * both run the removal, which edits the passed JSONArray in place, so the caller's array stays
 * shortened for any later reader. Most per-order answers come from FoodOrderStatusCell2 or from
 * resource strings.
 */
package com.dalveren.app.ui.home.native_home

import android.text.TextUtils
import com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusBase
import com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCell2
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.co.R
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.floor

class FoodOrderStatusBarMappingRules {
    private fun filterFoodData(data: JSONArray) {
        // Nothing is removed when there is no engine wrapper, when no cells are registered, or
        // when the food_order_status cell is not a FoodOrderStatusBase.
        val engine = DSLDataLoader.engineHolder.engineWrapper
        engine?.let {
            val cells = it.getVirtualViewCells()
            val status = cells?.get("food_order_status")
            if (cells != null && status is FoodOrderStatusBase) {
                val cell: FoodOrderStatusBase = status
                var index = 0
                while (index < data.length()) {
                    var obj = data.optJSONObject(index)
                    // Entries that are not JSON objects are kept, as are entries whose order_id is
                    // not in removeItems, and all entries when removeItems is null.
                    if ((obj != null) && cell.removeItems?.contains(obj.optString("order_id")) == true) {
                        data.remove(index)
                        // JSONArray.remove shifts later entries down. Stepping back and skipping
                        // the increment makes the next pass re-read the previous slot before
                        // advancing, so the entry that moved into the removed slot is still
                        // checked. At index 0 the next pass reads -1, where optJSONObject gives
                        // null, and the loop moves on.
                        index--
                        continue
                    }
                    index++
                }
            }
        }
    }

    fun getFoodData(dataArray: JSONArray): JSONArray {
        filterFoodData(dataArray)
        return dataArray
    }

    fun getItemType(): String {
        return if ("CO" == "VN") {
            "food_order_status_item"
        } else {
            "food_order_status_item2"
        }
    }

    fun getEtaInfoVisible(data: JSONObject): String {
        if ("CO" == "VN") {
            return if (data.optInt("eta") > 0) "visible" else "gone"
        }
        return FoodOrderStatusCell2.getEtaInfoVisible(data.optInt("order_status"))
    }

    fun getEtaInfoWidth(data: JSONObject): String {
        val effect = FoodOrderStatusCell2.getEtaInfoVisible(data.optInt("order_status"))
        // Width collapses to 0 whenever the cell rule hides the ETA, using the same order_status
        // check as the second branch of the visibility rule.
        return if (TextUtils.equals("visible", effect)) "auto" else "0"
    }

    fun getEtaMin(data: JSONObject): Int {
        var eta = 0
        // Whole minutes, rounded down: a value of 150 gives floor(2.5) = 2, and 59 gives 0.
        eta = if ("CO" == "VN") {
            floor(data.optInt("eta") / 60.0).toInt()
        } else {
            floor(data.optInt("estimate_delivered_duration") / 60.0).toInt()
        }
        return eta
    }

    fun getEtaMinText(): String {
        return DynamicResourceUtils.getInstance().getString("sp_label_food_bar_eta_min", R.string.sp_label_food_bar_eta_min)
    }

    fun getEtaTitleText(): String {
        return DynamicResourceUtils.getInstance().getString("sp_label_food_bar_eta_title", R.string.sp_label_food_bar_eta_title)
    }

    fun getItemWidth(data: JSONArray): String {
        // Filtering first means the width counts only the orders still shown: two or more
        // remaining give the narrower width, and one or none gives 97.1%.
        filterFoodData(data)
        return if (data.length() > 1) {
            "91.2%"
        } else {
            "97.1%"
        }
    }

    fun getTitle(data: JSONObject): String {
        return FoodOrderStatusCell2.getTitle(data)
    }
}
