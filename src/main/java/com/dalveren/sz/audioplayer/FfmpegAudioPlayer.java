/*
 * Plays MP3 or AAC audio by reading compressed samples with a SampleExtractor, decoding them with
 * SZFfmpegAudio and writing the PCM to an AudioPlayer2 sink. setUp reads the audio track's format
 * and sizes the input buffer. It then starts the decoder with this object as its callback and
 * starts the sink at the source's own rate and channel count. Each feed call pushes at most one
 * sample into the decoder while little audio is buffered. Decoded frames come back through
 * onAudioFrame and go straight to the sink.
 */
package com.dalveren.sz.audioplayer;

import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.DeviceFilter;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;
import com.dalveren.videorecorder.videoprocessor.internal.audioplay.AudioPlayer2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FfmpegAudioPlayer implements SZFfmpegAudio.ISZFfmpegAuidoCallback, AudioPlayer {

    private final String sourcePath;
    private final AudioMediaPlayer.PlaybackListener listener;
    /**
     * When set, input restarts from the beginning when it runs out instead of ending.
     */
    private boolean looping;
    private SampleExtractor extractor;
    /**
     * Filled by setUp from the track format. The output values copy the input ones before being
     * given to the decoder and the sink.
     */
    int channelCount = -1;
    int pcmEncoding = -1;
    int sampleRate;
    int outputChannelCount = -1;
    int outputSampleRate;
    private AudioPlayer2 audioPlayer;

    private SZFfmpegAudio ffmpegDecoder;
    private boolean inputEnded = false;
    private ByteBuffer inputBuffer;
    /**
     * Bytes of 16-bit PCM per millisecond of output, truncated. It sizes the sink and sets the
     * buffering threshold in feed.
     */
    private int bytesPerMillisecond;
    private int trackIndex;


    public FfmpegAudioPlayer(String path, AudioMediaPlayer.PlaybackListener listener, boolean looping) {
        sourcePath = path;
        this.listener = listener;
        this.looping = looping;
    }

    /**
     * Returns null for a MIME type with no FFmpeg mapping, so setUp reports an error. If starting
     * fails, stop and release are each attempted with their own errors ignored, and the original
     * exception is rethrown.
     */
    private SZFfmpegAudio createFfmpegDecoder(MediaFormat format, int outputSampleRate, int outputChannelCount) throws IOException {
        String mime = format.getString("mime");
        String ffmpegFormat = mimeToFfmpegFormat(mime);
        if (TextUtils.isEmpty(ffmpegFormat)) {
            return null;
        } else {
            SZFfmpegAudio ffmpegDecoder = new SZFfmpegAudio(ffmpegFormat, outputSampleRate, outputChannelCount);
            try {
                ffmpegDecoder.setCallback(this);
                // csd-0 carries the container's codec-specific data and must reach the decoder
                // before it starts.
                ByteBuffer csd = format.getByteBuffer("csd-0");
                if (csd != null) {
                    ffmpegDecoder.setInitialData(csd);
                }
                ffmpegDecoder.start();
            } catch (Exception e) {
                try {
                    ffmpegDecoder.stop();
                } catch (Exception ignored) {
                }
                try {
                    ffmpegDecoder.release();
                } catch (Exception ignored) {
                }
                throw e;
            }
            return ffmpegDecoder;
        }
    }

    /**
     * Only MP3 and AAC map to a decoder name; any other type gives null. A null mimeType throws
     * NullPointerException from the string switch, which setUp catches and reports through
     * onError.
     */
    public static String mimeToFfmpegFormat(String mimeType) {
        switch (mimeType) {
            case "audio/mpeg":
                return "mp3";
            case "audio/mp4a-latm":
                return "aac";
            default:
                return null;
        }
    }

    private void feedInput() {
        if (inputEnded) {
            return;
        }

        // readSampleData gives a negative size when no sample is available, and then nothing is
        // queued.
        int sampleSize = extractor.readSampleData(this.inputBuffer, 0);
        long presentationTimeUs = extractor.getSampleTime();
        if (sampleSize >= 0) {
            ffmpegDecoder.queueInputBuffer(inputBuffer, 0, sampleSize, presentationTimeUs, extractor.getSampleFlags());
        }

        // advance returning false marks the end of input. With looping, the extractor rewinds to 0
        // and input stays open, but onInputEnded still fires on every wrap.
        if (!extractor.advance()) {
            inputEnded = true;
            if (looping) {
                extractor.seekTo(0, 0);
                inputEnded = false;
            }

            if (this.listener != null) {
                this.listener.onInputEnded();
            }
        }
    }

    private void flushAudio() {
        if (audioPlayer != null) {
            audioPlayer.flush();
        }
    }

    @Override
    public boolean setUp() {
        try {
            // Each failure calls onError and returns false, so AudioMediaPlayer can fall back to
            // the MediaCodec player.
            extractor = new SampleExtractor(DeviceFilter.isDeviceListed());
            extractor.setDataSource(sourcePath);
            trackIndex = CodecUtils.getAudioTrackIndex(extractor);
            if (trackIndex < 0) {
                if (this.listener != null) {
                    this.listener.onError();
                }
                return false;
            }
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            if (format == null) {
                if (this.listener != null) {
                    this.listener.onError();
                }
                return false;
            } else {
                channelCount = format.getInteger("channel-count");
                // 2 is 16-bit PCM among Android's AudioFormat encodings; it is used when the
                // format has no pcm-encoding key.
                pcmEncoding = 2;
                if (format.containsKey("pcm-encoding")) {
                    pcmEncoding = format.getInteger("pcm-encoding");
                }
                sampleRate = format.getInteger("sample-rate");
                outputChannelCount = channelCount;
                outputSampleRate = sampleRate;
                // Falls back to 64 KiB when the format gives no max-input-size.
                int inputSize = format.containsKey("max-input-size") ? format.getInteger("max-input-size") : 65536;
                this.inputBuffer = ByteBuffer.allocateDirect(inputSize).order(ByteOrder.nativeOrder());
                ffmpegDecoder = createFfmpegDecoder(format, outputSampleRate, outputChannelCount);
                if (ffmpegDecoder == null) {
                    if (this.listener != null) {
                        this.listener.onError();
                    }
                    return false;
                } else {
                    //byte per second
                    int bytesPerSecond = 2 * outputChannelCount * outputSampleRate;
                    bytesPerMillisecond = bytesPerSecond / 1000;
                    audioPlayer = new AudioPlayer2(outputSampleRate, outputChannelCount, bytesPerMillisecond * 1024);
                    audioPlayer.start();

                    return true;
                }
            }
        } catch (Exception e) {
            MediaLog.d("SSZAudioFfmpegPlayer", "AudioReencodeUltraWorker setUp with Exception:" + e.getMessage());
            if (this.listener != null) {
                this.listener.onError();
            }
            return false;
        }
    }

    @Override
    public void feed() {
        // decode only while less than about 128 ms of audio is buffered
        if (audioPlayer.getBufferedBytes() < bytesPerMillisecond * 128) {
            feedInput();
        }

        flushAudio();
    }

    @Override
    public long getCurrentPosition() {
        return audioPlayer.getCurrentPosition();
    }


    @Override
    public boolean isEnded() {
        // Both conditions are needed because input can end while the sink still holds audio. With
        // looping, inputEnded is reset on each wrap, so this stays false.
        return inputEnded && audioPlayer.isDrained();
    }

    @Override
    public void release() {
        // Runs extractor, then decoder, then sink. An exception in any step is logged and the
        // later steps are skipped.
        try {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            if (ffmpegDecoder != null) {
                ffmpegDecoder.stop();
                ffmpegDecoder.release();
                ffmpegDecoder = null;
            }
            if (audioPlayer != null) {
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = null;
            }
        } catch (Exception e) {
            MediaLog.d("SSZAudioFfmpegPlayer", "AudioCopyWorker release error!");
        }
    }

    @Override
    public void seekTo(long timeMs) {
        // Buffered audio from the old position is dropped first. Clearing inputEnded lets feed
        // pull samples again after a stream has reached its end.
        if (audioPlayer != null) {
            audioPlayer.reset();
        }

        if (extractor != null) {
            inputEnded = false;
            extractor.seekTo(TimeUnit.MILLISECONDS.toMicros(timeMs), 0);
            if (this.listener != null) {
                this.listener.onSeekCompleted();
            }
        }
    }

    @Override
    public void onAudioFrame(final long buffer, final int size, long presentationTimestampUs, int channelCount) {
        audioPlayer.writeNativeBuffer(buffer, 0, size, presentationTimestampUs);
    }

    @Override
    public void onAudioOutputFormatChange(final int sampleRate, final int channelCount) {
        MediaLog.d("VIVIEN", "AudioOutputFormatChange:" + sampleRate + " channelCount:" + channelCount);
    }

}
