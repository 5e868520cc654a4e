/*
 * Declares an open component over Any whose nested Data describes one item as read from JSON.
 */
package com.dalveren.app.ui.setting.contextualizeForbiddenZone.components.itemComponent.generic

import com.google.gson.annotations.SerializedName
import com.dalveren.app.ui.setting.contextualizeForbiddenZone.components.abstracts.AbstractComponent
import com.dalveren.app.ui.setting.contextualizeForbiddenZone.components.uiComponent.UIData

open class GenericItemComponent: AbstractComponent<Any>() {

    /**
     * Every parameter has a default, so Data() gives an empty UIData and an empty path.
     */
    data class Data(
        @SerializedName("ui")
        val uiData: UIData = UIData(),
        @SerializedName("navigate_path")
        val path: String = ""
    )

}
