/*
 * Loads a local image file into an ImageView through Glide, turning the path into a file Uri and
 * caching on disk with DiskCacheStrategy.ALL.
 */
package com.dalveren.bke.lib.media.imagepicker.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class GlideImageLoader implements ImageLoader2 {

    public void loadImage(Activity activity, String imgPath, ImageView imgView, int def_width, int def_height) {
        Glide.with(activity).load(Uri.fromFile(new File(imgPath))).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);
    }

}
