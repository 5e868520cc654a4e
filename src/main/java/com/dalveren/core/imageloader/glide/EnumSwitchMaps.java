/*
 * Lookup tables that map enum constants to small case numbers starting at 1, so code can switch on
 * them. Each table is an int array indexed by the constant's ordinal, which makes it independent
 * of declaration order. Constants that are never assigned keep the default 0, so a constant added
 * later falls through to a switch's default branch. Every table is filled once, in the static
 * initializer, when the class loads. DecodeFormat has two tables with identical contents.
 */
package com.dalveren.core.imageloader.glide;

import com.dalveren.core.imageloader.DecodeFormat;
import com.dalveren.core.imageloader.DiskCacheStrategy;
import com.dalveren.core.imageloader.ImageScaleType;
import com.dalveren.core.imageloader.Priority;

public final class EnumSwitchMaps {
    /**
     * This table is allocated in its field initializer, which runs before the static block below
     * writes into it; the other tables are allocated inside that block.
     */
    public static final int[] $SwitchMap$com$shopee$core$imageloader$DecodeFormat = new int[DecodeFormat.values().length];
    public static final int[] $SwitchMap$com$shopee$core$imageloader$ImageScaleType;
    public static final int[] $SwitchMap$com$shopee$core$imageloader$DiskCacheStrategy;
    public static final int[] $SwitchMap$com$shopee$core$imageloader$DecodeFormat$;
    public static final int[] $SwitchMap$com$shopee$core$imageloader$Priority;

    static {
        // These two locals fill both DecodeFormat tables: PREFER_RGB_565 maps to 1 and
        // PREFER_ARGB_8888 to 2.
        DecodeFormat format = DecodeFormat.PREFER_RGB_565;
        $SwitchMap$com$shopee$core$imageloader$DecodeFormat[format.ordinal()] = 1;
        DecodeFormat format1 = DecodeFormat.PREFER_ARGB_8888;
        $SwitchMap$com$shopee$core$imageloader$DecodeFormat[format1.ordinal()] = 2;
        $SwitchMap$com$shopee$core$imageloader$ImageScaleType = new int[ImageScaleType.values().length];
        $SwitchMap$com$shopee$core$imageloader$ImageScaleType[ImageScaleType.CENTER_INSIDE.ordinal()] = 1;
        $SwitchMap$com$shopee$core$imageloader$ImageScaleType[ImageScaleType.CENTER_CROP.ordinal()] = 2;
        $SwitchMap$com$shopee$core$imageloader$ImageScaleType[ImageScaleType.FIT_CENTER.ordinal()] = 3;
        $SwitchMap$com$shopee$core$imageloader$DiskCacheStrategy = new int[DiskCacheStrategy.values().length];
        // Example: DiskCacheStrategy.DATA looks up its ordinal and gets 4, and RESOURCE gets 5.
        $SwitchMap$com$shopee$core$imageloader$DiskCacheStrategy[DiskCacheStrategy.NONE.ordinal()] = 1;
        $SwitchMap$com$shopee$core$imageloader$DiskCacheStrategy[DiskCacheStrategy.DEFAULT.ordinal()] = 2;
        $SwitchMap$com$shopee$core$imageloader$DiskCacheStrategy[DiskCacheStrategy.ALL.ordinal()] = 3;
        $SwitchMap$com$shopee$core$imageloader$DiskCacheStrategy[DiskCacheStrategy.DATA.ordinal()] = 4;
        $SwitchMap$com$shopee$core$imageloader$DiskCacheStrategy[DiskCacheStrategy.RESOURCE.ordinal()] = 5;
        $SwitchMap$com$shopee$core$imageloader$DecodeFormat$ = new int[DecodeFormat.values().length];
        $SwitchMap$com$shopee$core$imageloader$DecodeFormat$[format.ordinal()] = 1;
        $SwitchMap$com$shopee$core$imageloader$DecodeFormat$[format1.ordinal()] = 2;
        $SwitchMap$com$shopee$core$imageloader$Priority = new int[Priority.values().length];
        // IMMEDIATE through LOW map to 1 through 4, following priority order.
        $SwitchMap$com$shopee$core$imageloader$Priority[Priority.IMMEDIATE.ordinal()] = 1;
        $SwitchMap$com$shopee$core$imageloader$Priority[Priority.HIGH.ordinal()] = 2;
        $SwitchMap$com$shopee$core$imageloader$Priority[Priority.NORMAL.ordinal()] = 3;
        $SwitchMap$com$shopee$core$imageloader$Priority[Priority.LOW.ordinal()] = 4;
    }
}
