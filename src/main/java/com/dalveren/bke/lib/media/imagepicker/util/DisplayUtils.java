/*
 * Sizes picture-grid cells for the picker's screen, converts dp to pixels, and provides a crop
 * scratch folder under the app's external Pictures directory.
 */
package com.dalveren.bke.lib.media.imagepicker.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.TypedValue;

import java.io.File;

public class DisplayUtils {

    public static int getItemWidth(Activity ac) {
        int pWidth = ac.getResources().getDisplayMetrics().widthPixels;
        int pDensityDpi = ac.getResources().getDisplayMetrics().densityDpi;
        // Screen width in pixels divided by dpi gives the width in inches, used as the column
        // count with a floor of 3; e.g. 1080 px at 420 dpi gives 2, raised to 3, then a margin of
        // (int)(2.625*2)=5 yields (1080-5*2)/3 = 356.
        int columns = pWidth / pDensityDpi;
        columns = columns < 3 ? 3 : columns;
        int margin = (int) (ac.getResources().getDisplayMetrics().density * 2);
        return (pWidth - margin * (columns - 1)) / columns;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public static File getCropTempDir(Context context) {
        File cropCacheFolder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/cropTemp/");
        if (!cropCacheFolder.exists() || !cropCacheFolder.isDirectory()) {
            cropCacheFolder.mkdirs();
        }
        return cropCacheFolder;
    }

}
