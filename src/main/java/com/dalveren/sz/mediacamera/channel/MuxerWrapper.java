package com.dalveren.sz.mediacamera.channel;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.dalveren.sz.mediacamera.contracts.channel.RecordCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The MP4 writer of one camera recording (MediaMuxer). Tracks are added before start(), which
 * opens a temporary file (the output path is known only at the end); samples are written by the
 * index addTrack answered. The video samples' times are reported to the record callback as the
 * recorded length. finishOutput() ends the file and moves it to the output path, reported as the
 * saved segment; release() drops a file that was not finished.
 */
public class MuxerWrapper {

    private static final String TAG = "MuxerWrapper";

    private RecordCallback callback;
    private String outputPath;
    private final List<MediaFormat> formats = new ArrayList<>();
    private int[] muxerTracks;
    private int videoTrack = -1;
    private MediaMuxer muxer;
    private File tempFile;
    private boolean started;
    private long firstVideoPtsUs = -1;
    private long lastVideoPtsUs = -1;

    public MuxerWrapper(RecordCallback callback) {
        this.callback = callback;
    }

    public synchronized void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public synchronized void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /** Answers the track's index for writeSampleData, -1 once started. */
    public synchronized int addTrack(MediaFormat format) {
        if (started) {
            return -1;
        }
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (videoTrack < 0 && mime != null && mime.startsWith("video/")) {
            videoTrack = formats.size();
        }
        formats.add(format);
        return formats.size() - 1;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        try {
            tempFile = File.createTempFile("record", ".mp4");
            muxer = new MediaMuxer(tempFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxerTracks = new int[formats.size()];
            for (int i = 0; i < formats.size(); i++) {
                muxerTracks[i] = muxer.addTrack(formats.get(i));
            }
            muxer.start();
            started = true;
            firstVideoPtsUs = -1;
            lastVideoPtsUs = -1;
            if (callback != null) {
                callback.onRecordStarted(tempFile.getPath());
            }
        } catch (IOException e) {
            MediaLog.e(TAG, "start: " + e);
            releaseMuxer();
            if (callback != null) {
                callback.onRecordIOException(e);
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            MediaLog.e(TAG, "start: " + e);
            releaseMuxer();
            if (callback != null) {
                callback.onRecordIllegalArgumentException(new IllegalArgumentException(e.getMessage(), e));
            }
        }
    }

    public synchronized void writeSampleData(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (!started || track < 0 || track >= muxerTracks.length || info.size <= 0) {
            return;
        }
        try {
            muxer.writeSampleData(muxerTracks[track], buffer, info);
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onRecordIllegalArgumentException(e);
            }
            return;
        }
        if (track == videoTrack) {
            if (firstVideoPtsUs < 0) {
                firstVideoPtsUs = info.presentationTimeUs;
            }
            lastVideoPtsUs = info.presentationTimeUs;
            long recordedMs = (lastVideoPtsUs - firstVideoPtsUs) / 1000;
            if (callback != null) {
                callback.onRecordTimestamp(info.presentationTimeUs, (int) recordedMs);
                callback.onRecordedFrame(recordedMs);
            }
        }
    }

    /** Ends the file (it stays in the temporary place until finishOutput). */
    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        try {
            muxer.stop();
        } catch (IllegalStateException e) {
            MediaLog.w(TAG, "stop: " + e.getMessage());
        }
        releaseMuxer();
    }

    private void releaseMuxer() {
        if (muxer != null) {
            muxer.release();
            muxer = null;
        }
    }

    /** Ends the file and moves it to the output path; false without a file or path, or when the move fails. */
    public synchronized boolean finishOutput() {
        stop();
        if (tempFile == null || !tempFile.exists() || outputPath == null) {
            return false;
        }
        File output = new File(outputPath);
        if (!tempFile.renameTo(output)) {
            try (InputStream in = new FileInputStream(tempFile); OutputStream out = new FileOutputStream(output)) {
                byte[] chunk = new byte[64 * 1024];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    out.write(chunk, 0, n);
                }
            } catch (IOException e) {
                if (callback != null) {
                    callback.onRecordIOException(e);
                }
                return false;
            }
            tempFile.delete();
        }
        tempFile = null;
        if (callback != null) {
            callback.onRecordSegmentSaved(outputPath, firstVideoPtsUs, lastVideoPtsUs,
                    Math.max(0, lastVideoPtsUs - firstVideoPtsUs));
        }
        return true;
    }

    public synchronized void release() {
        stop();
        if (tempFile != null) {
            tempFile.delete();
            tempFile = null;
        }
        formats.clear();
        videoTrack = -1;
    }
}
