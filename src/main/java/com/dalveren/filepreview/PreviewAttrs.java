/*
 * Groups a three-entry integer attribute id array with index constants 0 to 2 named image,
 * document and video.
 */
package com.dalveren.filepreview;

public final class PreviewAttrs {
    public static final int[] styleableAttrs = new int[]{2130968627, 2130968628, 2130968629};
    public static final int typeImage = 0;
    public static final int typeDocument = 1;
    public static final int typeVideo = 2;
}
