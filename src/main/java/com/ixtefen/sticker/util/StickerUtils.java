package com.ixtefen.sticker.util;

/**
 * Addresses on the sticker server: a sticker's image is {@code packs/<pack id>/<sticker id><density suffix>.<format>}
 * under the base address. The system property {@code sticker.base.url} points the base elsewhere.
 */
public final class StickerUtils {
    private static final String DEFAULT_BASE_URL = "https://static.cdn.example/app/app-sticker-live/";

    private StickerUtils() {
    }

    public static String getBaseUrl() {
        String url = System.getProperty("sticker.base.url", DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /** The folder of a pack's files, ending in "/". */
    public static String getPackUrl(Object packId) {
        return getBaseUrl() + "packs/" + packId + "/";
    }

    public static String buildStickerUrl(Long packId, Long stickerId, String densitySuffix, String format) {
        return getPackUrl(packId) + stickerId + densitySuffix + "." + format;
    }

    /** The image scale for the screen density, rounded up: "@1x" up to mdpi, "@2x" up to xhdpi, else "@3x". */
    public static String getDensitySuffix(float density) {
        if (density <= 1f) {
            return "@1x";
        }
        return density <= 2f ? "@2x" : "@3x";
    }
}
