package com.dalveren.sz.mediasdk.sticker;

/**
 * The kinds of sticker, each with the code that sticker models, plugins and the store key on
 * (0 means unset). Image and Gif keep the server's icon codes "1" and "2".
 */
public enum StickerType {
    Image(1),
    Gif(2),
    Text(3),
    Buyer(4),
    Comment(5),
    Voucher(6),
    Mention(7),
    Youtube(8),
    GifEntrance(9);

    public final int code;

    StickerType(int code) {
        this.code = code;
    }

    /** The name of the type with this code, for logs. */
    public static String toString(int code) {
        for (StickerType type : values()) {
            if (type.code == code) {
                return type.name();
            }
        }
        return "Unknown(" + code + ")";
    }
}
