package com.dalveren.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;

/** View helpers: the activity behind a view, click listeners that ignore double taps, image menus. */
public final class UiUtils {
    /** Taps closer together than this count as one. */
    private static final long DEBOUNCE_MS = 600;

    private UiUtils() {
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivity(View view) {
        return getActivity(view.getContext());
    }

    /** Sets a click listener that runs once for taps in quick succession. */
    public static void setDebouncedClickListener(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick >= DEBOUNCE_MS) {
                    lastClick = now;
                    listener.onClick(v);
                }
            }
        });
    }

    public static void debouncedClickListener(View view, View.OnClickListener listener) {
        setDebouncedClickListener(view, listener);
    }

    /** Edge-to-edge navigation (Android 10+) lets content run under the bottom tab bar. */
    public static boolean canDrawBehindBottomTab(Application application) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** A long press on the image offers the menu; its first entry saves the image to the gallery. */
    public static void setupLongClickMenu(final ImageView imageView, final Context context, final CharSequence[] items) {
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(context).setItems(items, (dialog, which) -> {
                    if (which == 0 && saveToGallery(context, imageView.getDrawable())) {
                        Toast.makeText(context, items[0], Toast.LENGTH_SHORT).show();
                    }
                }).show();
                return true;
            }
        });
    }

    public static void setupImageMenu(ImageView imageView, Context context, CharSequence[] items) {
        setupLongClickMenu(imageView, context, items);
    }

    private static boolean saveToGallery(Context context, Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return false;
        }
    }
}
