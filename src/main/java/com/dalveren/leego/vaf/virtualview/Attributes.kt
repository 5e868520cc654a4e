/*
 * Holds fixed integer IDs for view attributes, one per name, plus one view type ID. The names
 * cover margins, padding, borders, sizes, flex layout, indicators, tracking, position and
 * typeface. @JvmField exposes each ID as a plain static field to Java callers, and all values are
 * distinct from one another.
 */
package com.dalveren.leego.vaf.virtualview

class Attributes {
    companion object {

        /**
         * Margin IDs for the four sides; the padding and border groups that follow use the same
         * top, bottom, left and right split.
         */
        @JvmField
        val STR_ID_margin_top = 1970025654

        @JvmField
        val STR_ID_margin_bottom = 2086035242

        @JvmField
        val STR_ID_margin_left = 941004998

        @JvmField
        val STR_ID_margin_right = -887955139

        @JvmField
        val STR_ID_padding_left = 679766083

        @JvmField
        val STR_ID_padding_right = -396426912

        @JvmField
        val STR_ID_padding_top = -1502084711

        @JvmField
        val STR_ID_padding_bottom = 143541095

        @JvmField
        val STR_ID_border_bottom = 436389612

        @JvmField
        val STR_ID_border_top = 1823781940

        @JvmField
        val STR_ID_border_left = 702417160

        @JvmField
        val STR_ID_border_right = 305756475

        /**
         * Size IDs: width and height each have a plain, a min and a max variant.
         */
        @JvmField
        val STR_ID_width = 113126854

        @JvmField
        val STR_ID_min_width = -889953653

        @JvmField
        val STR_ID_max_width = -1662432227

        @JvmField
        val STR_ID_height = -1221029593

        @JvmField
        val STR_ID_min_height = 2043213058

        @JvmField
        val STR_ID_max_height = -428786256

        /**
         * Shadow color and radius IDs.
         */
        @JvmField
        val STR_ID_shadow_color = 1616798838

        @JvmField
        val STR_ID_shadow_radius = -1002579489

        /**
         * Flexbox layout IDs: basis, grow, shrink, direction, wrap, and the justify and align
         * settings.
         */
        @JvmField
        val STR_ID_flex_basis = -62830230

        @JvmField
        val STR_ID_flex_grow = -1802976921

        @JvmField
        val STR_ID_flex_shrink = -1454606755

        @JvmField
        val STR_ID_flex_direction = 695731883

        @JvmField
        val STR_ID_flex_wrap = -1802500706

        @JvmField
        val STR_ID_justify_content = 122090044

        @JvmField
        val STR_ID_align_items = 587430648

        @JvmField
        val STR_ID_align_self = -1089145580

        @JvmField
        val STR_ID_align_content = 715446705

        @JvmField
        val STR_ID_aspect_ratio = -1546463658

        /**
         * Item width ID, followed by the page indicator IDs for colors, images, height, offsets
         * and spacing.
         */
        @JvmField
        val STR_ID_item_width = 914875020

        @JvmField
        val STR_ID_indicator_color = 2050488869

        @JvmField
        val STR_ID_indicator_background_color = 916506114

        @JvmField
        val STR_ID_indicator_unselected_img = 241130024

        @JvmField
        val STR_ID_indicator_selected_img = 1188507791

        @JvmField
        val STR_ID_indicator_height = -725541211

        @JvmField
        val STR_ID_indicator_left = -1596164859

        @JvmField
        val STR_ID_indicator_bottom = -887740503

        @JvmField
        val STR_ID_indicator_space = 2065284040

        /**
         * IDs for the click and impression tracking data attributes.
         */
        @JvmField
        val STR_ID_ubt_click = -767779902

        @JvmField
        val STR_ID_ubt_impression = 946376719

        @JvmField
        val STR_ID_scrollable = 66669991

        /**
         * Absolute position offsets for each side, then the position type ID.
         */
        @JvmField
        val STR_ID_position_left = 1019771435

        @JvmField
        val STR_ID_position_right = 1553804408

        @JvmField
        val STR_ID_position_top = 32903857

        @JvmField
        val STR_ID_position_bottom = 471169871

        @JvmField
        val STR_ID_position_type = 1020029278

        /**
         * Layout direction and typeface IDs.
         */
        @JvmField
        val STR_ID_direction = -962590849

        @JvmField
        val STR_ID_typeface = -675792745

        /**
         * View type ID; the other view type IDs, 10002, 10003 and 10005, are declared in ViewID.
         */
        @JvmField
        val VIEW_ID_SHPFlexbox = 10001

    }
}
