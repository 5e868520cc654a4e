/*
 * Timeline action that mixes several audio inputs into one encoded stream. On the first in-range
 * getFrameAt, each input queued by addInput becomes an FfmpegAudioProducer feeding a
 * DefaultAudioComposer. The composer's output goes through an EncoderConsumer to the attached
 * muxer, and each later call reads one chunk from the composer.
 */
package com.dalveren.videorecorder.videoengine.audioaction;

import android.media.AudioFormat;
import android.util.Pair;

import com.dalveren.videorecorder.audioprocessor.AudioProducer;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.audioprocessor.AudioFormatConfig;
import com.dalveren.videorecorder.audioprocessor.DefaultAudioComposer;
import com.dalveren.videorecorder.audioprocessor.EncoderConsumer;
import com.dalveren.videorecorder.audioprocessor.FfmpegAudioProducer;
import com.dalveren.videorecorder.audioprocessor.AudioConfig;
import com.dalveren.videorecorder.videoengine.VideoAction;

import java.util.ArrayList;
import java.util.List;

public class MixAction extends VideoAction {
    /**
     * These keep the constructor's milliseconds, unlike the microsecond ranges in the base class,
     * and are handed to the composer unchanged.
     */
    private final long startTime;
    private final long endTime;

    /**
     * Each entry pairs an input's segment list with the bitrate set on its producer.
     */
    private final List<Pair<List<AudioSegment>, Integer>> pendingInputs = new ArrayList<>();
    private DefaultAudioComposer mixer;

    public MixAction(long start, long end) {
        super(start, end);
        this.startTime = start;
        this.endTime = end;
    }

    @Override
    public long getFrameAt(long now) {
        if (now > getRangeEnd()) {
            release();
        }
        // Unlike the other actions, times before the range start also return -1 without preparing
        // anything.
        if (now > getRangeEnd() || now < getRangeStart()) {
            return -1L;
        }
        if (!prepared) {
            // applyConfig and attach must have run first, because config and pipeline are read
            // here. The channel count is 2 only for an exact CHANNEL_OUT_STEREO mask and 1 for any
            // other mask, and samples are 16-bit PCM.
            AudioFormatConfig formatConfig = new AudioFormatConfig(config.sampleRate,
                    config.channelMask == AudioFormat.CHANNEL_OUT_STEREO ? 2 : 1,
                    AudioFormat.ENCODING_PCM_16BIT, config.bitrate);

            EncoderConsumer encoder = new EncoderConsumer(formatConfig, pipeline);
            mixer = new DefaultAudioComposer(encoder, startTime, endTime);

            for (int i = 0; i < pendingInputs.size(); i++) {
                AudioConfig singleConfig = new AudioConfig(config.sampleRate,
                        config.channelMask == AudioFormat.CHANNEL_OUT_STEREO ? 2 : 1,
                        AudioFormat.ENCODING_PCM_16BIT);
                AudioProducer producer = new FfmpegAudioProducer(singleConfig,
                        pendingInputs.get(i).first, mixer);
                producer.setBitrate(pendingInputs.get(i).second);
                mixer.addProducer(producer);
            }
            // Inputs queued after this point wait for the next preparation after a release, which
            // builds a new composer from those inputs alone.
            pendingInputs.clear();

            mixer.prepare(false);
            prepared = true;
        }

        return mixer.readAudio();
    }

    @Override
    public void release() {
        if (prepared) {
            if (mixer != null) {
                mixer.release();
            }
            prepared = false;
        }
    }

    public void addInput(Pair<List<AudioSegment>, Integer> input) {
        pendingInputs.add(input);
    }
}
