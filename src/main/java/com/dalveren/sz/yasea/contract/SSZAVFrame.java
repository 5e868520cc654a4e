/*
 * Immutable holders for raw media frames. Each frame carries a sequence number, a timestamp and a
 * window (offset, size) into a byte array. The three subclasses add width, height and colour
 * layout for video, a format tag for audio, or nothing for SEI data. The constructor keeps the
 * array reference it is given, so a caller that reuses that buffer changes what an existing frame
 * sees.
 */
package com.dalveren.sz.yasea.contract;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SSZAVFrame {
    public final long seq, timestamp;
    public final byte[] avData;
    public final int size, offset;

    /**
     * The parameters come as offset, then size, which is the reverse of the field declaration;
     * nothing here checks that offset + size stays within avData.
     */
    public SSZAVFrame(long seq, long timestamp, byte[] avData, int offset, int size) {
        this.seq = seq;
        this.timestamp = timestamp;
        this.avData = avData;
        this.offset = offset;
        this.size = size;
    }

    public static class SSZVideoFrame extends SSZAVFrame {

        public static final int RGBA = 0;
        public static final int YUV420P = 19;
        public static final int YUVNV21 = 39;
        public static final int YUV20SP = 21;
        public static final int YUV420P_GPU = 0x77;

        /** @hide */
        @IntDef({
                RGBA, YUV420P, YUV20SP, YUVNV21, YUV420P_GPU
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface colorType {
        }

        public final int width,height;
        public final int colorType;

        public SSZVideoFrame(long seq, long timestamp, byte[] avData, int offset, int size, int width, int height, int colorType) {
            super(seq, timestamp, avData, offset, size);
            this.width=width;
            this.height=height;
            this.colorType = colorType;
        }
    }

    public static class SSZAudioFrame extends SSZAVFrame {
        public static final int PCM = 0x1;

        /** @hide */
        @IntDef({
                PCM
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface AudioFormat {
        }

        /**
         * Only PCM is declared in AudioFormat, but the field accepts any int.
         */
        public final int format;

        public SSZAudioFrame(long seq, long timestamp, byte[] avData, int offset, int size, int format) {
            super(seq, timestamp, avData, offset, size);
            this.format = format;
        }
    }

    public static class SSZSeiFrame extends SSZAVFrame {

        public SSZSeiFrame(long seq, long timestamp, byte[] avData, int offset, int size) {
            super(seq, timestamp, avData, offset, size);
        }
    }
}
