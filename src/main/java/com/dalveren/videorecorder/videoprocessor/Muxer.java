package com.dalveren.videorecorder.videoprocessor;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Writes the encoded tracks of one output into an MP4. The encoders add their tracks when their
 * formats are known; samples that come before every expected track is there wait in memory, so
 * that the file starts with all of them (if the awaited track has not come after
 * MAX_WAITING_SAMPLES samples, the file is started without it). makeFaststart() moves the index
 * (moov) before the media data, so that playback can start while the file downloads.
 */
public class Muxer {

    private static final String TAG = "Muxer";
    static final int MAX_WAITING_SAMPLES = 120;

    private final String outputPath;
    private final boolean audioExpected;
    private final MediaMuxer mediaMuxer;
    private final EnumMap<SampleType, Integer> tracks = new EnumMap<>(SampleType.class);
    private final List<WaitingSample> waiting = new ArrayList<>();
    private boolean started;
    private boolean stopped;
    private boolean released;

    private static final class WaitingSample {
        final SampleType type;
        final ByteBuffer data;
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        WaitingSample(SampleType type, ByteBuffer source, MediaCodec.BufferInfo sourceInfo) {
            this.type = type;
            ByteBuffer copy = source.duplicate();
            copy.limit(sourceInfo.offset + sourceInfo.size).position(sourceInfo.offset);
            data = ByteBuffer.allocate(sourceInfo.size);
            data.put(copy).flip();
            info.set(0, sourceInfo.size, sourceInfo.presentationTimeUs, sourceInfo.flags);
        }
    }

    /**
     * @param useFfmpeg      write with the ffmpeg muxer (not in this build: MediaMuxer writes)
     * @param hardwareAccel  the tracks come from hardware encoders
     * @param outputPath     the MP4 to write
     * @param copiesAudio    the source's audio is copied into the output
     * @param audioExpected  an audio track is added besides the video
     * @throws UncheckedIOException when the output file cannot be opened (the transcode director
     *                              makes it without a handler; the processors catch every exception)
     */
    public Muxer(boolean useFfmpeg, boolean hardwareAccel, String outputPath, boolean copiesAudio,
                 boolean audioExpected) {
        this.outputPath = outputPath;
        this.audioExpected = audioExpected;
        try {
            this.mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        MediaLog.d(TAG, "Muxer: ffmpeg = " + useFfmpeg + " hardware = " + hardwareAccel
                + " copiesAudio = " + copiesAudio + " audio = " + audioExpected + " path = " + outputPath);
    }

    public synchronized void addTrack(MediaFormat format, SampleType type) {
        if (started || tracks.containsKey(type)) {
            MediaLog.w(TAG, "addTrack: " + type + " comes too late or twice");
            return;
        }
        tracks.put(type, mediaMuxer.addTrack(format));
        if (tracks.containsKey(SampleType.VIDEO) && (!audioExpected || tracks.containsKey(SampleType.AUDIO))) {
            start();
        }
    }

    private void start() {
        mediaMuxer.start();
        started = true;
        for (WaitingSample sample : waiting) {
            Integer track = tracks.get(sample.type);
            if (track != null) {
                mediaMuxer.writeSampleData(track, sample.data, sample.info);
            }
        }
        waiting.clear();
    }

    public synchronized void writeSampleData(SampleType type, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (stopped || info.size <= 0 || !tracks.containsKey(type)) {
            return;
        }
        if (!started) {
            waiting.add(new WaitingSample(type, buffer, info));
            if (waiting.size() >= MAX_WAITING_SAMPLES) {
                start();
            }
            return;
        }
        mediaMuxer.writeSampleData(tracks.get(type), buffer, info);
    }

    public void writeSample(SampleType type, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        writeSampleData(type, buffer, info);
    }

    /**
     * Finishes the file.
     */
    public synchronized void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        if (!started && !tracks.isEmpty()) {
            start();
        }
        if (started) {
            mediaMuxer.stop();
        }
        release();
    }

    /**
     * Ends without a file: what was written is deleted.
     */
    public synchronized void cancel() {
        stopped = true;
        try {
            if (started) {
                mediaMuxer.stop();
            }
        } catch (IllegalStateException e) {
            MediaLog.w(TAG, "cancel: " + e.getMessage());
        }
        release();
        new File(outputPath).delete();
    }

