/*
 * Hosts a MediaPickEditView that plays one picked media item for editing, alongside a shared
 * MixAudioPlayer that plays music and voice-over with the video. onCreateView reads the bottom-bar
 * entity and UI sizes from the arguments, configures the view, prepares the audio player and
 * attaches the edit layer set beforehand. Lifecycle and trimmer callbacks pause and resume the
 * video, timer and audio through pauseEditing and resumeEditing. After changes, syncAudioPlayer
 * realigns the audio range, music track, volume and voice-over with the entity. EventBus is
 * registered between onResume and onPause, so music and mute events arrive only while the fragment
 * is resumed.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayer;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayerConfig;
import com.dalveren.sz.mediasdk.bgm.audioplayer.MixAudioPlayerManager;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.event.MusicSelectedEvent;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaAudioUtil;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressor;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaPickEditFragment extends Fragment {
    /**
     * Key under which MixAudioPlayerManager stores the player, so fragments share one player while
     * this key is unchanged.
     */
    public static String playerKey = "MediaPickEditFragment";
    private MediaPickEditView pickEditView;
    private MediaEditBottomBarEntity bottomBarEntity;
    private int uiWidth;
    private int uiHeight;

    private StickerEditLayer editLayer;
    private MixAudioPlayer audioPlayer;
    private StickerCompressor stickerCompressManager;
    private String identifyId;

    private AdaptRegion adaptRegion;

    /**
     * Set once the view is released so release runs at most once per created view; onCreateView
     * clears it.
     */
    private boolean released = false;
    /**
     * When true, onResume skips resumeEditing; onTrimmerFinished sets it, and markNeedRefresh or
     * resumeEditor clears it.
     */
    private boolean resumeSkipped = false;
    /**
     * False until the first full playback start; after that, a resume only restarts the video,
     * timer and audio.
     */
    private boolean editStarted;
    /**
     * Forces the next resume to restart playback with a refresh.
     */
    private boolean pendingRefresh;
    /**
     * The first audio sync stops the player and later syncs resume it.
     */
    private boolean firstAudioSetup = true;

    /**
     * Pauses audio only if initAudioPlayer has set audioPlayer.
     */
    private void pauseEditing() {
        if (pickEditView != null) {
            pickEditView.pauseVideo();
            pickEditView.stopTimer();
        }
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    private void resumeEditing() {
        // Nothing resumes while a text edit with content or a tooltip is showing.
        if (pickEditView == null || hasPendingEdit()) {
            return;
        }

        // Already started with nothing to refresh: restart the video, restart the timer by
        // stopping it first, and resume audio.
        if (editStarted && !pendingRefresh) {
            pickEditView.restartVideo();

            pickEditView.stopTimer();
            pickEditView.startTimer();

            if (bottomBarEntity != null) {
                audioPlayer.resume();
            }
            return;
        }

        // First start or pending refresh: start playback with the refresh flag, clear the flag,
        // and rebuild the audio state.
        editStarted = true;
        pickEditView.startPlayback(pendingRefresh);
        pickEditView.restartVideo();
        pendingRefresh = false;
        syncAudioPlayer();
    }

    private boolean hasPendingEdit() {
        // && binds tighter than ||, so an edit is pending when the text editor is visible and
        // non-empty, or when a tooltip is shown.
        return pickEditView != null && pickEditView.getEditLayer() != null
                && (pickEditView.getEditLayer().getTevEdit().getVisibility() == View.VISIBLE
                && !pickEditView.getEditLayer().getTevEdit().isTextEmpty()
                || pickEditView.getEditLayer().isTooltipShown());
    }

    private void releaseEditLayer() {
        if (!released) {
            if (pickEditView != null) {
                pickEditView.release();
            }
            released = true;
        }
    }

    /**
     * Receives player progress values through PlayerVolumeListener and passes them on as the music
     * volume.
     */
    private void onVolumeChanged(final float volume) {
        if (pickEditView != null && pickEditView.getEditLayer() != null) {
            pickEditView.getEditLayer().setMusicVolume(volume);
        }
    }

    private void initAudioPlayer() {

        // Reuses a player already stored under playerKey; otherwise generates one and reads it
        // back.
        audioPlayer = MixAudioPlayerManager.getInstance().getPlayer(playerKey);
        if (null == audioPlayer) {
            MixAudioPlayerManager.getInstance().generatePlayer(getContext(), playerKey);
            audioPlayer = MixAudioPlayerManager.getInstance().getPlayer(playerKey);
        }

        // A player prepared earlier keeps its earlier config, because prepare runs only on an
        // unprepared player.
        if (!audioPlayer.isPrepared()) {
            audioPlayer.prepare(MixAudioPlayerConfig.buildMixConfig(bottomBarEntity));
        }

        // The listener holds the fragment weakly so the shared player does not keep it alive.
        audioPlayer.setProgressListener(new PlayerVolumeListener(this));
    }

    public void setMagicEffect(SSZMediaMagicEffectEntity effectEntity) {
        if (pickEditView != null) {
            pickEditView.getEntity().setMagicEffectEntity(effectEntity);
            pickEditView.play();
            syncAudioPlayer();
        }
    }

    public void applyTrimmer(TrimmerEditEvent trimmerEditEvent) {
        if (trimmerEditEvent == null) {
            return;
        }
        SSZTrimmerEntity trimmerEntity = trimmerEditEvent.trimmerEntity;
        if (trimmerEntity == null || pickEditView == null) {
            return;
        }

        // The entity takes the new trim first, so the edit layer, the view and the audio sync
        // below all read it.
        bottomBarEntity.setTrimmerEntity(trimmerEntity);

        if (bottomBarEntity.getMusicInfo() != null && trimmerEditEvent.trimmerEntity.getTrimAudioParams() != null) {
            // The music keeps its earlier audio params when the event carries none.
            bottomBarEntity.getMusicInfo().trimAudioParams = trimmerEditEvent.trimmerEntity.getTrimAudioParams();
        }

        if (getEditLayer() != null) {
            getEditLayer().setEntity(bottomBarEntity);
            getEditLayer().syncGifFrames();
        }

        pickEditView.setTrimmerEntity(trimmerEditEvent.trimmerEntity);
        pickEditView.updateTrimAudioParams(trimmerEditEvent.trimmerEntity);
        pickEditView.prepareForPlayback();
        syncAudioPlayer();
    }

    public void syncAudioPlayer() {
        // A photo entity or a missing entity leaves the audio player untouched.
        if (null == bottomBarEntity || !bottomBarEntity.getPictureType().startsWith("video")) {
            return;
        }

        if (null == pickEditView) {
            return;
        }

        // 处理音乐开关
        if (firstAudioSetup) {
            audioPlayer.stop();
            firstAudioSetup = false;
        } else {
            audioPlayer.resume();
        }

        // 音乐播放范围 需要与视频范围一致
        audioPlayer.resetRange(0, bottomBarEntity.getDuration());
        SSZTrimmerEntity trimmerEntity = bottomBarEntity.getTrimmerEntity();
        if (trimmerEntity != null) {
            TrimVideoParams params = trimmerEntity.getTrimVideoParams();
            if (null != params && params.getChooseLeftTime() >= 0 && params.getDuration() > 0) {
                long left = params.getChooseLeftTime();
                long dura = params.getDuration();
                audioPlayer.resetRange(left, dura);
            }
        }

        // 处理音乐
        audioPlayer.switchMusic(MixAudioPlayerConfig.buildMusicTrack(bottomBarEntity));
        if (null == bottomBarEntity.getMusicInfo() ||
                TextUtils.isEmpty(bottomBarEntity.getMusicInfo().musicPath)) {
            // 没有音频
        } else {
            // 有音频
            int mVolume = (int) (bottomBarEntity.getMusicVolume() * 100);
            audioPlayer.setMusicVolume(mVolume);
        }

        // 处理配音
        audioPlayer.switchVoiceOver(MixAudioPlayerConfig.buildVoiceOverTracks(bottomBarEntity));

        // seek to zero
        audioPlayer.seekTo(0);
    }

    public void markNeedRefresh() {
        // Clears any skip so the next onResume performs a refreshed start.
        pendingRefresh = true;
        resumeSkipped = false;
    }

    public void showEditLayer() {
        pickEditView.startPlayback(true);
    }

    public void refreshEditLayer() {
        if (pickEditView != null) {
            pickEditView.pause();
        }
    }

    public void setEditLayer(StickerEditLayer editLayer) {
        this.editLayer = editLayer;
    }

    public void setIdentifyId(String identifyId) {
        this.identifyId = identifyId;
    }

    public void setStickerCompressManager(StickerCompressor stickerCompressManager) {
        this.stickerCompressManager = stickerCompressManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments or an entity no edit view is built and pickEditView stays null, so the
        // null checks in the other methods skip their work.
        if (getArguments() != null) {
            bottomBarEntity = getArguments().getParcelable("EditBottomBarEntity");
            uiWidth = getArguments().getInt("key_uiWidth");
            uiHeight = getArguments().getInt("key_uiHeight");
            adaptRegion = (AdaptRegion) getArguments().getSerializable("key_adapt_region");
            identifyId = getArguments().getString("key_identifyId", "");
            if (bottomBarEntity != null) {
                View rootView = inflater.inflate(LayoutIds.fragment_media_pick_edit, container, false);
                pickEditView = rootView.findViewById(IdRes.media_pick_edit_view);
                released = false;
                pickEditView.setAdaptRegion(adaptRegion);
                pickEditView.setUiWidth(uiWidth);
                pickEditView.setUiHeight(uiHeight);
                pickEditView.setIdentifyId(identifyId);
                pickEditView.setJobId(bottomBarEntity.getJobId());
                pickEditView.setMedia(bottomBarEntity.getPath(), bottomBarEntity.getCoverPath(), bottomBarEntity.getPictureType(), false);
                pickEditView.setMute(bottomBarEntity.isMute());
                pickEditView.setDuration(bottomBarEntity.getDuration());
                pickEditView.setTrimmerEntity(bottomBarEntity.getTrimmerEntity());
                pickEditView.setEntity(bottomBarEntity);
                // setStickerCompressManager and setEditLayer must be called before this runs,
                // since their values are handed to the view here.
                pickEditView.setStickerCompressManager(stickerCompressManager);
                // The audio player is prepared before the view receives it.
                initAudioPlayer();
                pickEditView.attachEditLayer(editLayer);
                pickEditView.setAudioComposePlayer(audioPlayer);
                return rootView;
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        releaseEditLayer();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDownloadMusicResultEvent(MusicSelectedEvent event) {
        if (editLayer != null) {
            editLayer.addMusic(event.music, MediaAudioUtil.getDuration(event.music.musicPath));
        }
    }

    /**
     * Note: 如果此Fragment未被attached到一个Activity上, 接受不到这个消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteChangeMessage(MuteChangeEvent event) {
        if (pickEditView != null) {
            pickEditView.setMute(event.muted);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here and registering in onResume limit events to the resumed state.
        EventBus.getDefault().unregister(this);

        pauseEditing();
        // Releases early when the activity is finishing; otherwise onDestroyView releases.
        if (getActivity().isFinishing()) {
            releaseEditLayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped after onTrimmerFinished until resumeEditor or markNeedRefresh is called.
        if (!resumeSkipped) {
            resumeEditing();
        }

        EventBus.getDefault().register(this);
    }

    public static class PlayerVolumeListener implements MixAudioPlayer.OnProgressListener {

        private final WeakReference<MediaPickEditFragment> fragmentRef;

        public PlayerVolumeListener(MediaPickEditFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(float progress) {
            // Does nothing once the fragment has been garbage-collected.
            if (fragmentRef.get() != null) {
                fragmentRef.get().onVolumeChanged(progress);
            }
        }
    }

    public StickerEditLayer getEditLayer() {
        if (pickEditView != null) {
            return pickEditView.getEditLayer();
        }
        return null;
    }

    public EditLayerHolder snapshotEditLayer() {
        EditLayerHolder holder = null;
        if (pickEditView != null && pickEditView.getEditLayer() != null) {
            StickerEditLayer editLayer = pickEditView.getEditLayer();
            // A layer is saved only if it has children. It is detached from its parent so it can
            // be attached elsewhere, and it is keyed by the media path.
            if (editLayer.getChildCount() > 0) {
                holder = new EditLayerHolder();
                holder.setJobId(bottomBarEntity.getPath());
                ViewGroup parentView = (ViewGroup) editLayer.getParent();
                parentView.removeView(editLayer);
                holder.setLayer(editLayer);
            }
        }
        return holder;
    }

    public MediaEditBottomBarEntity getBottomBarEntity() {
        return bottomBarEntity;
    }

    public void onTrimmerFinished() {
        // Pauses playback and stops onResume from restarting it; resumeEditor restarts playback
        // and lifts the block.
        resumeSkipped = true;
        pauseEditing();
    }

    public void resumeEditor() {
        resumeEditing();
        resumeSkipped = false;
    }

    public boolean isEditing() {
        return pickEditView != null && pickEditView.isPlaying();
    }
}
