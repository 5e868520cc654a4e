package com.dalveren.app.util.datapoint.module

import com.dalveren.app.util.datapoint.base.common.CategoryType

/** Hears that the device data of one category was sent for an upload task. */
interface DataPointModuleListener {
    fun onCategoryEvent(categoryType: CategoryType, taskId: String)
}
