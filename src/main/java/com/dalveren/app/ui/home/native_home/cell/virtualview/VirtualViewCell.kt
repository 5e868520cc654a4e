package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.dalveren.leego.structure.BaseCell

/**
 * The handling of one home template cell type: the engine's cell support hands each callback of a
 * cell of that type here (VirtualViewEngine's table by type).
 */
interface VirtualViewCell {
    fun isValid(cell: BaseCell<*>): Boolean

    fun bindView(cell: BaseCell<*>, view: View)

    fun postBindView(cell: BaseCell<*>, view: View)

    fun unBindView(cell: BaseCell<*>, view: View)

    fun onCellRemoved(cell: BaseCell<*>)

    fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception)
}