    public void abort() {
        cancel();
    }

    public synchronized void release() {
        if (!released) {
            released = true;
            mediaMuxer.release();
        }
    }

    /**
     * Moves the finished file's moov atom before its media data (shifting the chunk offsets it
     * holds); true when the file is then in that order.
     */
    public boolean makeFaststart() throws IOException {
        return makeFaststart(new File(outputPath));
    }

    static boolean makeFaststart(File file) throws IOException {
        long moovStart = -1;
        long moovSize = 0;
        long firstMdat = -1;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long pos = 0;
            long length = in.length();
            while (pos + 8 <= length) {
                in.seek(pos);
                long size = in.readInt() & 0xFFFFFFFFL;
                int type = in.readInt();
                if (size == 1) {
                    size = in.readLong();
                } else if (size == 0) {
                    size = length - pos;
                }
                if (size < 8) {
                    return false;
                }
                if (type == fourCC("moov")) {
                    moovStart = pos;
                    moovSize = size;
                } else if (type == fourCC("mdat") && firstMdat < 0) {
                    firstMdat = pos;
                }
                pos += size;
            }
            if (moovStart < 0 || firstMdat < 0) {
                return false;
            }
            if (moovStart < firstMdat) {
                return true;
            }
            byte[] moov = new byte[(int) moovSize];
            in.seek(moovStart);
            in.readFully(moov);
            ByteBuffer atom = ByteBuffer.wrap(moov).order(ByteOrder.BIG_ENDIAN);
            shiftChunkOffsets(atom, 8, moov.length, moovSize);

            File tmp = new File(file.getPath() + ".faststart");
            try (RandomAccessFile out = new RandomAccessFile(tmp, "rw")) {
                out.setLength(0);
                copy(in, out, 0, firstMdat);
                out.write(moov);
                copy(in, out, firstMdat, moovStart - firstMdat);
                copy(in, out, moovStart + moovSize, length - moovStart - moovSize);
            }
            if (!file.delete()) {
                tmp.delete();
                return false;
            }
            if (!tmp.renameTo(file)) {
                MediaLog.w(TAG, "makeFaststart: output kept at " + tmp.getPath());
                return false;
            }
            return true;
        }
    }

    private static void copy(RandomAccessFile in, RandomAccessFile out, long from, long count) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        in.seek(from);
        while (count > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
            if (n < 0) {
                throw new IOException("short file");
            }
            out.write(buffer, 0, n);
            count -= n;
        }
    }

    /**
     * Adds delta to every entry of the stco/co64 atoms inside [start, end) of the moov.
     */
    private static void shiftChunkOffsets(ByteBuffer moov, int start, int end, long delta) throws IOException {
        int pos = start;
        while (pos + 8 <= end) {
            int size = moov.getInt(pos);
            int type = moov.getInt(pos + 4);
            if (size < 8 || pos + size > end) {
                throw new IOException("bad atom in moov");
            }
            if (type == fourCC("trak") || type == fourCC("mdia") || type == fourCC("minf") || type == fourCC("stbl")) {
                shiftChunkOffsets(moov, pos + 8, pos + size, delta);
            } else if (type == fourCC("stco")) {
                int count = moov.getInt(pos + 12);
                for (int i = 0; i < count; i++) {
                    int at = pos + 16 + i * 4;
                    long offset = (moov.getInt(at) & 0xFFFFFFFFL) + delta;
                    if (offset > 0xFFFFFFFFL) {
                        throw new IOException("chunk offset overflow");
                    }
                    moov.putInt(at, (int) offset);
                }
            } else if (type == fourCC("co64")) {
                int count = moov.getInt(pos + 12);
                for (int i = 0; i < count; i++) {
                    int at = pos + 16 + i * 8;
                    moov.putLong(at, moov.getLong(at) + delta);
                }
            }
            pos += size;
        }
    }

    private static int fourCC(String name) {
        return (name.charAt(0) << 24) | (name.charAt(1) << 16) | (name.charAt(2) << 8) | name.charAt(3);
    }
}
