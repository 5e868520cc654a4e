/*
 * Watches the system screen-brightness setting and passes its current value to a
 * BrightnessListener. Once register() subscribes this observer through the context's
 * ContentResolver, each change notification calls onChange. That rereads the setting via
 * getScreenBrightness and hands the int to the listener, with the Handler given to the constructor
 * deciding which thread delivers onChange.
 */
package com.dalveren.hamster.sg.monitor.commoninfo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

public class BrightnessObserver extends ContentObserver {
    private final Context context;
    private BrightnessListener listener;

    public BrightnessObserver(Context context, Handler handler, BrightnessListener listener) {
        super(handler);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns 0 when the setting cannot be read, because any Throwable is caught and only printed.
     */
    public static int getScreenBrightness(ContentResolver contentResolver) {
        int defVal = 0;
        try {
            defVal = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defVal;
    }

    public void register() {
        Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        // Passing true also reports changes to URIs below the brightness setting URI.
        context.getContentResolver().registerContentObserver(brightnessUri, true, this);
    }

    @Override
    public void onChange(boolean selfChange) {
        // 亮度发生变化
        listener.onBrightnessChanged(getScreenBrightness(context.getContentResolver()));
    }

    public interface BrightnessListener {
        void onBrightnessChanged(int brightness);
    }
}
