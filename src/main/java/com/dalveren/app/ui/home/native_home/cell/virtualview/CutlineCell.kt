/*
 * A cell with empty lifecycle hooks that always reports itself valid. Its companion offers two
 * checks to other code: whether the native home is active with a "cutline" component loaded, and
 * whether a feature toggle is enabled.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.leego.structure.BaseCell

class CutlineCell : VirtualViewCell {

    override fun onCellRemoved(cell: BaseCell<*>) {
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
    }

    override fun onBindViewException(
        cell: BaseCell<*>,
        view: View,
        e: java.lang.Exception,
    ) {
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    companion object {
        fun isNativeExist(): Boolean {
            // Both conditions must hold, and hasComponent runs only when the native home is
            // active.
            return (HomePageConfigure.isNativeHomeActive()
                    && DSLDataLoader.hasComponent("cutline"))
        }
        fun isNativeJump(): Boolean {
            return ShopeeApplication.get().appComponent().featureToggleManager().isEnabled("be53f6780f2860834d2b64ee6b05e0bc0f973683f76dd271b4e02f556afd669f")
        }
    }
}
