/*
 * Tests a bit mask of supported media kinds, with photo, video and combined flags in bits 0 to 2.
 * The only-type checks and hasBothTypes look at the photo and video bits alone and ignore the
 * combined bit. isCombinedType needs the value to equal photo or video exactly.
 */
package com.dalveren.sz.mediasdk.util;

public class MediaTypeUtil {
    public static final int TYPE_PHOTO = 1 << 0;  // 001
    public static final int TYPE_VIDEO = 1 << 1;  // 010
    public static final int TYPE_COMBINED = 1 << 2;  // 100


    // 检查是否仅包含第一种类型
    public static boolean isFirstTypeOnly(int multiMediaTypeSupport) {
        return (multiMediaTypeSupport & TYPE_PHOTO) != 0 &&
                (multiMediaTypeSupport & TYPE_VIDEO) == 0;
    }

    public static boolean isCombinedType(int multiMediaTypeSupport) {
        // Exact match against 3, so 7 (all three bits set) is not treated as combined.
        return multiMediaTypeSupport == getCombinedMask();
    }


    public static boolean isSecondTypeOnly(int multiMediaTypeSupport) {
        return (multiMediaTypeSupport & TYPE_PHOTO) == 0 &&
                (multiMediaTypeSupport & TYPE_VIDEO) != 0;
    }

    // 检查是否同时包含前两种类型
    public static boolean hasBothTypes(int multiMediaTypeSupport) {
        return (multiMediaTypeSupport & TYPE_PHOTO) != 0 &&
                (multiMediaTypeSupport & TYPE_VIDEO) != 0;
    }

    public static boolean hasAnyType(int multiMediaTypeSupport) {
        return (multiMediaTypeSupport & TYPE_PHOTO) != 0 ||
                (multiMediaTypeSupport & TYPE_VIDEO) != 0 ||
                (multiMediaTypeSupport & TYPE_COMBINED) != 0;
    }


    public static boolean hasMultipleTypes(int mediaTypes) {
        int count = 0;
        while (mediaTypes != 0) {
            // Clearing the lowest set bit on each pass counts the set bits. For example, 5 becomes
            // 4 and then 0, a count of 2. Bits above the three flags count too.
            mediaTypes &= mediaTypes - 1; // 清除最低位
            count++;
        }
        return count >= 2; // 至少包含两种类型
    }

    public static int getAllTypesMask() {
        return TYPE_PHOTO | TYPE_VIDEO | TYPE_COMBINED;
    }

    public static int getCombinedMask() {
        return TYPE_PHOTO | TYPE_VIDEO;
    }

}
