/*
 * Image loading contract. Requests can be fetched synchronously as their transcoded type, loaded
 * into an ImageView or a Target2, and cancelled or cleared. initialize and resume each take a
 * Context.
 */
package com.dalveren.core.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.dalveren.core.imageloader.target.Target2;

public interface ImageLoader2 {
    <TranscodeType> TranscodeType fetch(Request<TranscodeType> request) throws Exception;

    <TranscodeType> Target2<TranscodeType> buildTarget(Request<TranscodeType> request);

    void cancel(Target2<?> target, Context context);

    <TranscodeType> void loadInto(ImageView imageView, Request<TranscodeType> request);

    <TranscodeType> void loadTarget(Target2<TranscodeType> target, Request<TranscodeType> request);

    void clear(ImageView imageView, Context context);

    void initialize(Context context);

    void resume(Context context);
}
