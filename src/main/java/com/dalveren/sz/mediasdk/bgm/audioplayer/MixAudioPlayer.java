/*
 * Plays a clip range with music and voice-over mixed together. prepare must run first: it builds a
 * DefaultAudioComposer over the config's start and duration, wraps it in one AudioComposePlayer,
 * and registers two FfmpegAudioProducers under the ids "music" and "voiceOver". Until then the
 * playback calls return early or do nothing. After that, play, pause, seekTo, resetRange and the
 * switch methods all act on that one compose player, whose progress comes back through a weakly
 * held WeakProgressListener to the single OnProgressListener. The constructor registers with the
 * process lifecycle observer so playback pauses in the background and resumes on return if it had
 * been playing; release unregisters it.
 */
package com.dalveren.sz.mediasdk.bgm.audioplayer;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.voiceover.AudioComposePlayer;
import com.dalveren.videorecorder.audioprocessor.AudioConfig;
import com.dalveren.videorecorder.audioprocessor.AudioFormatConfig;
import com.dalveren.videorecorder.audioprocessor.AudioPlayConsumer;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.audioprocessor.DefaultAudioComposer;
import com.dalveren.videorecorder.audioprocessor.FfmpegAudioProducer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MixAudioPlayer implements MediaSDKProcessLifecycleObserver.ProcessLifecycleListener {

    private final MediaSDKProcessLifecycleObserver lifecycleObserver;
    private final Handler mainHandler;

    /**
     * Set only at the end of a prepare that got a non-null config and never cleared, so after
     * release it is the null checks on voiceOverPlayer that stop further calls.
     */
    private boolean playerReady = false;

    /**
     * Despite its name, this single compose player mixes both the music and the voice-over
     * producers.
     */
    private AudioComposePlayer voiceOverPlayer;

    private String musicTrackId;
    private String voiceOverTrackId;

    /**
     * Start of the range last passed to resetRange, which getCurrentPositionMillis adds to the
     * player's value; stays 0 until resetRange runs, even though prepare uses the config's start
     * time.
     */
    private long startTimeMillis = 0L;

    private OnProgressListener progressListener;

    /**
     * True only when a background switch paused a player that was playing; an explicit pause()
     * clears it so coming back to the foreground does not restart audio the caller paused.
     */
    private boolean pausedByBackground;

    public MixAudioPlayer() {
        lifecycleObserver = MediaSDKProcessLifecycleObserver.getInstance();
        lifecycleObserver.addListener(this);
        musicTrackId = "music";
        voiceOverTrackId = "voiceOver";
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void dispatchProgress(float p) {
        if (progressListener != null) {
            progressListener.onProgress(p);
        }
    }

    @Override
    public void onForeground2() {
        MediaLog.d("SSZMixAudioPlayer", "onAppChangeToForeground: ------");
        // Resumes only when the pause came from the background switch; the flag is cleared first
        // so a second foreground event does nothing.
        if (voiceOverPlayer != null && pausedByBackground) {
            pausedByBackground = false;
            voiceOverPlayer.resume();
        }
    }

    @Override
    public void onBackground2() {
        MediaLog.d("SSZMixAudioPlayer", "onAppChangeToBackground: -------");
        if (voiceOverPlayer != null) {
            // Records whether audio was playing before pausing, so a player that was already
            // paused stays paused when the app returns.
            pausedByBackground = voiceOverPlayer.isPlaying();
            voiceOverPlayer.pause();
        }
    }

    public long getCurrentPositionMillis() {
        if(!playerReady){
            return 0L;
        }
        // Example: if the compose player reports 3000 and resetRange set a start of 2000, the
        // result is 5000; with no player it is 0.
        long cur = 0L;
        if (voiceOverPlayer != null) {
            cur = voiceOverPlayer.getDuration();
            // 播放位置要加上起始时间
            cur += startTimeMillis;
        }
        return cur;
    }

    /*
     * 初始化混音播放器
     * */
    public void prepare(MixAudioConfig mixAudioConfig) {
        if(mixAudioConfig == null){
            return;
        }
        // The output format is fixed at sample rate 44100 and 2 channels, the same values the
        // producer configs below use.
        AudioFormatConfig outputAudioConfig = new AudioFormatConfig(44100, 2, 2);
        AudioPlayConsumer audioPlayConsumer = new AudioPlayConsumer(outputAudioConfig);

        DefaultAudioComposer audioComposer = new DefaultAudioComposer(audioPlayConsumer, mixAudioConfig.getStartTime(),
                mixAudioConfig.getDuration());
        MediaLog.d("SSZMixAudioPlayer", "initPlayer: audioComposer OverAllStartTime = " + mixAudioConfig.getStartTime());
        MediaLog.d("SSZMixAudioPlayer", "initPlayer: audioComposer OverAllDuration = " + mixAudioConfig.getDuration());

        List<AudioSegment> musicAudioSegments = new ArrayList<>();
        List<MixAudioConfig.AudioTrackData> musicTracks = mixAudioConfig.getMusicTracks();
        if (musicTracks != null && musicTracks.size() > 0) {
            musicAudioSegments = new ArrayList<>();
            for (MixAudioConfig.AudioTrackData audioTrackData : musicTracks) {
                AudioSegment data = MixAudioPlayerConfig.createProducerData(
                        audioTrackData.getPath(), audioTrackData.getStartMillis(), audioTrackData.getEndMillis(),
                        audioTrackData.getTrimStartMillis(), audioTrackData.getTrimEndMillis());
                MediaLog.d("SSZMixAudioPlayer", "initPlayer: producerData mStartMicroTime = " + data.startMicros);
                MediaLog.d("SSZMixAudioPlayer", "initPlayer: producerData mEndMicroTime = " + data.endMicros);
                MediaLog.d("SSZMixAudioPlayer", "initPlayer: producerData mTrimStartMicroTime = " + data.trimStartMicros);
                MediaLog.d("SSZMixAudioPlayer", "initPlayer: producerData mTrimEndMicroTime = " + data.trimEndMicros);
                musicAudioSegments.add(data);
            }
        }
        //默认音量是100
        int musicVolume = 100;
        // Only the first music track's volume is read; the single music producer is built with
        // that one value.
        if (musicTracks != null && musicTracks.size() > 0) {
            //取第一条音乐的音量
            musicVolume = musicTracks.get(0).getVolume();
        }
        // Both producers are registered below even when their segment lists are empty;
        // switchMusic, switchVoiceOver and setMusicVolume later address them by these ids.
        voiceOverPlayer = new AudioComposePlayer(audioComposer, true, false, null);
        // 音乐轨道的生产者
        FfmpegAudioProducer musicAudioProducer  = MixAudioPlayerConfig.createProducer(musicAudioSegments, audioComposer, musicVolume);
        voiceOverPlayer.addProducer(musicTrackId, musicAudioProducer );

        List<AudioSegment> voiceOverAudioSegments = new ArrayList<>();
        List<MixAudioConfig.AudioTrackData> voiceOverTracks = mixAudioConfig.getVoiceOverTracks();
        if (voiceOverTracks != null && voiceOverTracks.size() > 0) {
            voiceOverAudioSegments = new ArrayList<>();
            for (MixAudioConfig.AudioTrackData audioTrackData : voiceOverTracks) {
                AudioSegment data = MixAudioPlayerConfig.createProducerData(
                        audioTrackData.getPath(), audioTrackData.getStartMillis(), audioTrackData.getEndMillis(),
                        audioTrackData.getTrimStartMillis(), audioTrackData.getTrimEndMillis());
                voiceOverAudioSegments.add(data);
            }
        }

        // The voice-over producer's volume is fixed at 100; the volume stored on voice-over tracks
        // is not read.
        AudioConfig tAudioConfig = MixAudioPlayerConfig
                .createProducerConfig(44100, 2, 2, 100);
        // This local shadows the field of the same name, so the next two lines use this. to reach
        // the compose player.
        FfmpegAudioProducer voiceOverPlayer = new FfmpegAudioProducer(tAudioConfig, voiceOverAudioSegments, audioComposer);
        this.voiceOverPlayer.addProducer(voiceOverTrackId, voiceOverPlayer);
        // The listener holds this player weakly, so the compose player's reference to it does not
        // keep this object reachable.
        this.voiceOverPlayer.setListener(new WeakProgressListener(this));
        playerReady = true;
    }

    public boolean isPrepared() {
        return playerReady;
    }

    public void pause() {
        if(!playerReady){
            return;
        }
        if (voiceOverPlayer != null) {
            voiceOverPlayer.pause();
        }
        // Cleared so that a later foreground event does not undo an explicit pause.
        pausedByBackground = false;
    }

    public void resume() {
        if(!playerReady){
            return;
        }
        if (voiceOverPlayer != null) {
            voiceOverPlayer.resume();
        }
    }

    /**
     * Works whether or not prepare ran; afterwards the compose player is gone while playerReady
     * stays true, so later calls fall through their null checks.
     */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);

        if (voiceOverPlayer != null) {
            voiceOverPlayer.release();
            voiceOverPlayer = null;
        }
        if (lifecycleObserver != null) {
            lifecycleObserver.removeListener(this);
        }
    }

    /*
    * 设置整体播放范围
    * */
    public void resetRange(long startTimeMillis, long durationMillis) {
        if(!playerReady){
            return;
        }
        if (voiceOverPlayer != null) {
            MediaLog.d("SSZMixAudioPlayer", "resetPlayerRange: startTimeMillis = " + startTimeMillis);
            MediaLog.d("SSZMixAudioPlayer", "resetPlayerRange: duration = " + durationMillis);
            // The start is stored only when the compose player exists, keeping
            // getCurrentPositionMillis in step with the range actually applied.
            voiceOverPlayer.setPlayerRange(startTimeMillis, durationMillis);
            this.startTimeMillis = startTimeMillis;
        }
    }


    /**
     * Does the same as resume(); both call the compose player's resume().
     */
    public void play() {
        if(!playerReady){
            return;
        }
        if (voiceOverPlayer != null) {
            voiceOverPlayer.resume();
        }
    }

    public void seekTo(long millisSecond) {
        if(!playerReady){
            return;
        }
        if (voiceOverPlayer != null) {
            MediaLog.d("test", "seekTo: millisSecond = " + millisSecond);
            // Passed on as given, without subtracting startTimeMillis, even though
            // getCurrentPositionMillis adds it.
            voiceOverPlayer.seekTo(millisSecond);
        }
    }

    public void stop() {
        if(!playerReady){
            return;
        }
        if (voiceOverPlayer != null) {
            // Stops by calling the compose player's prepare(); playerReady stays true, so play()
            // afterwards calls resume() on the same player.
            voiceOverPlayer.prepare();
        }
    }

    public void setProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    public void setMusicVolume(int musicVolume) {
        if(voiceOverPlayer == null){
            return;
        }
        if(!playerReady){
            return;
        }
        // Only the music producer's volume changes; the voice-over producer keeps the 100 it got
        // in prepare.
        voiceOverPlayer.setProducerVolume(musicTrackId, musicVolume);
    }

    /**
     * Checks only that the compose player exists, which holds only after prepare. A null track
     * sends the music producer an empty list; otherwise its segments are replaced by this single
     * one, and the track's volume is not read.
     */
    public void switchMusic(MixAudioConfig.AudioTrackData data) {
        if(voiceOverPlayer == null){
            return;
        }
        if (data!=null){
            List<AudioSegment> musicList = new ArrayList<>();
            AudioSegment producerData = MixAudioPlayerConfig.createProducerData(data.getPath(),
                    data.getStartMillis(), data.getEndMillis(),
                    data.getTrimStartMillis(), data.getTrimEndMillis());
            MediaLog.d("SSZMixAudioPlayer", "switchMusicData: producerData mStartMicroTime = " + producerData.startMicros);
            MediaLog.d("SSZMixAudioPlayer", "switchMusicData: producerData mEndMicroTime = " + producerData.endMicros);
            MediaLog.d("SSZMixAudioPlayer", "switchMusicData: producerData mTrimStartMicroTime = " + producerData.trimStartMicros);
            MediaLog.d("SSZMixAudioPlayer", "switchMusicData: producerData mTrimEndMicroTime = " + producerData.trimEndMicros);
            musicList.add(producerData);
            voiceOverPlayer.setProducerData(musicTrackId, musicList);
        }else{
            voiceOverPlayer.setProducerData(musicTrackId, new ArrayList<>());
        }
    }

    public void switchVoiceOver( List<MixAudioConfig.AudioTrackData> tracks) {
        if(!playerReady){
            return;
        }
        // A null or empty list replaces the voice-over producer's segments with an empty list.
        List<AudioSegment> voiceList = new ArrayList<>();
        if (tracks!=null&&tracks.size()>0){
            for (MixAudioConfig.AudioTrackData data:tracks){
                AudioSegment segment = MixAudioPlayerConfig.createProducerData(data.getPath(),
                        data.getStartMillis(), data.getEndMillis(),
                        data.getTrimStartMillis(), data.getTrimEndMillis());
                MediaLog.d("SSZMixAudioPlayer", "switchVoiceOverData: producerData mStartMicroTime = " + segment.startMicros);
                MediaLog.d("SSZMixAudioPlayer", "switchVoiceOverData: producerData mEndMicroTime = " + segment.endMicros);
                MediaLog.d("SSZMixAudioPlayer", "switchVoiceOverData: producerData mTrimStartMicroTime = " + segment.trimStartMicros);
                MediaLog.d("SSZMixAudioPlayer", "switchVoiceOverData: producerData mTrimEndMicroTime = " + segment.trimEndMicros);
                voiceList.add(segment);
            }
        }
        if (voiceOverPlayer != null) {
            voiceOverPlayer.setProducerData(voiceOverTrackId, voiceList);
        }
    }

    /*
    * 以弱引用持有播放器，转发播放进度
    * */
    public static class WeakProgressListener implements AudioComposePlayer.ProgressListener2 {

        private final WeakReference<MixAudioPlayer> playerRef;

        public WeakProgressListener(MixAudioPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        @Override
        public void onProgress(float p) {
            // If the player has been collected, the progress value is dropped.
            if (playerRef.get() != null) {
                playerRef.get().dispatchProgress(p);
            }
        }
    }

    /**
     * Receives the compose player's progress float unchanged; setProgressListener keeps only one,
     * and a later call replaces it.
     */
    public interface OnProgressListener {
        void onProgress(float p);
    }
}
