/*
 * Measures a source audio file and pads AAC audio with generated silence, writing raw ADTS frames
 * straight to disk. fillOriginalAudioInfo reads track bit rate and duration into a result record
 * and appends silence to that same file when it is shorter than the video.
 * fillAudioInfoInFrontSilence builds a silent lead-in in a temporary file, appends the existing
 * mix after it and moves the result onto the mix path. Both rely on writeSilenceAac, which encodes
 * one silent frame with the native encoder and repeats it; findAudioTrackFormat and appendFile are
 * helpers for these steps.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.utils.IOUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaUtils;
import com.dalveren.sz.videoutils.SSZEncoderUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class CompressAudioUtils {

    /**
     * Returns early and leaves resultFile untouched when the path is empty or the file is absent;
     * otherwise the path is stored before parsing, so it is kept even if extraction fails.
     */
    public static void fillOriginalAudioInfo(SSZMediaResultFile resultFile, String originalAudioPath) {
        if (resultFile == null || TextUtils.isEmpty(originalAudioPath)) return;

        if (!new File(originalAudioPath).exists()) return;

        resultFile.originalVideoAudioPath = originalAudioPath;

        MediaExtractor extractor = null;
        long duration = 0;
        int biteRate = 0;
        MediaFormat format = null;
        if (!TextUtils.isEmpty(originalAudioPath)) {
            try {
                extractor = new MediaExtractor();
                extractor.setDataSource(originalAudioPath);
                // Stops at the first audio track, so format then holds that track's format, which
                // the silence writer below reads for sample rate, channels and profile.
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    format = extractor.getTrackFormat(i);
                    if (MediaUtils.isAudioFormat(extractor.getTrackFormat(i))) {
                        if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                            biteRate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                        } else {
                            // Without a bit-rate key, 96 * 1024 = 98304 is assumed, the same
                            // default writeSilenceAac uses.
                            biteRate = 96 * 1024;
                        }
                        extractor.selectTrack(i);//选择音轨
                        if (format.containsKey(MediaFormat.KEY_DURATION))
                            duration = TimeUnit.MICROSECONDS.toMillis(format.getLong(MediaFormat.KEY_DURATION));
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (extractor != null) extractor.release();
            }
        }
        int originalVideoAudioBitRate = biteRate;
        resultFile.originalVideoAudioBitRate = originalVideoAudioBitRate;
        // The target is at least 3000: a 2000 video still pads to 3000, and a 10000 video whose
        // audio lasts 8000 gets silence appended until 10000.
        final long minDuration = 3000L;
        long maxduration = Math.max(minDuration, resultFile.videoDuration);
        if (duration < maxduration) {
            duration = writeSilenceAac(format, originalAudioPath, duration, maxduration);
            // Once padding is attempted, the recorded duration is the target whatever
            // writeSilenceAac returned, including the unchanged value it gives on failure.
            duration = maxduration;
        }
        resultFile.originalVideoAudioDuration = duration;
    }

    /**
     * Leaves at mixPath durationMs of silence followed by the former mix contents; when mixPath is
     * absent, the format comes from path and the silent file alone becomes mixPath.
     */
    public static void fillAudioInfoInFrontSilence(String path, String tempPath, long durationMs, String mixPath) {
        File mixFile = new File(mixPath);
        if (mixFile.exists()) {
            path = mixPath;
        }
        if (TextUtils.isEmpty(path)) return;
        MediaFormat format = findAudioTrackFormat(path);
        File tempFile = new File(tempPath);
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Nothing is written if the temp file could not be created or no audio track format was
        // found.
        if (!tempFile.exists() || format == null) return;
        writeSilenceAac(format, tempPath, 0, durationMs);
        boolean canMge = true;
        if (mixFile.exists()) {
            MediaLog.d("SSZMediaCompressAudioUtils", "fillAudioInfoInFrontSilence musicFile.exists() = " + mixFile.exists());
            // A failed append leaves canMge false, so the original mix is kept and the temp file
            // is not renamed.
            canMge = appendFile(tempPath, mixPath);
        }
        MediaLog.d("SSZMediaCompressAudioUtils", "fillAudioInfoInFrontSilence needMerge = " + canMge);
        if (canMge) {
            if (mixFile.exists()) {
                mixFile.delete();
            }
            tempFile.renameTo(new File(mixPath));
        }
    }

    /**
     * Returns the first track the media check accepts as audio, or null when no track matches or
     * the source cannot be opened; the extractor is released in every case.
     */
    public static MediaFormat findAudioTrackFormat(String path) {
        MediaExtractor mediaExtractor = null;
        MediaFormat audioTrackFormat = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(path);
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                // the track's format is still returned if the audio check below throws
                audioTrackFormat = mediaFormat;
                if (MediaUtils.isAudioFormat(mediaExtractor.getTrackFormat(i))) {
                    break;
                }
                audioTrackFormat = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
        }
        return audioTrackFormat;
    }


    /**
     * Appends to outPcmPath copies of one encoded silent AAC frame, each behind a 7-byte ADTS
     * header, until duration reaches totalDuration, and returns the reached duration. A null
     * format or any exception returns currentDuration, though frames already written stay in the
     * file.
     */
    public static long writeSilenceAac(MediaFormat format, String outPcmPath, long currentDuration, long totalDuration) {
        if (format == null) {
            return currentDuration;
        }
        long duration = currentDuration;
        long aacHandler = 0;
        try {
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            int originalVideoAudioBitRate = format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 96 * 1024;
            final long MICROS_PER_SECOND = 1000 * 1024;

            // Integer division: at 44100 Hz, 1024000 / 44100 = 23, so padding from 0 to 3000
            // writes 131 frames, since 130 * 23 = 2990 is still short.
            long audioPcmPerFrameMicros = MICROS_PER_SECOND / sampleRate;
            // The zero-filled input is 2048 bytes per channel, for example 4096 for stereo, and
            // encodes to silence.
            int pcmPerFrameSize = 2 * 512 * 2 * channelCount;
            ByteBuffer pcmBuffer = ByteBuffer.allocateDirect(pcmPerFrameSize);
            for (int i = 0; i < pcmPerFrameSize; i++) {
                pcmBuffer.put((byte) 0);
            }
            pcmBuffer.rewind();
            MediaCodec.BufferInfo encodeBufferInfo = new MediaCodec.BufferInfo();
            int maxBufferSize = 2 * 768 * channelCount;
            ByteBuffer aacBuffer = ByteBuffer.allocateDirect(maxBufferSize);
            aacHandler = SSZEncoderUtils.aacOpen(sampleRate, channelCount, originalVideoAudioBitRate);
            // Only this one frame is encoded; its bytes are reused for every frame written below.
            int encodeBufferSize = SSZEncoderUtils.aacSoftEncodeDirectBuffer(aacHandler, encodeBufferInfo, aacBuffer, pcmBuffer, 0, pcmPerFrameSize, 0);
            aacBuffer.position(encodeBufferInfo.offset);
            aacBuffer.limit(encodeBufferInfo.offset + encodeBufferInfo.size);

            byte[] header = new byte[7];
            //填充ADTS头部
            int profile = format.containsKey(MediaFormat.KEY_AAC_PROFILE) ? format.getInteger(MediaFormat.KEY_AAC_PROFILE) : MediaCodecInfo.CodecProfileLevel.AACObjectLC;
            int sampleRateIndex = getSampleRateIndex(sampleRate);//采样率下表
            // ADTS frame length includes the header, so a 300-byte encoded frame gives 307.
            int frameLength = encodeBufferSize + 7;
            // Bytes 0 and 1 hold the sync word, MPEG-4 and no CRC; byte 2 packs profile minus one,
            // the sample-rate index and the high channel bit.
            header[0] = (byte) 0xFF;
            header[1] = (byte) 0xF1;
            header[2] = (byte) (((profile - 1) << 6) + (sampleRateIndex << 2) + (channelCount >> 2));
            // The 13-bit length spans bytes 3 to 5: for 307, byte 3 gets the channel bits plus 307
            // >> 11 = 0, byte 4 gets 38, byte 5 gets (3 << 5) + 0x1F = 127.
            header[3] = (byte) (((channelCount & 3) << 6) + (frameLength >> 11));
            header[4] = (byte) ((frameLength & 0x7FF) >> 3);
            header[5] = (byte) (((frameLength & 7) << 5) + 0x1F);
            header[6] = (byte) 0xFC;

            // Append mode puts the silence after existing content; the stream is closed even when
            // a write fails.
            FileOutputStream fileOutputStream = new FileOutputStream(outPcmPath, true);
            try {
                while (duration < totalDuration) {
                    duration += audioPcmPerFrameMicros;
                    fileOutputStream.write(header);
                    fileOutputStream.write(aacBuffer.array(), aacBuffer.arrayOffset(), encodeBufferSize);
                }
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            duration = currentDuration;
        } finally {
            // The native handle is closed whenever it was opened, on success and on failure alike.
            if (aacHandler != 0) {
                SSZEncoderUtils.aacClose(aacHandler);
            }
        }
        return duration;
    }


    /**
     * Copies all of mixPath onto the end of sourcePath in 1024-byte chunks; returns true only if
     * the whole copy finishes, and closes both streams either way.
     */
    public static boolean appendFile(String sourcePath, String mixPath) {
        boolean result = false;
        FileOutputStream fileOutputStream = null;
        FileInputStream fileinputStream = null;
        try {
            fileOutputStream = new FileOutputStream(sourcePath, true);
            fileinputStream = new FileInputStream(mixPath);
            byte[] temp = new byte[1024];
            int length;
            while ((length = fileinputStream.read(temp)) != -1) {
                fileOutputStream.write(temp, 0, length);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            IOUtils.close(fileOutputStream);
            IOUtils.close(fileinputStream);
        }
        return result;
    }

    /**
     * Maps a rate to its ADTS sampling-frequency index; any unlisted rate falls back to 4, the
     * index for 44100.
     */
    private static int getSampleRateIndex(int sampleRate) {
        switch (sampleRate) {
            case 96000:
                return 0;
            case 88200:
                return 1;
            case 64000:
                return 2;
            case 48000:
                return 3;
            case 44100:
                return 4;
            case 32000:
                return 5;
            case 24000:
                return 6;
            case 22050:
                return 7;
            case 16000:
                return 8;
            case 12000:
                return 9;
            case 11025:
                return 10;
            case 8000:
                return 11;
            default:
                return 4;
        }
    }

}
