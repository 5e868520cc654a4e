/*
 * Feeds one mixer track by decoding the file segment that covers a requested timeline time. Each
 * seekTo call picks the segment, maps the time into that file's trim window, opens or repositions
 * a SampleExtractor when needed, and pushes one compressed packet into an SZFfmpegAudio decoder,
 * whose PCM comes back through onAudioFrame and goes to the sink under this track's index. When no
 * segment covers the time, the file cannot be opened or nothing is read, a silence buffer is
 * queued instead. currentPath, seekPending and lastLocalPosition carry the reader's state between
 * calls.
 */
package com.dalveren.videorecorder.audioprocessor;

import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediasdk.mediautils.utils.CollectionsUtil;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.DeviceFilter;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FfmpegAudioProducer implements AudioProducer, SZFfmpegAudio.ISZFfmpegAuidoCallback {
    /**
     * Sorted by start time after every change; copy-on-write means iteration sees a fixed snapshot
     * while the list is edited.
     */
    private final CopyOnWriteArrayList<AudioSegment> segments = new CopyOnWriteArrayList<>();
    private SampleExtractor extractor;
    /**
     * Path of the file the extractor has open; null makes the next seekTo reopen it.
     */
    private String currentPath;
    private SZFfmpegAudio decoder;
    private int index;
    private long duration;
    private ByteBuffer packetBuffer;
    private MediaFormat format;
    private boolean seekPending = false;
    /**
     * The offset inside the trim window at the previous seekTo, used to detect a backward jump or
     * a wrap past the trim end.
     */
    private long lastLocalPosition = 0;
    private final AudioSink2 sink;
    private final ByteBuffer silenceBuffer;
    private final AudioConfig config;

    public FfmpegAudioProducer(AudioConfig config, List<AudioSegment> segmentList, AudioSink2 sink) {
        this.config = config;
        addSegments(segmentList);
        this.sink = sink;
        // allocateDirect zero-fills, so this holds 1024 frames of silence, 4096 bytes for 16-bit
        // stereo.
        silenceBuffer = ByteBuffer.allocateDirect(1024 * config.channelCount * config.bytesPerSample).order(ByteOrder.nativeOrder());
    }

    private boolean openFile(String path) {
        boolean success = true;
        try {
            MediaLog.d("AUDIO_DEBUG","set the path:" + path);
            // Every open replaces the extractor, but the decoder survives a change of file when
            // mime, sample rate and channel count match.
            if (extractor != null) {
                extractor.release();
            }
            extractor = new SampleExtractor(DeviceFilter.isDeviceListed());
            extractor.setDataSource(path);

            int audioTrackIndex = CodecUtils.findAudioTrack(extractor);
            if (audioTrackIndex < 0) {
                return false;
            }
            MediaFormat audioFormat = extractor.getTrackFormat(audioTrackIndex);
            if (audioFormat == null) {
                return false;
            }
            if (decoder == null) {
                decoder = createDecoder(audioFormat, config.sampleRate, config.channelCount);
                format = audioFormat;
            } else if (!isSameFormat(format, audioFormat)) {
                decoder.release();
                decoder = createDecoder(audioFormat, config.sampleRate, config.channelCount);
                format = audioFormat;
            }

            if (decoder == null) {
                return false;
            }
            int maxBufferSize = 4096;
            if (audioFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                maxBufferSize = audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            }
            // The packet buffer is at least 4096 bytes and is reallocated only when the needed
            // size changes.
            maxBufferSize = Math.max(maxBufferSize, 4096);
            if (packetBuffer == null || packetBuffer.capacity() != maxBufferSize) {
                packetBuffer = ByteBuffer.allocateDirect(maxBufferSize).order(ByteOrder.nativeOrder());
            }
            // 20毫秒的缓冲区
            duration = config.sampleRate * config.channelCount * 2 / 1000 * 20;
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Formats match when mime, sample rate and channel count are equal; other keys such as csd-0
     * are not compared.
     */
    private static boolean isSameFormat(MediaFormat format,MediaFormat afterformat) {
        if (format == null) return false;
        String afterMime =  format.getString(MediaFormat.KEY_MIME);
        int afterSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int afterChannelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        String beforeMime =  afterformat.getString(MediaFormat.KEY_MIME);
        int beforeSampleRate = afterformat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int beforeChannelCount = afterformat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        return afterMime.equals(beforeMime) &&
                afterSampleRate == beforeSampleRate &&
                afterChannelCount == beforeChannelCount;
    }

    /**
     * The decoder is asked for output at the configured rate and channel count, receives csd-0
     * setup data when present, and is started before it is returned; the result is null for an
     * empty or unmapped mime.
     */
    private SZFfmpegAudio createDecoder(MediaFormat format, int outSampleRate, int outChannelCount) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (TextUtils.isEmpty(mime)) {
            return null;
        }
        String codecName = getCodecName(mime);
        if (TextUtils.isEmpty(codecName)) {
            return null;
        }
        SZFfmpegAudio decoder = new SZFfmpegAudio(codecName, outSampleRate, outChannelCount);
        decoder.setCallback(FfmpegAudioProducer.this);
        ByteBuffer initialData = format.getByteBuffer("csd-0");
        if (initialData != null) {
            decoder.setInitialData(initialData);
        }
        decoder.start();
        return decoder;
    }

    /**
     * Only AAC and MPEG audio map to a decoder; any other mime makes openFile fail, and the track
     * then plays silence.
     */
    public static String getCodecName(String mime) {
        switch (mime) {
            case MediaFormat.MIMETYPE_AUDIO_AAC:
                return "aac";
            case MediaFormat.MIMETYPE_AUDIO_MPEG:
                return "mp3";
            default:
                return null;
        }
    }


    private AudioSegment findSegment(List<AudioSegment> segments, long micro) {
        for (int i = 0; i < segments.size(); i++) {
            AudioSegment audioSegment = segments.get(i);
            // Both ends are inclusive and the first match wins, so at a shared boundary or an
            // overlap the segment that starts earlier is used.
            if (audioSegment.startMicros <= micro && audioSegment.endMicros >= micro) {
                return audioSegment;
            }
        }
        return null;
    }

    private void produceOnePacket(String path, long micro) {
        if (TextUtils.isEmpty(path)) {
            MediaLog.w("SSZAudioProducer", "produceOnePacket, empty hit segmentPath");
            return;
        }
        // After a successful open, the recursive call finds currentPath matching and reads a
        // packet, so the recursion is one level deep.
        if (extractor == null || path == null || !path.equals(currentPath) || packetBuffer == null) {
            if (!openFile(path)) {
                sink.queueInput(silenceBuffer, micro, index);
                return;
            }
            currentPath = path;
            produceOnePacket(path, micro);
        } else {
            int readSize = extractor.readSampleData(packetBuffer, 0);
            long pts = extractor.getSampleTime();
            if (readSize > 0) {
                // The packet carries the file's own sample time as pts, not the timeline time.
                decoder.queueInputBuffer(packetBuffer, 0, readSize, pts, extractor.getSampleFlags());
                // 推进到下一帧
                extractor.advance();
            } else {
                sink.queueInput(silenceBuffer, micro, index);
            }
        }
    }

    public boolean isReady() {
        // Checks that every segment has a path, a non-negative start and an end after its start;
        // an empty list or any failing segment gives false.
        if (this.segments.size() == 0) {
            return false;
        }

        for (int index = 0; index < segments.size(); index++) {
            AudioSegment segment = segments.get(index);
            if (segment == null) {
                return false;
            }
            if (TextUtils.isEmpty(segment.path)) {
                return false;
            }
            if (segment.startMicros < 0) {
                return false;
            }
            if (segment.endMicros <= 0 || segment.endMicros <= segment.startMicros) {
                return false;
            }
        }
        return true;
    }

    public void setMuted(boolean isMute) {
        sink.setTrackMute(getIndex(), isMute);
    }

    public void addSegment(AudioSegment segment) {
        segments.add(segment);
        CollectionsUtil.sort(segments);
    }

    public void insertSegment(int index, AudioSegment segment) {
        // The index only places the segment before the sort, so the final order is by start time.
        segments.add(index, segment);
        CollectionsUtil.sort(segments);
    }

    /**
     * Clearing currentPath makes the next seekTo reopen the file.
     */
    public void setSegments(List<AudioSegment> segmentList) {
        this.segments.clear();
        this.segments.addAll(segmentList);
        CollectionsUtil.sort(this.segments);
        // 重受到提供列表中检索
        currentPath = null;
    }

    /**
     * Returns the list position the first segment with this path had, or -1; clearing currentPath
     * forces a reopen even if another segment uses the same file.
     */
    public int removeSegment(String path) {
        int index = -1;
        for (AudioSegment segment : segments) {
            if (path.equals(segment.path)) {
                index = segments.indexOf(segment);
                segments.remove(segment);
                break;
            }
        }
        if (path.equals(currentPath)) {
            currentPath = null;
        }
        return index;
    }

    public void flush() {
        if (decoder != null) {
            decoder.flush();
        }
    }

    public int getBitrate() {
        return config.getBitrate();
    }

    public int getIndex() {
        return index;
    }

    public void seekTo(long micro) {
        String hitPath = null;
        boolean hit = false;
        AudioSegment audioSegment = findSegment(segments, micro);
        // The trim window must be non-empty, which also keeps the modulo below from dividing by
        // zero; otherwise silence is queued.
        if (audioSegment != null && audioSegment.trimEndMicros > audioSegment.trimStartMicros) {
            hitPath = audioSegment.path;
            hit = true;
        }
        if (hit) {
            if (currentPath == null || !hitPath.equals(currentPath)) {
                openFile(hitPath);
                currentPath = hitPath;
                if (audioSegment.trimStartMicros > 0) {
                    // The timeline offset wraps inside the trim window: a segment starting at
                    // 2000000 with trim 1000000 to 4000000 and micro 7500000 gives 5500000 %
                    // 3000000 = 2500000, so the file is sought to 3500000. With trim start 0 no
                    // seek is made here.
                    extractor.seekTo(audioSegment.trimStartMicros + (micro - audioSegment.startMicros) % (audioSegment.trimEndMicros - audioSegment.trimStartMicros),0);
                }
            }

            // After a composer seek the reader is repositioned once, and the backward-jump check
            // starts again from 0.
            if (seekPending) {
                extractor.seekTo(audioSegment.trimStartMicros + (micro - audioSegment.startMicros) % (audioSegment.trimEndMicros - audioSegment.trimStartMicros), 0);
                long localPosition = (micro - audioSegment.startMicros) % (audioSegment.trimEndMicros - audioSegment.trimStartMicros);
                lastLocalPosition = 0;
                seekPending = false;
            }

            // An offset smaller than the previous one means the time moved backward or wrapped
            // past the trim end, so the reader is sought again below.
            long localPosition = (micro - audioSegment.startMicros) % (audioSegment.trimEndMicros - audioSegment.trimStartMicros);
            // (micro - audioSegment.startMicros)减去了左边界
            // 往返拖动时，小于上一次拖动的位置或者时间比结束时间大了。（单个audioSegment
            if (localPosition < lastLocalPosition || micro > audioSegment.endMicros) {
                if (currentPath == null) {
                    openFile(hitPath);
                    currentPath = hitPath;
                }
                extractor.seekTo(audioSegment.trimStartMicros + (micro - audioSegment.startMicros) % (audioSegment.trimEndMicros - audioSegment.trimStartMicros), 0);
            }
            lastLocalPosition = localPosition;
            // One packet per call; the composer calls again while this track's mixer cache stays
            // low.
            produceOnePacket(hitPath, micro);
        } else {
            // 静音
            sink.queueInput(silenceBuffer, micro, index);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setBitrate(int bitrate) {
        // Writes into the AudioConfig given to the constructor, so any other holder of that object
        // sees the change.
        config.setBitrate(bitrate);
    }

    /**
     * A byte count, not a time: openFile sets it to 20 ms of 16-bit PCM, 44100*2*2/1000*20 = 3520
     * for 44100 Hz stereo; it is 0 until a file opens, and the composer passes it to the mixer in
     * prepare.
     */
    public long getDuration() {
        return duration;
    }

    public void markSeekPending() {
        seekPending = true;
    }

    public void addSegments(List<AudioSegment> audioSegmentList) {
        this.segments.addAll(audioSegmentList);
        CollectionsUtil.sort(segments);
    }

    @Override
    public void onAudioFrame(long dataAddress, int bufferSize, long pts,int index) {
        // The callback's index argument is not used; the track index the composer assigned is used
        // instead.
        sink.queueDirectInput(dataAddress, bufferSize, pts, this.index);
    }

    @Override
    public void onAudioOutputFormatChange(int sampleRate, int channel) {
        MediaLog.d("AUDIO_DEBUG", "onAudioOutputFormatChange sampleRate:" + sampleRate + " ,channelCount:" + channel);
    }

    public void release() {
        // The extractor is released before the decoder; an exception is logged, and any field not
        // yet reached keeps its old value.
        try {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            if (decoder != null) {
                decoder.stop();
                decoder.release();
                decoder = null;
            }
        } catch (Exception e) {
            MediaLog.d("SSZAudioProducer", "AudioCopyWorker release error!");
        }
    }
}
