package com.dalveren.hamster.sg.monitor.image.glide;

import android.content.Context;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;

import com.dalveren.hamster.sg.monitor.image.GlideImageMonitor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Glide's byte-buffer GIF decoding, timed for the image monitor like BitmapDecoder.
 */
public class GifDecoder implements ResourceDecoder<ByteBuffer, GifDrawable> {

    private final ByteBufferGifDecoder decoder;

    public GifDecoder(Context context, List<ImageHeaderParser> parsers, BitmapPool bitmapPool, ArrayPool arrayPool) {
        decoder = new ByteBufferGifDecoder(context, parsers, bitmapPool, arrayPool);
    }

    @Override
    public boolean handles(ByteBuffer source, Options options) throws IOException {
        return decoder.handles(source, options);
    }

    @Override
    public GifDrawableResource decode(ByteBuffer source, int width, int height, Options options) {
        String url = options.get(OkHttpGlideUrlLoader.URL_OPTION);
        GlideImageMonitor.onDecodeStart(url, "image/gif", width, height, 0, 0);
        GifDrawableResource resource = decoder.decode(source, width, height, options);
        GlideImageMonitor.onDecodeEnd(url, null, resource == null ? null : resource.get(), resource == null ? 1 : 0,
                resource == null ? "gif decode failed" : null);
        return resource;
    }
}
