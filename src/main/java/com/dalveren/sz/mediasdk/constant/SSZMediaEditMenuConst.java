/*
 * Distinct integer ids, one per edit menu entry, ranging from 1 to 8.
 */
package com.dalveren.sz.mediasdk.constant;

public interface SSZMediaEditMenuConst {
    int MENU_SOUND = 1;
    int MENU_TRIMMER = 2;
    int MENU_MAGIC = 3;
    int MENU_STICKER = 5;
    int MENU_TEXT = 6;
    int MENU_MUSIC = 7;
    int MENU_VOICE_OVER = 8;
}
