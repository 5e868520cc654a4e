/*
 * Mixes the PCM of several producers in a native mixer and hands the result to one consumer,
 * tracking position in microseconds counted from startMicros. prepare must run first: it creates
 * the mixer, gives each producer a track index and opens the consumer. Each readAudio call asks
 * producers whose mixer cache is low for more audio at the current timestamp; the mixer is fed
 * through queueInput and queueDirectInput, and mixNextChunk pulls mixed bytes and advances
 * position by the duration the consumer accepted.
 */
package com.dalveren.videorecorder.audioprocessor;

import android.util.SparseIntArray;

import com.dalveren.sz.mediasdk.medianative.SSZMediaAudioMix;
import com.dalveren.sz.mediasdk.medianative.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultAudioComposer implements AudioComposer {
    private static final String TAG = "f";
    /**
     * Direct buffer whose bytes from position to limit are mixed audio the consumer has not yet
     * taken; the mixer writes new bytes after the limit.
     */
    private ByteBuffer outputBuffer;
    private final List<AudioProducer> producers = new ArrayList<>();
    /**
     * Maps a track index to its last set volume, used to restore the track on unmute.
     */
    private final SparseIntArray volumes = new SparseIntArray();
    private long startMicros;
    private long endMicros;
    private long position = 0;   // pts = startMicroTime + position
    private boolean looping = false;
    private SSZMediaAudioMix mixer;
    private AudioConsumer consumer;

    public DefaultAudioComposer(AudioConsumer consumer, long startMs, long endMs, AudioProducer... producers) {
        this.consumer = consumer;
        Collections.addAll(this.producers, producers);
        this.endMicros = TimeUnit.MILLISECONDS.toMicros(endMs);
        this.startMicros = TimeUnit.MILLISECONDS.toMicros(startMs);
    }

    private boolean mixNextChunk() {
        if (mixer == null) {
            return false;
        }

        int result = mixer.queueOutputBuffer(outputBuffer, outputBuffer.limit());
        if (result == -4) {
            // ended
            return false;
        }
        outputBuffer.limit(outputBuffer.limit() + result);
        final int needConsumeSize = outputBuffer.remaining();
        final int consumed = consumer.consume(outputBuffer, outputBuffer.position(), needConsumeSize, position);
        // Converts the accepted bytes to microseconds: 4096 bytes of 16-bit stereo at 44100 Hz is
        // 4096*1000/176400 ≈ 23.22 ms, giving 23219.
        long consumedPlayTime = (long) (((float) consumed * 1000.0f / (consumer.getChannelCount() * consumer.getBytesPerSample() * consumer.getSampleRate())) * 1000.0f);
        position += consumedPlayTime;
        // The unconsumed tail is moved to offset 0, so the next mix appends right after it and no
        // audio is lost or played twice.
        if (consumed < needConsumeSize) {
            final int movedSize = needConsumeSize - consumed;
            SSZMediaNativeUtils.directBufferMoveData(outputBuffer, outputBuffer.position() + consumed, movedSize, 0);
            outputBuffer.position(0);
            outputBuffer.limit(movedSize);
        } else {
            outputBuffer.position(0);
            outputBuffer.limit(0);
        }
        return true;
    }

    public void queueInput(ByteBuffer byteBuffer, long pts, int index) {
        if (mixer != null) {
            // The pts argument is not used, and the whole capacity of the buffer is queued rather
            // than its remaining bytes.
            mixer.queueInputBuffer(byteBuffer, 0, byteBuffer == null ? 0 : byteBuffer.capacity(), index);
        }
    }

    public long readAudio() {
        // 对每个track都获取有没有数据。
        if (position >= endMicros) {
            // Past the end the consumer is drained first: while it has pending data, an empty
            // consume keeps playback running and startMicros + endMicros is returned without
            // mixing; once drained, position wraps to 0 when looping or stays at endMicros.
            if (consumer.getPendingCount() == 0) {
                // 所有数据都处理过了
                if (looping) {
                    position = 0;
                } else {
                    position = endMicros;
                }
                consumer.flush();
            } else {
                consumer.consume(null, 0, 0, position);
                return startMicros + endMicros;
            }
        }

        // Producers are asked only while the consumer has room, and only those with at most 8192
        // bytes cached in the mixer, each for the absolute time startMicros + position.
        if (producers.size() > 0 && consumer.isReady()) {
            for (int i = 0; i < producers.size(); i++) {
                AudioProducer provider = producers.get(i);
                if (mixer != null && mixer.getCachecdSize(provider.getIndex()) <= 8192) {
                    provider.seekTo(startMicros + position);
                }
            }
        }

        if (mixNextChunk()) {
            return (startMicros + position);
        } else {
            return -1L;
        }
    }

    public void setTrackMute(int index, boolean isMute) {
        if (mixer != null) {
            if (isMute == true) {
                mixer.setVolume(index, 0);
            } else {
                // SparseIntArray returns 0 for an index never stored, so such a track unmutes to
                // silence.
                mixer.setVolume(index, volumes.get(index));
            }
        }
    }

    public long getPosition() {
        return TimeUnit.MICROSECONDS.toMillis(position);
    }

    public boolean prepare(boolean looping) {
        // Producers must be added before this call, because each one gets its mixer track here.
        if (consumer == null || producers.size() == 0) {
            MediaLog.e(TAG,"setUp failed, mConsumer = " + consumer);
            return false;
        }
        this.looping = looping;

        mixer = new SSZMediaAudioMix();
        for (int i = 0; i < producers.size(); i++) {
            AudioProducer provider = producers.get(i);
            provider.isReady();

            // The mixer picks the track index and it is written back to the producer, which tags
            // its audio with it; the producer's bitrate is stored as that track's volume.
            int index = mixer.addAudio(provider.getBitrate(), 100, (int) provider.getDuration());
            provider.setIndex(index);
            volumes.put(provider.getIndex(), provider.getBitrate());
        }
        boolean consumerOk = consumer.open();
        MediaLog.d(TAG,"mConsumer setup, mProducerList.size = " + producers.size() + ",consumerOk = " + consumerOk);
        if (consumerOk) {
            // The 256 KiB output buffer is created only when the consumer opens, and it starts
            // empty.
            outputBuffer = ByteBuffer.allocateDirect(262144);
            outputBuffer.position(0);
            outputBuffer.limit(0);
        }

        return consumerOk;
    }

    public void setTrimRange(long startMs, long endMs) {
        // Position is left unchanged, so narrowing the range can leave it past the new end, which
        // readAudio then handles as the end.
        this.startMicros = TimeUnit.MILLISECONDS.toMicros(startMs);
        this.endMicros = TimeUnit.MILLISECONDS.toMicros(endMs);
    }

    public void setTrackVolume(int index, int volume) {
        if (mixer != null) {
            mixer.setVolume(index, volume);
            volumes.put(index, volume);
        }
    }

    @Override
    public float getProgress() {
        return (float) position / (float) endMicros;
    }

    public void queueDirectInput(long dataAddress, int bufferSize, long pts, int index) {
        if (mixer != null) {
            mixer.queueInputDirectAddress(dataAddress, bufferSize, index);
        }
    }

    public void addProducer(AudioProducer producer) {
        this.producers.add(producer);
    }

    public boolean isEnded() {
        return looping && position >= endMicros;
    }

    /**
     * The same index selects both the mixer track and the entry in the producer list; the consumer
     * is flushed whatever the index is.
     */
    public void flushTrack(int index) {
        if (consumer != null) {
            consumer.flush();
        }
        if (mixer != null) {
            mixer.flush(index);
        }
        if (index >= 0 && index < producers.size()) {
            AudioProducer producer = producers.get(index);
            if (producer != null) {
                producer.flush();
            }
        }
    }

    /**
     * The consumer reference is dropped here, so prepare returns false on any later call.
     */
    public void release() {
        for (int i = 0; i < producers.size(); i++) {
            AudioProducer provider = producers.get(i);
            provider.release();
        }
        producers.clear();

        if (consumer != null) {
            consumer.release();
            consumer = null;
        }
        if (mixer != null) {
            mixer.release();
            mixer = null;
        }
        MediaLog.i(TAG,"SSZAudioComposer released");
    }

    public void seekTo(long position) {
        // Position is in microseconds from startMicros; each producer is flagged so its next
        // seekTo repositions its file reader.
        this.position = position;
        MediaLog.d(TAG,"seekTo in composer, mProducerList.size = " + producers.size());
        for (int i = 0; i < producers.size(); i++) {
            AudioProducer provider = producers.get(i);
            provider.markSeekPending();
        }
    }
}
