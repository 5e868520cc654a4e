package com.dalveren.sz.ffmpeg;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.NativeLibraryLoader;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FfmpegMuxer {
    private long mNativeObject;
    // State of the muxer
    private static final int MUXER_STATE_UNINITIALIZED = -1;
    private static final int MUXER_STATE_INITIALIZED = 0;
    private static final int MUXER_STATE_STARTED = 1;
    private static final int MUXER_STATE_STOPPED = 2;

    static {
        NativeLibraryLoader.isLibraryAvailable();
    }

    private class SrsEsFrameBytes {
        public ByteBuffer data;
        public int size;
    }

    private class SrsAnnexbSearch {
        public int nb_start_code = 0;
        public boolean match = false;
    }

    private class SrsEsFrame {
        public int track;
        public ByteBuffer bb;
        public MediaCodec.BufferInfo bi;
        public boolean isKeyFrame;

        public boolean is_video() {
            return track == VIDEO_TRACK;
        }

        public boolean is_audio() {
            return track == AUDIO_TRACK;
        }
    }

    private class SrsAvcNaluType {
        // Unspecified.
        public final static int Reserved = 0;

        // Coded slice of a non-IDR picture slice_layer_without_partitioning_rbsp( ).
        public final static int NonIDR = 1;
        // Coded slice data partition A slice_data_partition_a_layer_rbsp( ).
        public final static int DataPartitionA = 2;
        // Coded slice data partition B slice_data_partition_b_layer_rbsp( ).
        public final static int DataPartitionB = 3;
        // Coded slice data partition C slice_data_partition_c_layer_rbsp( ).
        public final static int DataPartitionC = 4;
        // Coded slice of an IDR picture slice_layer_without_partitioning_rbsp( ).
        public final static int IDR = 5;
        // Supplemental enhancement information (SEI) sei_rbsp( ).
        public final static int SEI = 6;
        // Sequence parameter set seq_parameter_set_rbsp( ).
        public final static int SPS = 7;
        // Picture parameter set pic_parameter_set_rbsp( ).
        public final static int PPS = 8;
        // Access unit delimiter access_unit_delimiter_rbsp( ).
        public final static int AccessUnitDelimiter = 9;
        // End of sequence end_of_seq_rbsp( ).
        public final static int EOSequence = 10;
        // End of stream end_of_stream_rbsp( ).
        public final static int EOStream = 11;
        // Filler data filler_data_rbsp( ).
        public final static int FilterData = 12;
        // Sequence parameter set extension seq_parameter_set_extension_rbsp( ).
        public final static int SPSExt = 13;
        // Prefix NAL unit prefix_nal_unit_rbsp( ).
        public final static int PrefixNALU = 14;
        // Subset sequence parameter set subset_seq_parameter_set_rbsp( ).
        public final static int SubsetSPS = 15;
        // Coded slice of an auxiliary coded picture without partitioning slice_layer_without_partitioning_rbsp( ).
        public final static int LayerWithoutPartition = 19;
        // Coded slice extension slice_layer_extension_rbsp( ).
        public final static int CodedSliceExt = 20;
    }

    private class SrsRawH264Stream {
        /**
         * demux the annexb [start code] ES stream
         */
        public SrsEsFrameBytes annexb_demux(ByteBuffer packet_src, MediaCodec.BufferInfo info) {
            SrsEsFrameBytes tbsb = new SrsEsFrameBytes();

            while (packet_src.position() < info.size) {
                // each frame must prefixed by annexb format.
                SrsAnnexbSearch tbss = srs_avc_startswith_annexb(packet_src, info);
                if(!tbss.match || tbss.nb_start_code < 3){
                    break;
                }

                packet_src.slice();

                // skip the start code prefix.
                for (int i = 0; i < tbss.nb_start_code; i++) {
                    packet_src.get();
                }

                tbsb.data = packet_src.slice();

                // got the next nalu start prefix or EOF, we got an entire frame.
                int find_next = packet_src.position();
                while (packet_src.position() < info.size) {
                    if (srs_avc_startswith_annexb(packet_src, info).match) {
                        break;
                    }
                    packet_src.get();
                }

                tbsb.size = packet_src.position() - find_next;
                break;
            }
            return tbsb;
        }

        /**
         * is the NALU an sps
         */
        public boolean is_sps(SrsEsFrameBytes frame) {
            if (frame.size < 1) {
                return false;
            }

            // 5bits, 7.3.1 NAL unit syntax,
            // sps: 7, pps: 8, sei: 6, i frame: 5, p frame: 1
            byte nal_unit_type = (byte)frame.data.get(0);
            nal_unit_type = (byte) (nal_unit_type & 0x1f);

            return nal_unit_type == SrsAvcNaluType.SPS;
        }

        /**
         * is the NALU a pps
         */
        public boolean is_pps(SrsEsFrameBytes frame) {
            if (frame.size < 1) {
                return false;
            }

            // 5bits, 7.3.1 NAL unit syntax,
            // sps: 7, pps: 8, sei: 6, i frame: 5, p frame: 1
            byte nal_unit_type = (byte)frame.data.get(0);
            nal_unit_type = (byte) (nal_unit_type & 0x1f);

            return nal_unit_type == SrsAvcNaluType.PPS;
        }

        /**
         * is the NALU an I frame
         */
        public boolean is_idr(SrsEsFrameBytes frame) {
            if (frame.size < 1) {
                return false;
            }

            // 5bits, 7.3.1 NAL unit syntax,
            //  7: SPS, 8: PPS, 5: I Frame, 1: P Frame
            byte nal_unit_type = (byte)frame.data.get(0);
            nal_unit_type = (byte) (nal_unit_type & 0x1f);

            return nal_unit_type == SrsAvcNaluType.IDR;
        }

        /**
         * search the H.264 startcode
         * 00 00 01
         * 00 00 00 01
         */
        public SrsAnnexbSearch srs_avc_startswith_annexb(ByteBuffer frame, MediaCodec.BufferInfo info) {
            SrsAnnexbSearch as = new SrsAnnexbSearch();
            as.match = false;

            int pos = frame.position();
            while (pos < info.size - 3) {
                // not match.
                if (frame.get(pos) != 0x00 || frame.get(pos + 1) != 0x00) {
                    break;
                }

                // match N[00] 00 00 01, where N>=0
                if (frame.get(pos + 2) == 0x01) {
                    as.match = true;
                    as.nb_start_code = pos + 3 - frame.position();
                    break;
                }
                pos += 1;
            }

            return as;
        }
    }

    private static int VIDEO_TRACK = 100;
    private static int AUDIO_TRACK = 101;
    private int mState = MUXER_STATE_UNINITIALIZED;
    private SrsRawH264Stream avc = new SrsRawH264Stream();

    private native static long nativeSetup(String fileName, boolean isAAC)
            throws IllegalArgumentException, IOException;

    private native static int nativeAddVideoTrack(long context, final String codecName,
                                                  final int bitrate,
                                                  final int width, final int height,
                                                  final int frameRate,
                                                  final byte[] extraData);

    private native static int nativeAddAudioTrack(long context, final String codecName,
                                                  final int bitrate, final int sampleRate, final int channelCount,
                                                  final int pcmEncoding);

    private native static void nativeStart(long context);

    private native static void nativeStop(long context);

    private native static void nativeWriteSampleData(long context, int trackIndex, final ByteBuffer byteBuf,
                                                     final int offset, final int size, final long presentationTimeUs, final int flag);

    private native static void nativeRelease(long context);

    /**
     * Creates a muxer using the given file path.
     *
     * @param path The path of the file to be opened.
     */
    public FfmpegMuxer(String path, boolean isAAC) throws IOException {
        if (path == null) {
            throw new IllegalArgumentException("path must not be null");
        }
        setUpMediaMuxer(path, isAAC);
    }

    private void setUpMediaMuxer(String path, boolean isAAC) throws IOException {
        mNativeObject = nativeSetup(path, isAAC);
        mState = MUXER_STATE_INITIALIZED;
    }

    private static String getFfmpegCodecName(String mime) {
        switch (mime) {
            case MediaFormat.MIMETYPE_AUDIO_AAC:
                return "aac";
            case MediaFormat.MIMETYPE_AUDIO_MPEG:
                return "mp3";
            case MediaFormat.MIMETYPE_VIDEO_AVC:
                return "h264";
            case MediaFormat.MIMETYPE_VIDEO_HEVC:
                return "hevc";
            default:
                return null;
        }
    }

    /**
     * Get extra data from given format.
     *
     * @param mime   codec or container MIME type
     * @param format the format to get data from
     */
    private byte[] getExtraData(String mime, MediaFormat format) {
        ByteBuffer sps = null;
        ByteBuffer pps = null;

        switch (mime) {
            case MediaFormat.MIMETYPE_VIDEO_AVC:
                if (format.containsKey("csd-0")) {
                    sps = format.getByteBuffer("csd-0");
                }
                if (format.containsKey("csd-1")) {
                    pps = format.getByteBuffer("csd-1");
                }
                if (sps != null && pps != null) {
                    int sps_size = sps.remaining();
                    int pps_size = pps.remaining();
                    byte[] sps_pps = new byte[sps_size + pps_size];
                    sps.get(sps_pps, 0, sps_size);
                    pps.get(sps_pps, sps_size, pps_size);
                    return sps_pps;
                }
        }
        return null;
    }

    /**
     * Adds a track with the specified format.
     *
     * @param format The media format for the track.
     * @return The track index for this newly added track.
     */
    public int addTrack(MediaFormat format) {
        if (format == null) {
            throw new IllegalArgumentException("format must not be null.");
        }

        if (mState != MUXER_STATE_INITIALIZED) {
            throw new IllegalStateException("Muxer is not initialized.");
        }

        if (mNativeObject == 0) {
            throw new IllegalStateException("Muxer has been released!");
        }

        String mime = format.getString(MediaFormat.KEY_MIME);
        if (TextUtils.isEmpty(mime))
            throw new IllegalStateException("format has not mime");
        if (mime.startsWith("audio")) {
            String codecName = getFfmpegCodecName(mime);
            int bitrate = format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 0;
            int sample_rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channel_count = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            int pcm_encoding = AudioFormat.ENCODING_PCM_16BIT;
            if (format.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                pcm_encoding = format.getInteger(MediaFormat.KEY_PCM_ENCODING);
            }
            return nativeAddAudioTrack(mNativeObject, codecName, bitrate, sample_rate, channel_count, pcm_encoding);
        } else {
            String codecName = getFfmpegCodecName(mime);
            int bitrate = format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 1024 * 1024;
            int width = format.getInteger(MediaFormat.KEY_WIDTH);
            int height = format.getInteger(MediaFormat.KEY_HEIGHT);
            int framerate = format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
            byte[] extraData = getExtraData(mime, format);

            return nativeAddVideoTrack(mNativeObject, codecName, bitrate, width, height, framerate, extraData);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (mNativeObject != 0) {
                nativeRelease(mNativeObject);
                mNativeObject = 0;
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Should be called after addTrack and before writeSampleData function.
     */
    public void start() {
        if (mNativeObject == 0) {
            throw new IllegalStateException("Muxer has been released!");
        }

        if (mState != MUXER_STATE_INITIALIZED) {
            throw new IllegalStateException("Can't start due to wrong state.");
        }

        nativeStart(mNativeObject);
        mState = MUXER_STATE_STARTED;
    }

    /**
     * muxer can't be started again after it's stopped.
     */
    public void stop() {
        if (mState != MUXER_STATE_STARTED) {
            throw new IllegalStateException("Can't stop due to wrong state.");
        }
        nativeStop(mNativeObject);
        nativeRelease(mNativeObject);
        mNativeObject = 0;
        mState = MUXER_STATE_STOPPED;
    }

    /**
     * Writes an encoded sample into the muxer.
     *
     * @param trackIndex The track index for this sample.
     * @param byteBuf    The encoded sample.
     * @param bufferInfo The buffer information related to this sample.
     */
    public synchronized void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (trackIndex < 0) {
            throw new IllegalArgumentException("trackIndex is invalid");
        }

        if (byteBuf == null) {
            throw new IllegalArgumentException("byteBuffer must not be null");
        }

        if (bufferInfo == null) {
            throw new IllegalArgumentException("bufferInfo must not be null");
        }

        if (bufferInfo.size < 0 || bufferInfo.offset < 0
                || (bufferInfo.offset + bufferInfo.size) > byteBuf.capacity()
                || bufferInfo.presentationTimeUs < 0) {
            throw new IllegalArgumentException("bufferInfo must specify a"
                    + " valid buffer offset, size and presentation time");
        }

        if (mNativeObject == 0) {
            throw new IllegalStateException("Muxer has been released!");
        }

        if (mState != MUXER_STATE_STARTED) {
            throw new IllegalStateException("Can't write, muxer is not started");
        }

        // nothing to write for an empty sample
        if (bufferInfo.size == 0) {
            return;
        }

        nativeWriteSampleData(mNativeObject, trackIndex, byteBuf, bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
    }
}
