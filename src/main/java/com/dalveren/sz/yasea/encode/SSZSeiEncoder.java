/*
 * Wraps caller bytes into one H.264 SEI NAL unit and hands it to the callback as an SSZSEIStream
 * timestamped relative to init. encode escapes the payload with emulation prevention bytes, then
 * encodeSei writes a four-byte big-endian length in place of the start code, the NAL header byte
 * 0x06, the message type byte, the payload size coded by intToBytes, the escaped payload and a
 * final trailing byte. start only checks the callback and signals readiness; stop and rebot do
 * nothing.
 */
package com.dalveren.sz.yasea.encode;

import android.media.MediaCodec;

import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZEncoder;
import com.dalveren.sz.yasea.contract.SSZSEIStream;
import com.dalveren.sz.yasea.contract.monitor.SSZEncodeMonitor;

import java.nio.ByteBuffer;

public class SSZSeiEncoder implements SSZEncoder {
    /**
     * Time base in microseconds recorded by init.
     */
    private long mPresentTimeUs;
    private SSZEncodeCallback mCallback;
    private final SSZEncodeMonitor sszEncodeMonitor;

    //H264标准
    public static final byte SEI_MSG_TYPE = (byte) 0xF2;
    //MMC RTC 使用
    public static final int SEI_MSG_TYPE_FOR_MMCRTC = 0xF2;

    /**
     * Written as the last byte of every SEI unit.
     */
    private static final byte TRAIL = (byte) 0x80;

    /**
     * The SEI(Supplemental enhancement information)'s NAL unit type is 6 follow h264 standard.
     */
    private static final byte[] HEADER = new byte[]{0x00, 0x00, 0x00, 0x01, 0x06};
    /**
     * Covers the five header bytes, the message type byte and the trailing byte.
     */
    private static final int FINAL_SIZE = HEADER.length + 2;

    public SSZSeiEncoder(SSZEncodeCallback callback, SSZEncodeMonitor sszEncodeMonitor) {
        mCallback = callback;
        this.sszEncodeMonitor = sszEncodeMonitor;
    }

    @Override
    public boolean encode(SSZAVFrame srcFrame, boolean isKeyFrame)
    {
        SSZAVFrame.SSZSeiFrame frame = (SSZAVFrame.SSZSeiFrame) srcFrame;
        if (null != frame) {
            // A null frame returns false with no output.
            long pts = (System.nanoTime() / 1000) - mPresentTimeUs;
            return encode(frame.avData, pts);
        }
        return false;
    }

    @Override
    public String getEncoderInfo() {
        return "SEI";
    }

    @Override
    public int getFormat() {
        return 0;
    }

    @Override
    public void init()
    {
        mPresentTimeUs = System.nanoTime()/1000;
    }

    @Override
    public boolean start() {
        if (mCallback == null) {
            return false;
        }
        mCallback.onSeiEncodeReady();
        return true;
    }

    @Override
    public void stop() {}

    @Override
    public boolean rebot(boolean useSoftEncoder) {
        return true;
    }

    @Override
    public void enableHardwareAccelerate(boolean enable) {
        // do nothing
    }

    /**
     * The size passed on is the length before escaping, so it can be smaller than the escaped
     * bytes written.
     */
    private boolean encode(byte[] src, long pts)
    {
        if (null == src || src.length <= 0) {
            return false;
        }

        byte[] srcEPB = addEmulationPrevention(src);//加入防竞争字节
        int srcLength = src.length;

        return encodeSei(srcEPB, pts, srcLength);
    }

