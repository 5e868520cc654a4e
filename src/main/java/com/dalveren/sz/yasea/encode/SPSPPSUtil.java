/*
 * Extracts the SPS and PPS units from an encoded H.264 buffer in which units are separated by 00
 * 00 01 or 00 00 00 01 start codes. getSpsPpsInfo copies the buffer bytes out and walks them with
 * get_nal, which uses get_gadSplitIndex and find_start_code to cut one unit from its start code up
 * to the next start code. is_sps and is_pps classify each unit. When both kinds are found, their
 * bytes, start codes included, are joined SPS first into one buffer with fresh BufferInfo;
 * otherwise the result is null.
 */
package com.dalveren.sz.yasea.encode;

import android.media.MediaCodec;
import android.util.Log;

import com.dalveren.shopeexlog.config.ShopeeLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SPSPPSUtil {

    public static final String TAG = "SPSPPSUtil";
    /**
     * NAL unit types, compared against the low five bits of the byte after the start code; a
     * header byte of 0x67 gives 7 and 0x68 gives 8.
     */
    public static final int SPS = 7;
    public static final int PPS = 8;

    /**
     * Result of one get_nal call: startgad is the start code length, 4 or 3, and so also the
     * offset of the NAL header byte inside datanal; startIndex and endIndex bound the unit in the
     * source array, endIndex exclusive.
     */
    static class NalInfo {
        int startgad;
        int startIndex;
        int endIndex;
        byte[] datanal;
        int nalLength;
    }

    static class SPSPPSNal {
        ByteBuffer es;
        MediaCodec.BufferInfo bi;
    }

    /**
     * Returns 1 when data[begin+len] is 1 and the len bytes before it are all zero, else 0; len 3
     * matches 00 00 00 01 and len 2 matches 00 00 01, and the caller must keep begin+len inside
     * the array.
     */
    static int find_start_code(byte[] data, int begin, int len) {
        boolean isStart = (data[len + begin] == 1);
        if (!isStart) {
            return 0;
        }
        for (int i = 0; i < len; i++) {
            if (data[i + begin] != 0)
                return 0;
        }
        return 1;
    }

    /**
     * header start find Index
     */
    static int get_gadSplitIndex(byte[] data, int begin, int end, NalInfo nalInfo) {
        int i;
        int headerHit = 0;
        int gad_index = 4;
        // At each position the four-byte code is tried while a fourth byte fits before end, then
        // the three-byte one; the index returned is the first zero of the start code, and -1 means
        // none was found in [begin, end).
        for (i = begin; i + 2 < end; i++) {
            if (i + 3 < end) {
                gad_index = 4;
                headerHit = find_start_code(data, i, 3);
            }
            if (headerHit != 1) {
                headerHit = find_start_code(data, i, 2);
                gad_index = 3;
            }
            if (headerHit == 1) {
                if (nalInfo != null) {
                    nalInfo.startgad = gad_index;
                }
                break;
            }
        }
        if (headerHit != 1) {
            return -1;
        }
        return (i);
    }

    static byte[] get_nal(byte[] data, int begin, int end, NalInfo nalInfo) {
        int fieststart = get_gadSplitIndex(data, begin, end, nalInfo);
        // The second search starts four bytes later so the start code at begin is not found again;
        // with no later code the unit runs to end, e.g. codes at 0 and 20 give a 20-byte unit that
        // keeps its own start code.
        int medialstart = get_gadSplitIndex(data, begin + 4, end, null);
        if (medialstart == -1) {
            medialstart = end;
        }

        int nalLength = medialstart - fieststart;
        byte[] datanal = new byte[nalLength];
        System.arraycopy(data, fieststart, datanal, 0, nalLength);
        nalInfo.startIndex = fieststart;
        nalInfo.endIndex = medialstart;
        nalInfo.datanal = datanal;
        nalInfo.nalLength = nalLength;
        return datanal;
    }

    static SPSPPSNal getSpsPpsInfo(ByteBuffer inputbfffer, MediaCodec.BufferInfo bufferinfo) {
        if (null == inputbfffer || null == bufferinfo) {
            return null;
        }
        try {

            int startIndex = 0;
            int totalSize = bufferinfo.size;
            ShopeeLog.info(TAG, " getSpsPpsInfo start " + startIndex + " total " + totalSize);

            // Works on a copy of the size bytes at offset, then rewinds the caller's buffer to
            // position zero.
            byte[] outData = new byte[bufferinfo.size];
            ((Buffer) inputbfffer).position(bufferinfo.offset);
            inputbfffer.get(outData, 0, bufferinfo.size);
            ((Buffer) inputbfffer).rewind();

            NalInfo spsinfo = null;
            NalInfo ppsinfo = null;
            // Each pass cuts one unit at startIndex and resumes at its end, so a later SPS or PPS
            // replaces an earlier one; the last unit ends at totalSize, which stops the loop.
            do {
                NalInfo getnalInfo = new NalInfo();
                getnalInfo.endIndex = -1;
                get_nal(outData, startIndex, totalSize, getnalInfo);
                if (is_sps(getnalInfo.datanal, getnalInfo.startgad)) {
                    spsinfo = getnalInfo;
                    ShopeeLog.info(TAG, " getSpsPpsInfo getnalInfosps datalength " + getnalInfo.nalLength);
                } else if (is_pps(getnalInfo.datanal, getnalInfo.startgad)) {
                    ppsinfo = getnalInfo;
                    ShopeeLog.info(TAG, " getSpsPpsInfo getnalInfopps datalength " + getnalInfo.nalLength);
                }
                startIndex = getnalInfo.endIndex;
            } while (startIndex < totalSize - 1);

            if (spsinfo != null && ppsinfo != null) {
                // Lengths include both start codes; flags and presentation time are copied from
                // the input info.
                int spsppsDataLength = spsinfo.nalLength + ppsinfo.nalLength;
                ByteBuffer spsppsdata = ByteBuffer.allocate(spsppsDataLength);
                spsppsdata.put(spsinfo.datanal);
                spsppsdata.put(ppsinfo.datanal);

                final MediaCodec.BufferInfo spspsinfo = new MediaCodec.BufferInfo();
                spspsinfo.offset = 0;
                spspsinfo.size = spsppsDataLength;
                spspsinfo.flags = bufferinfo.flags;
                spspsinfo.presentationTimeUs = bufferinfo.presentationTimeUs;

                SPSPPSNal spsppsnal = new SPSPPSNal();
                spsppsnal.bi = spspsinfo;
                spsppsnal.es = spsppsdata;

                ShopeeLog.info(TAG, " getSpsPpsInfo ppssps get Win ");
                return spsppsnal;
            }
        } catch (Throwable e) {
            // Any Throwable is logged and the method falls through to the same null as the
            // not-found case.
            ShopeeLog.error(TAG, Log.getStackTraceString(e));

        }


        return null;
    }

    /**
     * startIndex is the start code length, so the byte checked is the NAL header; an array too
     * short to hold it gives false.
     */
    public static boolean is_sps(byte[] src, int startIndex) {
        if (src.length < startIndex + 1) return false;
        byte nu = src[startIndex];
        nu = (byte) (nu & 0x1f);
        return nu == SPS;
    }


    public static boolean is_pps(byte[] src, int startIndex) {
        if (src.length < startIndex + 1) return false;
        byte nu = src[startIndex];
        nu = (byte) (nu & 0x1f);
        return nu == PPS;
    }
}
