package com.dalveren.hamster.sg.monitor.image.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.util.ByteBufferUtil;
import com.dalveren.hamster.sg.monitor.image.GlideImageMonitor;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Glide's byte-buffer bitmap decoding (through the Downsampler), timed for the image monitor: the
 * decode start and end are reported for the image's URL (the request's URL option).
 */
public class BitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {

    private final Downsampler downsampler;

    public BitmapDecoder(Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    @Override
    public boolean handles(ByteBuffer source, Options options) {
        return downsampler.handles(source);
    }

    @Override
    public Resource<Bitmap> decode(ByteBuffer source, int width, int height, Options options) throws IOException {
        String url = options.get(OkHttpGlideUrlLoader.URL_OPTION);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        byte[] bytes = ByteBufferUtil.toBytes(source.duplicate());
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        GlideImageMonitor.onDecodeStart(url, bounds.outMimeType, width, height, bounds.outWidth, bounds.outHeight);
        try {
            Resource<Bitmap> resource = downsampler.decode(ByteBufferUtil.toStream(source), width, height, options);
            GlideImageMonitor.onDecodeEnd(url, resource == null ? null : resource.get(), null, resource == null ? 1 : 0, null);
            return resource;
        } catch (IOException | RuntimeException e) {
            GlideImageMonitor.onDecodeEnd(url, null, null, 1, e.getMessage());
            throw e;
        }
    }
}