    /**
     * 添加防竞争字节
     * 因为SEI消息中可能出现开始码0x000001和0x000000，为了防止这种情况就需要添加防竞争字节0x03
     */
    private byte[] addEmulationPrevention(byte[] src) {
        //最坏情况下需要添加(src.length * 3 / 2) + 2的空间
        int vectorLength = ((src.length * 3 / 2) + 2);

        byte[] vector = new byte[vectorLength];
        int distIndex = 0, srcIndex = 0;
        // Only positions with at least two more bytes after them are checked. 00 00 0x with x ≤
        // 3 becomes 00 00 03 0x, e.g. 00 00 01 → 00 00 03 01. Bytes 0x80–0xFF are negative here
        // and never match.
        for (distIndex = 0, srcIndex = 0; srcIndex < src.length && distIndex < vectorLength; distIndex++, srcIndex++) {
            if (srcIndex + 2 < src.length) {
                if (src[srcIndex] == 0x00 && src[srcIndex + 1] == 0x00) {
                    if (src[srcIndex + 2] >= 0x00 && src[srcIndex + 2] <= 0x03) {
                        vector[distIndex] = src[srcIndex];
                        vector[distIndex + 1] = src[srcIndex + 1];
                        vector[distIndex + 2] = 0x03;//添加竞争字节
                        // the third source byte is checked again as the start of the next triple
                        srcIndex += 1;
                        distIndex += 2;
                        continue;
                    }
                }
            }
            // Copies the current byte.
            vector[distIndex] = src[srcIndex];
        }

        // Trims to the bytes written; e.g. 00 00 00 00 becomes 00 00 03 00 00, the last two source
        // bytes being copied unchecked.
        byte[] dst = new byte[distIndex];
        System.arraycopy(vector, 0, dst, 0, distIndex);
        return dst;
    }

    /**
     * 发送一条sei
     */
    private boolean encodeSei(byte[] msg, long pts, int msgLength)
    {
        if (null == msg || msg.length <= 0) {
            return false;
        }

        // e.g. 300 gives FF 2D and 10 gives 0A.
        byte[] payloadSize = intToBytes(msgLength);//获取payload的大小


        // Seven fixed bytes plus size bytes plus escaped payload; a 10-byte payload with no
        // escapes gives 7 + 1 + 10 = 18.
        byte[] sei = new byte[FINAL_SIZE + payloadSize.length + msg.length];



        int index = 0;
        for (index = 0; index < HEADER.length; index++) {
            sei[index] = HEADER[index];
        }


        // the start code is replaced by the length of the rest of the NAL unit
        int seiTotalSize = payloadSize.length + msg.length + 3;

        // The length counts NAL header, type, size bytes, payload and trailer, i.e. the array
        // length minus 4: 14 in the 18-byte example.
        sei[0] = (byte)(( seiTotalSize >> 24 ) & 0xff);
        sei[1] = (byte)(( seiTotalSize >> 16 ) & 0xff);
        sei[2] = (byte)(( seiTotalSize >> 8 ) & 0xff);
        sei[3] = (byte)((seiTotalSize) & 0xff);

        // index is 5 here, just past the NAL header byte.
        sei[index++] = SEI_MSG_TYPE;

        System.arraycopy(payloadSize, 0, sei, index, payloadSize.length);
        index += payloadSize.length;


        int i = 0;
        for (i = 0; i < msg.length; i++) {

            sei[index] = msg[i];

            index ++;
        }
        // index now points at the last array slot.
        sei[index] = TRAIL;
        ByteBuffer seiBuffer = ByteBuffer.wrap(sei,0, sei.length);

        MediaCodec.BufferInfo seiInfo = new MediaCodec.BufferInfo();
        seiInfo.offset = 0;
        seiInfo.size = sei.length;
        seiInfo.presentationTimeUs = pts;


        // Without a callback the unit is dropped yet true is returned; null is passed where the
        // audio encoder passes itself.
        if (null != mCallback) {
            mCallback.onEncodeSuccess(null, new SSZSEIStream(seiBuffer, seiInfo));
        }
        return true;
    }

    /**
     * The syntax is 255 + 255 + nums
     */
    private byte[] intToBytes(int num) {
        // num / 255 bytes of 0xFF, then num % 255; 255 gives FF 00 and 0 gives a single 00.
        byte[] values = new byte[num / 255 + 1];
        for (int i = 0; i < values.length - 1; i++) {
            values[i] = (byte) 0xFF;
        }

        values[values.length - 1] = (byte)((num % 255) & 0xff);

        return values;
    }
}
