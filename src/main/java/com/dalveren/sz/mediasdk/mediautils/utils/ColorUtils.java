package com.dalveren.sz.mediasdk.mediautils.utils;

/**
 * 颜色相关工具类（目前有hex 与 colorInt间的转换）
 *
 */
public class ColorUtils {

    /**
     * 通过hex（#RRGGBB/#AARRGGBB）得到颜色int值
     * @param hex 含有#标识的 默认alpha为FF(即完全不透明)
     * @return 颜色int值
     */
    public static int hex2colorInt(String hex) {
        int colorInt;
        int rgbBoundary = 7;
        int argbBoundary = 9;
        int defaultColorInt = 0xFFFF0000;

        // An empty string throws here; without '#' the opaque red default is returned.
        if (hex.charAt(0) == '#') {
            // Parsed before the length check, so bad digits throw NumberFormatException at any
            // length.
            long colorLong = Long.parseLong(hex.substring(1), 16);
            if (hex.length() == rgbBoundary) {
                // Set the alpha value
                colorLong |= 0x00000000ff000000;
            } else if (hex.length() != argbBoundary) {
                //设定默认值
                return defaultColorInt;
            }
            //强制转换，不丢失数据
            colorInt = (int) colorLong;
        } else {
            //设定默认值
            colorInt = defaultColorInt;
        }
        return colorInt;
    }

    /**
     * 通过颜色int值得到hex（#AARRGGBB）
     * @param colorInt 颜色int值
     * @return 含有#标识的 默认alpha为FF(即完全不透明)
     */
    public static String colorInt2HexArgb(int colorInt) {
        return String.format("#%08X", colorInt);
    }
}
