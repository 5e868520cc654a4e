package com.dalveren.sz.mediasdk.event;

/**
 * The edit page's content was changed (sound, music, voice effect, stickers, ...): posted by the
 * page's view model, heard by the page, which then asks before the changes are thrown away.
 */
public class MediaEditResourceChangeEvent {
}
