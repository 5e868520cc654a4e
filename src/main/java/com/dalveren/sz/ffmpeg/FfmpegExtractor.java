/*
 * Native-backed media extractor. The source is opened with setDataSource, tracks are chosen with
 * selectTrack and unselectTrack, and samples are read with readSampleData and stepped with
 * advance, with time, size, flags and track index queried per sample. Track formats come back from
 * native code as a map, which getTrackFormat turns into an Android MediaFormat. The constructor
 * runs native_setup and finalize runs native_finalize.
 */
package com.dalveren.sz.ffmpeg;

import android.media.MediaFormat;

import com.dalveren.sz.mediasdk.NativeLibraryLoader;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Map;

public class FfmpegExtractor {
    /**
     * This indicates that the (encoded) sample data is part of a key frame.
     */
    public static final int SAMPLE_FLAG_SYNC = 1;

    /**
     * This indicates that a portion of the sample is encrypted.
     */
    public static final int SAMPLE_FLAG_ENCRYPTED = 2;

    /**
     * This indicates that the buffer only contains part of a frame.
     */
    public static final int SAMPLE_FLAG_PARTIAL_FRAME = 4;

    /**
     * With SOURCE retention and no value restriction, this marker adds no check, and any int is
     * accepted. The flag values 1, 2 and 4 are separate bits and can be tested with &.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SampleFlag {
    }

    /**
     * Flag to indicate that the seek mode is byte-based.
     */
    public static final int SEEK_TO_FLAG_BYTE = 1;

    /**
     * Flag to indicate that the seek mode is frame-based.
     */
    public static final int SEEK_TO_FLAG_FRAME = 3;

    /**
     * Flag to indicate seeking to the previous sync sample.
     */
    public static final int SEEK_TO_PREVIOUS_SYNC = 0;

    /**
     * Flag to indicate seeking to any sample.
     */
    public static final int SEEK_TO_FLAG_ANY = 2;

    /**
     * The seek modes are distinct values, not bits to OR together: BYTE (1) | ANY (2) already
     * equals FRAME (3).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SeekMode {
    }

    private long mNativeContext;

    static {
        NativeLibraryLoader.isLibraryAvailable();
    }

    public final void setDataSource(String path) throws IOException {
        // Delegates to native code; an IOException raised there passes straight to the caller.
        nativeSetDataSource(path);
    }

    private final native void nativeSetDataSource(String path) throws IOException;

    public native int readSampleData(ByteBuffer buffer, int offset);

    public final native void release();

    public native void selectTrack(int index);

    public native void unselectTrack(int index);

    public native boolean advance();

    public native int getSampleTrackIndex();

    public native void seekTo(long timeUs, @SeekMode int mode);

    public final native int getTrackCount();

    public native long getSampleTime();

    public native long getSampleSize();

    public native int getSampleFlags();

    private native Map<String, Object> getTrackFormatNative(int index);

    public FfmpegExtractor() {
        native_setup();
    }

    @Override
    protected void finalize() {
        native_finalize();
    }

    private final native void native_finalize();

    private final native void native_setup();

    private static final native void native_init();

    public MediaFormat getTrackFormat(int index) {
        Map<String, Object> map = getTrackFormatNative(index);
        MediaFormat format = new MediaFormat();
        Field field;
        try {
            // Reflection assigns the native map as the format's internal mMap, so every key and
            // value type stays as the native side produced them.
            field = format.getClass().getDeclaredField("mMap");
            field.setAccessible(true);
            field.set(format, map);
        } catch (Exception e) {
            e.printStackTrace();
            // If the field lookup or assignment throws, entries are copied through typed setters
            // instead; for example, an Integer value goes to setInteger. Values of any other type,
            // such as Double or null, are dropped.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    format.setInteger(key, (Integer) value);
                } else if (value instanceof Long) {
                    format.setLong(key, (Long) value);
                } else if (value instanceof Float) {
                    format.setFloat(key, (Float) value);
                } else if (value instanceof String) {
                    format.setString(key, (String) value);
                } else if (value instanceof ByteBuffer) {
                    format.setByteBuffer(key, (ByteBuffer) value);
                }
            }
        }
        return format;
    }
}
