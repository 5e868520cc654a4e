/*
 * Shows an image or video in a PhotoEditorView with a StickerEditLayer stacked in a container
 * above it, and keeps the video, a separate MixAudioPlayer for music and the layer's stickers in
 * step. State comes in through setters (entity, trimmer entity, audio player, adapt region, UI
 * size). It must be set before attachEditLayer and the playback calls, which read entity and the
 * audio player without null checks. setMedia picks image or video mode by mime type, and
 * startPlayback prepares the source, applies sound settings and seeks to the trim start or zero.
 * While a trimmer entity is set, a Timer task polls the position every 20 ms and jumps back to the
 * trim start at the trim end, rewinding music and stopping the layer's GIFs and music.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayer;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayerConfig;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.editor.EditorStore;
import com.dalveren.sz.mediasdk.magic.MagicRenderableFactory;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.photoedit.editor.EditorAction;
import com.dalveren.sz.mediasdk.photoedit.editor.PhotoEditor;
import com.dalveren.sz.mediasdk.photoedit.editor.PhotoEditorView;
import com.dalveren.sz.mediasdk.photoedit.editor.VideoEventListener;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressor;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

public class MediaPickEditView extends FrameLayout {
    protected RelativeLayout layerContainer;
    protected StickerEditLayer editLayer;
    protected View rootView;
    protected PhotoEditorView photoEditorView;
    private int uiWidth;
    private int uiHeight;
    private String imagePath;
    private String pictureType;
    /**
     * Video length; stays 0 until setDuration or the background read in loadDuration fills it, and
     * caps the trim end inside the polling task.
     */
    private long duration;
    private String videoPath;
    private String identifyId;
    private PhotoEditor editor;
    private SSZTrimmerEntity trimmerEntity;
    private AdaptRegion adaptRegion;
    private MixAudioPlayer audioComposePlayer;
    private MediaEditBottomBarEntity entity;
    private StickerCompressor stickerCompressManager;
    /**
     * Created in the constructor and again by startTimer after stopTimer or release set it to
     * null, since a cancelled Timer cannot schedule new tasks.
     */
    private Timer timer;
    /**
     * Built once by startTimer and reused until stopTimer or release cancels it.
     */
    private TimerTask positionCheckTask;
    /**
     * Set only by setMute; when true, startPlayback mutes the source instead of applying the
     * entity's sound settings. The muted argument of setMedia does not change it.
     */
    private boolean muted;

    public void setEntity(MediaEditBottomBarEntity entity) {
        this.entity = entity;
    }

    public MediaPickEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPickEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        timer = new Timer();
        initView(context);
    }

    private int lastSeekPosition;
    /**
     * Makes the loop seek run once each time the trim end is reached; it is cleared again only on
     * a tick where the source is playing.
     */
    private boolean seekHandled = false;

    private void applyAudioTrim(int position) {

        if (entity.getMusicInfo() != null) {
            TrimAudioParams trimAudioParams = entity.getMusicInfo().trimAudioParams;
        }
    }

    /**
     * Only acts in video mode, and pictureType must already be set by setMedia because it is
     * compared without a null check. A trim start above 0 is queued as a seek for when the source
     * is prepared, before the video is shown.
     */
    public void restartVideo() {
        if (pictureType.equals("video")) {
            if (trimmerEntity != null) {
                if(trimmerEntity.getVideoStartTime() > 0){
                    photoEditorView.getSource().setSeekWhenPrepared((int) trimmerEntity.getVideoStartTime());
                }
            }
            photoEditorView.getSource().showVideo();
        }
    }
    public void setJobId(String jobId) {

    }

    public void pause() {
        restartVideo();
        getAudioComposePlayer().resume();
        stopTimer();
        startTimer();
        if(editLayer != null){
            editLayer.setGifsPlaying(false);
        }
    }

    /**
     * A mime type starting with "image" selects image mode; any other mime is loaded as video. The
     * muted argument only reaches the source at load time.
     */
    public void setMedia(String path, String type, String mime, boolean muted) {
        if (mime.startsWith("image")) {
            this.pictureType = "image";
            this.imagePath = path;
            setImagePath(path);
        } else {
            this.pictureType = "video";
            this.videoPath = path;
            loadVideo(path, muted);
        }
    }

    /**
     * Null or empty paths are skipped without touching the source.
     */
    public void loadVideo(String path, boolean muted) {
        if (!TextUtils.isEmpty(path)) {
            photoEditorView.getSource().setVideoSource(path, muted, 0.0f, 0.0f, 0.0f, 0.0f);
        }
    }

    /**
     * Copies the trimmer's audio trim params onto the entity's music info, so later
     * getMusicDataList and getSeekOffsetFromTrim calls use them. Nothing changes when entity,
     * music info or the params are missing. The argument itself must be non-null, and the
     * trimmerEntity field is not updated here.
     */
    public void updateTrimAudioParams(SSZTrimmerEntity trimmerEntity) {
        if (entity != null) {
            if (entity.getMusicInfo() != null && trimmerEntity.getTrimAudioParams() != null) {
                entity.getMusicInfo().trimAudioParams = trimmerEntity.getTrimAudioParams();
            }
        }
    }

    public void play() {
        startPlayback(true);
    }

    /**
     * Without keepVideoSound the source is muted; with it the source is unmuted and set to the
     * entity's volume. Nothing happens before setEntity.
     */
    public void applyVideoSound() {
        if (entity != null) {
            if (!entity.isKeepVideoSound()) {
                photoEditorView.getSource().mute();
            } else {
                photoEditorView.getSource().unmute();
                photoEditorView.getSource().setVolume(entity.getVolume());
            }
        }

    }

    public MixAudioPlayer getAudioComposePlayer() {
        return audioComposePlayer;
    }

    public StickerEditLayer getEditLayer() {
        return editLayer;
    }

    public MediaEditBottomBarEntity getEntity() {
        return entity;
    }

    public String getIdentifyId() {
        return identifyId;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    /**
     * Builds at most one segment, for the background music, and requires entity to be set. The
     * video range is the trimmer's start and end times, or 0 up to the entity duration when there
     * is no trimmer entity.
     */
    public List<AudioSegment> getMusicDataList() {
        SSZTrimmerEntity trimmerEntity = entity.getTrimmerEntity();
        List<AudioSegment> result = new ArrayList<>();
        long startTime = 0;
        long endTime = entity.getDuration();
        if (trimmerEntity != null) {
            startTime = trimmerEntity.getVideoStartTime();
            endTime = trimmerEntity.getVideoEndTime();
        }

        if (entity.getMusicInfo() != null && entity.getMusicInfo().musicPath != null) {
            long musicStartTime;
            long musicEndTime;
            entity.getMusicInfo().getDurationMs();
            // Without trim params the whole track plays, from 0 to its duration.
            musicEndTime = entity.getMusicInfo().duration;
            musicStartTime = 0;
            TrimAudioParams trimAudioParams = entity.getMusicInfo().trimAudioParams;
            if (trimAudioParams != null) {
                trimAudioParams.getMusicPlayTimeOffsetVideo();
                entity.getDuration();

                if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
                    entity.getTrimmerEntity().getVideoStartTime();
                    entity.getTrimmerEntity().getTrimVideoParams().getDuration();
                }

                // With trim params the window starts at the selection start, and the second value
                // is a length that the segment adds to the start: selection start 2000 and trim
                // duration 5000 give music time 2000 to 7000.
                musicStartTime = trimAudioParams.getSelectionStart();
                musicEndTime = trimAudioParams.getTrimDuration();
            }

            AudioSegment segment = new AudioSegment(entity.getMusicInfo().musicPath,
                startTime, endTime, musicStartTime, musicStartTime + musicEndTime);
            result.add(segment);
        }

        return result;
    }

    public String getPictureType() {
        return pictureType == null ? "" : pictureType;
    }

    /**
     * Returns the selection start plus the trimmer offset, cast to int; for example 1500 + 500
     * gives 2000. Returns 0 when entity, music info or trim params are missing.
     */
    public int getSeekOffsetFromTrim() {
        int offset = 0;
        if (entity != null) {
            if (entity.getMusicInfo() != null) {
                TrimAudioParams audioParams = entity.getMusicInfo().trimAudioParams;
                if (audioParams != null) {
                    offset = (int) (audioParams.getSelectionStart() + audioParams.getSelectionStartByTrimmerOffsetTime());
                }
            }
        }
        return offset;
    }

    public SSZTrimmerEntity getTrimmerEntity() {
        return trimmerEntity;
    }

    public String getVideoPath() {
        return videoPath == null ? "" : videoPath;
    }

    /**
     * Gives one segment per voiceover, in list order, carrying its placement on the timeline and
     * its trimmed window within the voiceover file. The list is empty when there are no
     * voiceovers, and entity must be set.
     */
    public List<AudioSegment> getVoiceoverDataList() {
        List<AudioSegment> result = new ArrayList<>();
        if (entity.getVoiceoverList() != null) {
            for (SSZMediaVoiceoverData voiceoverData : entity.getVoiceoverList()) {
                AudioSegment bgmEntity = new AudioSegment(voiceoverData.getPath(), voiceoverData.getStartMillTime(), voiceoverData.getEndMillTime(),
                    voiceoverData.getTrimStartMillTime(), voiceoverData.getTrimEndMillTime());
                result.add(bgmEntity);
            }
        }

        return result;
    }

    /**
     * A stopped or released view gets a fresh Timer here. The task is only scheduled while a
     * trimmer entity is set, but loadDuration runs either way.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }

        if (positionCheckTask == null) {
            positionCheckTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread every 20 ms.
                    int current = photoEditorView.getSource().getCurrentPosition();
                    long endTime = 0;
                    if (trimmerEntity != null) {
                        endTime = trimmerEntity.getVideoEndTime();
                    }

                    // A trim end beyond the known duration is clamped so the loop still fires:
                    // with an end of 12000 and a duration of 10000, the seek happens at 10000.
                    if (duration > 0 && endTime > duration) {
                        endTime = duration;
                    }


                    // On a tick where the source is playing, the guard is reset so the next
                    // arrival at the end seeks once; ticks after that arrival skip the seek until
                    // playback is seen again.
                    if (photoEditorView.getSource().isPlaying()) {
                        lastSeekPosition = current;
                        seekHandled = false;
                    }

                    // source state 5 also loops back to the trim start
                    if (((current > 0 && endTime > 0 && current >= endTime))
                        || photoEditorView.getSource().getCurrentState() == 5) {
                        if (!seekHandled) {
                            MediaLog.i("MediaPickEditView", "===seek===,currentPosi" + current);
                            // trimmerEntity is read here without a null check, so it must stay set
                            // while the task runs.
                            photoEditorView.getSource().seekTo((int) (trimmerEntity.getVideoStartTime()));
                            if (audioComposePlayer != null && entity != null) {
                                audioComposePlayer.seekTo(0);
                            }

                            if (editLayer != null) {
                                // stopGifs is posted to the layer's UI thread because this code
                                // runs on the Timer thread.
                                editLayer.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        editLayer.stopGifs(entity, true);
                                    }
                                });
                                editLayer.stopMusic();
                            }
                            seekHandled = true;
                        }
                    }

                }
            };
        }
        if (trimmerEntity != null) {
            try {
                // The first run is immediate, then every 20 ms. Scheduling the same task again
                // without stopTimer, or on a cancelled Timer, makes Timer throw
                // IllegalStateException, which is caught and logged here.
                timer.schedule(positionCheckTask, 0, 20);
            } catch (Exception e) {
                MediaLog.e("MediaPickEditView", "checkAndScheduleTimerTask error");
            }

        }

        loadDuration();
    }

    /**
     * Reads the duration only in video mode and only when none is known yet, through a bolts
     * background task, then stores it here and on the entity, so entity must be set. The result is
     * not awaited, so the polling task may see 0 for a while and skip its clamp.
     */
    public void loadDuration() {
        if ((duration <= 0) && "video".equals(pictureType)) {
            bolts.Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    duration = MediaFileUtils.getVideoDuration(videoPath);
                    entity.setDuration(duration);
                    return null;
                }
            });
        }
    }

    /**
     * Adds the given layer, or a new one with id edit_layer when null, filling the container;
     * either way editLayer is non-null afterwards. A second call adds another view without
     * removing the earlier one.
     */
    public void addEditLayer(StickerEditLayer editLayer) {
        if (editLayer != null) {
            this.editLayer = editLayer;
            layerContainer.addView(editLayer, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        } else {
            this.editLayer = new StickerEditLayer(getContext());
            this.editLayer.setId(IdRes.edit_layer);
            layerContainer.addView(this.editLayer, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Does nothing unless photoEditorView exists. The layer is added first, then the editor is
     * built, the layout applied and the video listener set. Finally the layer gets the entity,
     * compressor, editor view and this view, so entity must be set before the call.
     */
    public void attachEditLayer(StickerEditLayer layer){
        if(photoEditorView != null){
            addEditLayer(layer);
            PhotoEditor.Builder builder = new PhotoEditor.Builder(getContext(), photoEditorView);
            builder.setEnabled(true);
            editor = builder.build();
            editor.apply(new EditorAction() {});

            updateLayout();
            setVideoEventListener(new VideoEventListener() {
                @Override
                public void onProgress(int current) {
                    // Progress always reaches the layer; audio trim handling is skipped while the
                    // layer itself plays music.
                    if (editLayer != null) {
                        editLayer.onVideoProgressUpdated(current);
                    }
                    if(editLayer != null && editLayer.isMusicPlaying()){
                        return;
                    }
                    applyAudioTrim(current);
                }

                @Override
                public void onVideoSizeChanged(int width, int height) {
                    if (editLayer != null) {
                        editLayer.layoutEditArea(width, height,adaptRegion);
                    }
                }

                @Override
                public void onCompleted() {
                    if(editLayer != null){
                        // Unlike the loop in the polling task, GIFs are stopped here with false.
                        // Music stops only when there is no trimmer entity or it has no trim video
                        // params.
                        editLayer.stopGifs(entity,false);
                        if(entity.getTrimmerEntity() == null || entity.getTrimmerEntity().getTrimVideoParams() == null){
                            editLayer.stopMusic();
                        }
                    }
                    if (audioComposePlayer != null && entity != null) {
                        // Music is rewound only when the layer has music enabled.
                        if(editLayer.isMusicEnabled()){
                            audioComposePlayer.seekTo(0);
                        }
                    }
                }
            });
            editLayer.setJobId(entity.getJobId());
            editLayer.setEntity(entity);
            editLayer.setStickerCompressManager(stickerCompressManager);
            editLayer.setPhotoEditorView(photoEditorView);
            editLayer.setPickEditView(this);
            // The original volume is handed to the layer only when there is no music and the
            // volume is above 0.
            if (entity.getMusicInfo() == null) {
                if (entity.getVolume() > 0) {
                    editLayer.setOriginalVolume(entity.getVolume());
                }
            }

        }
    }

    /**
     * photoEditorView.init() runs here, before any getSource call in this class; the EditorStore
     * is constructed with the context but not kept.
     */
    public void initView(Context context) {
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.media_pick_edit_view, this, true);
        layerContainer = rootView.findViewById(IdRes.layer_container);

        photoEditorView = rootView.findViewById(IdRes.photo_editor_view);
        new EditorStore(context);
        photoEditorView.init();
    }

    public boolean isPlaying() {
        return photoEditorView.getSource().isPlaying();
    }

    /**
     * Releases the editor view, then cancels and drops the timer and task; a later startTimer
     * builds new ones.
     */
    public void release() {
        if (photoEditorView != null) {
            photoEditorView.release();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (positionCheckTask != null) {
            positionCheckTask.cancel();
            positionCheckTask = null;
        }
    }

    public void pauseVideo() {
        if (pictureType.equals("video")) {
            photoEditorView.getSource().pause();
        }
    }

    public void setAdaptRegion(AdaptRegion adaptRegion) {
        this.adaptRegion = adaptRegion;
    }

    public void setAudioComposePlayer(MixAudioPlayer player) {
        this.audioComposePlayer = player;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIdentifyId(String identifyId) {
        this.identifyId = identifyId;
    }

    public void setImagePath(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            photoEditorView.getSource().setImagePath(imagePath);
        }
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        if (mute) {
            photoEditorView.getSource().mute();
        } else {
            photoEditorView.getSource().unmute();
        }
    }

    public void setStickerCompressManager(StickerCompressor stickerCompressManager) {
        this.stickerCompressManager = stickerCompressManager;
    }

    public void setTrimmerEntity(SSZTrimmerEntity trimmerEntity) {
        this.trimmerEntity = trimmerEntity;
    }

    public void setUiHeight(int uiHeight) {
        this.uiHeight = uiHeight;
    }

    public void setUiWidth(int uiWidth) {
        this.uiWidth = uiWidth;
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        photoEditorView.setVideoEventListener(videoEventListener);
    }

    public void resume() {
        pauseVideo();
        getAudioComposePlayer().pause();
        if(editLayer != null){
            editLayer.setGifsPlaying(true);
        }
    }

    /**
     * Cancels and nulls both, so the next startTimer creates a new Timer and task.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (positionCheckTask != null) {
            positionCheckTask.cancel();
            positionCheckTask = null;
        }
    }

    /**
     * Seeks the video to the trim start, or to 0 without a trimmer entity, after restartVideo.
     * Music resumes only when resume is true and the entity has a non-empty music path, and its
     * position is left unchanged.
     */
    public void resetPlayback(boolean resume) {
        restartVideo();
        if (trimmerEntity != null) {
            photoEditorView.getSource().seekTo((int) (trimmerEntity.getVideoStartTime()));
        } else {
            photoEditorView.getSource().seekTo(0);
        }
        if (audioComposePlayer != null) {
            if (entity != null) {
                if (entity.getMusicInfo() != null) {
                    if (!TextUtils.isEmpty(entity.getMusicInfo().musicPath)) {
                        if (resume) {
                            audioComposePlayer.resume();
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the entity's music track into the player, rewinds it, turns off autoplay, seeks the
     * video to the trim start or 0, and then resumes music; audioComposePlayer must be set.
     * Without a magic effect entity, the default type and path declared below are passed.
     */
    public void prepareForPlayback() {
        if (trimmerEntity != null) {
            audioComposePlayer.switchMusic(MixAudioPlayerConfig.buildMusicTrack(entity));
            audioComposePlayer.seekTo(0);
            photoEditorView.getSource().setAutoPlay(false);
            photoEditorView.getSource().seekTo((int) (trimmerEntity.getVideoStartTime()));
        } else {
            audioComposePlayer.switchMusic(MixAudioPlayerConfig.buildMusicTrack(entity));
            audioComposePlayer.seekTo(0);
            photoEditorView.getSource().setAutoPlay(false);
            photoEditorView.getSource().seekTo(0);
        }
        audioComposePlayer.resume();

        if (entity != null) {
            String magicPath = "";
            int magicType = 0;
            if (entity.getMagicEffectEntity() != null) {
                magicPath = entity.getMagicEffectEntity().getMagicPath();
                magicType = entity.getMagicEffectEntity().getMagicMode();
            }
            photoEditorView.getSource().getVideoView().setEffect(MagicRenderableFactory.createByType(magicType, magicPath));
        }
    }

    /**
     * Prepares the source, then either mutes it when setMute(true) was called or applies the
     * entity's sound settings, before seeking and starting the timer.
     */
    public void startPlayback(boolean restart) {
        photoEditorView.getSource().prepare();
        if (muted) {
            photoEditorView.getSource().mute();
        } else {
            applyVideoSound();
        }
        startPlaying(restart);
    }

    public void startPlaying(boolean restart) {
        // With a trimmer entity, the video waits at the trim start with autoplay off. Without one
        // it autoplays, seeking to 0 only when restart is true. Music is rewound in both cases, so
        // audioComposePlayer must be set.
        if (trimmerEntity != null) {
            photoEditorView.getSource().setAutoPlay(false);
            MediaLog.i("MediaPickEditView", "===StartTime===:" + trimmerEntity.getVideoStartTime());
            photoEditorView.getSource().seekTo((int) (trimmerEntity.getVideoStartTime()));
            audioComposePlayer.seekTo(0);
        } else {
            photoEditorView.getSource().setAutoPlay(true);
            if (restart) {
                photoEditorView.getSource().seekTo(0);
            }
            audioComposePlayer.seekTo(0);
        }
        if (entity != null) {
            String magicPath = "";
            int magicType = 0;
            if (entity.getMagicEffectEntity() != null) {
                magicPath = entity.getMagicEffectEntity().getMagicPath();
                magicType = entity.getMagicEffectEntity().getMagicMode();
            }
            photoEditorView.getSource().getVideoView().setEffect(MagicRenderableFactory.createByType(magicType, magicPath));
        }
        // The polling task is scheduled only when a trimmer entity exists.
        startTimer();
    }

    /**
     * A positive uiHeight gives a fixed uiWidth by uiHeight size; otherwise the editor view fills
     * its parent. Set the UI size before attachEditLayer, which calls this.
     */
    public void updateLayout() {
        if (uiHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(uiWidth, uiHeight);
            photoEditorView.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            photoEditorView.setLayoutParams(layoutParams);
        }
    }
}
