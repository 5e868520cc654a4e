/*
 * Decoder contract: reports whether it handles a Uri and decodes it to a Bitmap.
 */
package com.dalveren.app.ui.image;

import android.graphics.Bitmap;
import android.net.Uri;

interface ImageSource {
    boolean canDecode(Uri uri);

    Bitmap decodeBitmap(Uri uri);
}
