package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The media SDK's own Picasso, apart from the app's default one, so that the SDK can shut it
 * down (and free its memory cache and threads) when its screens close. The next with() makes a
 * new one.
 */
public class SSZMediaPicasso {

    private static Picasso sPicasso;

    public static synchronized Picasso with(Context context) {
        if (sPicasso == null) {
            sPicasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return sPicasso;
    }

    public static synchronized void shutdown() {
        if (sPicasso != null) {
            sPicasso.shutdown();
            sPicasso = null;
        }
    }
}
