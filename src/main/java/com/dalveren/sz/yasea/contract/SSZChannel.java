/*
 * Transport contract for media packets. Encoded buffers go in as SSZChannelInputPacket through
 * sendIntoChannel, and outgoing packets go through sentOut, which returns a boolean. Received data
 * comes back as SSZChannelOutputPacket through the callback's onReceive. Connection changes
 * (error, success, reconnect, disconnect) reach the single SSZChannelCallback set with
 * setChannelCallback.
 */
package com.dalveren.sz.yasea.contract;

import android.media.MediaCodec;
import android.media.MediaFormat;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

public interface SSZChannel {
    void pause();

    void resume();

    int addTrack(MediaFormat mediaFormat);

    void setChannelCallback(SSZChannelCallback channelCallback);

    void setChannelUri(String uri);

    boolean start();

    void stop();

    void sendIntoChannel(@NonNull SSZChannelInputPacket packet);

    boolean sentOut(@NonNull SSZChannelOutputPacket packet);

    interface SSZChannelCallback {
        void onChannelConnectError();
        void onChannelConnectSuccess();
        void onChannelReconnect();
        void onChannelDisconnect();
        void onReceive(SSZChannelOutputPacket packet);
    }

    /**
     * Pairs a codec buffer with its BufferInfo and an int index; the references are kept as given,
     * not copied.
     */
    class SSZChannelInputPacket{
        public final int index;
        public final ByteBuffer data;
        public final MediaCodec.BufferInfo bufferInfo;

        public SSZChannelInputPacket(int index, ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
            this.index = index;
            this.data = data;
            this.bufferInfo = bufferInfo;
        }
    }

    /**
     * Holds a byte array whose first size bytes are the payload, plus an int dts and a type tag
     * checked only at compile time by PacketType.
     */
    class SSZChannelOutputPacket{
        /**音频数据*/
        public static final int TYPE_AUDIODATA =0x01;
        /**视频数据(裸码流H264数据)*/
        public static final int TYPE_VIDEODATA =0x02;
        public static final int TYPE_CMD = 0x03;
        /**未知数据*/
        public static final int TYPE_UNKNOWN = 0x0 ;

        /** @hide */
        @IntDef({
                TYPE_AUDIODATA, TYPE_VIDEODATA,TYPE_CMD,TYPE_UNKNOWN
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface PacketType {
        }


        public final byte[] rawData;
        public final int size;
        /**
         * An int, unlike the long timestamps used by SSZAVFrame.
         */
        public final int dts;
        @PacketType
        public final int type;

        public SSZChannelOutputPacket(byte[] rawData, int size, int dts, @PacketType int type) {
            this.rawData = rawData;
            this.size = size;
            this.dts = dts;
            this.type = type;
        }
    }
}
