/*
 * Integer IDs for page, slider and card view types, exposed as static Java fields.
 */
package com.dalveren.leego.vaf.virtualview

class ViewID {
    companion object {

        @JvmField
        val VIEW_ID_SHPPage = 10002

        @JvmField
        val VIEW_ID_SHPSlider = 10003

        @JvmField
        val VIEW_ID_SHPCard = 10005
    }
}
