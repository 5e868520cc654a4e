/*
 * Runs a music-picker screen that shows tabbed music lists, a panel for the currently selected
 * track with play, remove and use controls, and a slide-up trim panel for cutting the chosen
 * audio. Play state is kept in sync with the list fragments through EventBus: this screen posts
 * MusicStateEvent tagged with its own TAG and ignores incoming events carrying that tag. A single
 * BgmPlayer is created in onCreate under TAG and is shared by the selected-track panel and the
 * trim panel. Leaving the screen always goes through returnSelectedMusic, which posts the result
 * as a MusicProgressEvent and releases the player.
 */
package com.dalveren.sz.mediasdk.music;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.android.material.tabs.TabLayout;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSdkAnimRes;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.BgmPlayer;
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicAddEvent;
import com.dalveren.sz.mediasdk.event.MusicChangeEvent;
import com.dalveren.sz.mediasdk.event.MusicClearEvent;
import com.dalveren.sz.mediasdk.event.MusicProgressEvent;
import com.dalveren.sz.mediasdk.event.MusicSelectedEvent;
import com.dalveren.sz.mediasdk.event.MusicStateEvent;
import com.dalveren.sz.mediasdk.event.MusicUpdateEvent;
import com.dalveren.sz.mediasdk.event.PositionChangeEvent;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaAudioUtil;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.MediaBaseActivity;
import com.dalveren.sz.mediasdk.util.PlayerManager;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;
import com.dalveren.sz.mediasdk.widget.SSZNetWorkErrView;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SSZMusicChooseActivity extends MediaBaseActivity implements ViewPager.OnPageChangeListener {

  /**
   * Intent extra keys; each must match between the launch helpers and parseIntentExtras.
   */
  private static final String KEY_GLOBAL_CONFIG = "globalConfig";
  private static final String KEY_MUSIC_INFO = "musicInfo";
  private static final String KEY_TARGET = "target";
  private static final String KEY_TRIM_VIDEO_PARAMS = "trimVideoParams";
  private static final String KEY_INDEX_NUMBER = "indexNumber";
  private static final String KEY_VIDEO_DURATION = "videoDuration";
  private static final String TAG = "SSZMusicChooseActivity";
  private static final int REQUEST_CODE_CHOOSE_MUSIC = 110;
  /**
   * Player registered in PlayerManager under TAG; nulled in returnSelectedMusic, so every later
   * use checks for null first.
   */
  private BgmPlayer musicPlayer;
  private SSZMediaLoadingView loadingView;
  private RobotoTextView titleText;
  private ImageView backButton;
  private ConstraintLayout musicInfoLayout;
  private ConstraintLayout playLayout;
  private ImageView coverImage;
  private RobotoTextView musicTitleText;
  private ImageView playButton;
  private ImageView removeMusicButton;
  private ImageView useMusicButton;
  private BGMVoiceCutView voiceCutView;
  private View trimMask;
  /**
   * Both slide animators are created lazily on first use and reused; their listeners are replaced
   * each time they are shown or hidden.
   */
  private ObjectAnimator showAnimator;
  private ObjectAnimator hideAnimator;
  private SSZMediaGlobalConfig globalConfig;
  /**
   * Currently selected track passed in by the caller; null when nothing is selected or after the
   * remove button is pressed.
   */
  private MusicInfo musicInfo;
  /**
   * Filled in tab order by setupTabs, so index i here matches tabNames index i and the pager
   * position.
   */
  private ArrayList<Fragment> fragments = new ArrayList<>();
  private MusicPagerAdapter pagerAdapter;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  private ArrayList<String> tabNames;
  /**
   * Defaults to 1 when the intent carries no index; it is passed to every fragment and tracking
   * call.
   */
  private int indexNumber = 1;
  /**
   * -1 means the video length is unknown; getVideoDurationMs relies on this sentinel.
   */
  private long videoDuration = -1;
  private TrimVideoParams trimVideoParams;
  private TrackingReporter trackReporter;
  private View tabContainer;
  /**
   * Read from the intent with default 1; 2 marks the edit flow for tracking and is sent back in
   * the result event.
   */
  private int targetType;
  /**
   * Becomes true on remove, confirm or an external pick, and is copied into the result event's
   * enabled flag.
   */
  private boolean hasSelectedMusic;

  /**
   * Starts the picker for a result with request code 110, passing the video-side context (index,
   * trim parameters, duration) that the trim panel uses to size its selection.
   */
  public static void launchForResult(
      Activity activity,
      SSZMediaGlobalConfig globalConfig,
      MusicInfo info,
      int target,
      int indexNumber,
      TrimVideoParams trimParams,
      long videoDuration) {
    Intent intent = new Intent(activity, SSZMusicChooseActivity.class);
    intent.putExtra(KEY_GLOBAL_CONFIG, globalConfig);
    intent.putExtra(KEY_MUSIC_INFO, (Parcelable) info);
    intent.putExtra(KEY_TARGET, target);
    intent.putExtra(KEY_INDEX_NUMBER, indexNumber);
    intent.putExtra(KEY_TRIM_VIDEO_PARAMS, (Serializable) trimParams);
    intent.putExtra(KEY_VIDEO_DURATION, videoDuration);
    activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_MUSIC);
  }

  /**
   * Starts the picker from a fragment without a result callback and without index, trim or
   * duration extras, so those fall back to their defaults (1, none, -1).
   */
  public static void launchFromFragment(
      Fragment fragment,
      SSZMediaGlobalConfig globalConfig,
      MusicInfo info,
      int target) {
    Intent intent = new Intent(fragment.getActivity(), SSZMusicChooseActivity.class);
    intent.putExtra(KEY_GLOBAL_CONFIG, globalConfig);
    intent.putExtra(KEY_MUSIC_INFO, (Parcelable) info);
    intent.putExtra(KEY_TARGET, target);
    fragment.startActivity(intent);
  }

  /**
   * Returns false only when the new track is the current one (or the ids cannot be compared) and
   * the current audio does not overlap the chosen video range. In that case the play state is
   * flipped now and flipped back 50 ms later, so two MusicStateEvents are posted and the visible
   * state ends where it began. Any different track id returns true at once.
   */
  public boolean canSwitchMusic(MusicInfo newInfo) {
    if (newInfo == null
        || musicInfo == null
        || TextUtils.isEmpty(newInfo.musicId)
        || newInfo.musicId.equals(musicInfo.musicId)) {
      // 如果切换的是同一首歌曲
      if (isTrimInRange()) {
        return true;
      } else {
        togglePlayback();
        playLayout.postDelayed(
            new Runnable() {
              @Override
              public void run() {
                togglePlayback();
              }
            },
            50);
        return false;
      }
    } else {
      return true;
    }
  }

  /**
   * Converts the job's camera minimum duration from milliseconds to whole seconds by integer
   * division, so 3500 ms gives 3; returns 0 when no job exists for the current id.
   */
  public int getMinDurationSeconds() {
    SSZMediaJob job = SSZMediaManager.getInstance().getJob(getJobId2());
    if (job == null) {
      return 0;
    }
    SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
    return globalConfig.getCameraConfig().getMinDuration() / 1000;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activityMusicChoose);
    // The player must exist before the listener is attached and before initViews wires the
    // controls that call it.
    PlayerManager.getInstance().createPlayer(this, TAG);
    musicPlayer = PlayerManager.getInstance().getPlayer(TAG);
    if (musicPlayer != null) {
      musicPlayer.setPlaybackListener(
          new BgmPlayer.BgmPlaybackListener() {
            @Override
            public void onStarted() {}

            @Override
            public void onCompleted() {
              // On natural completion the panel shows the play icon again and hasPlay is cleared,
              // so the next tap restarts from setMusicPath instead of resume.
              showPlayButton();
              if (musicInfo != null) {
                musicInfo.hasPlay = false;
              }
              EventBus.getDefault().post(new MusicClearEvent());
            }

            @Override
            public void onStopped() {}

            @Override
            public void onResumed() {}
          });
    }
    // parseIntentExtras must run first, because initViews and setupTabs read globalConfig,
    // musicInfo and indexNumber.
    parseIntentExtras();
    initViews();
  }

  @Override
  public void finish() {
    super.finish();
    // Replaces the default close transition with the SDK exit animation and no enter animation for
    // the screen below.
    overridePendingTransition(0, MediaSdkAnimRes.exitAnim);
  }

  @Override
  protected String getJobId2() {
    // Depends on globalConfig having been read from the intent.
    return globalConfig.getJobId();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every tab fragment receives each activity result before the base class handles it.
    for (Fragment fragment : fragments) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // With the trim panel open, back only closes the panel and stops playback; the screen stays
    // open.
    if (voiceCutView.getVisibility() == View.VISIBLE) {
      hideBgmCutView();
      if (musicPlayer != null) {
        musicPlayer.pause();
      }
      notifyCutViewPlaying(false);
    } else {
      // The result is posted with the current musicInfo; enabled stays false unless a selection or
      // removal happened.
      returnSelectedMusic(musicInfo);
      super.onBackPressed();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChangeMusicEvent(MusicStateEvent event) {
    // Skips events this screen posted itself, which prevents a feedback loop with togglePlayback
    // and the play button.
    if (TAG.equals(event.tag)) {
      return;
    }
    MusicInfo info = event.music;
    // canSwitchMusic can itself flip play state when it returns false, so it runs before the null
    // check on musicInfo.
    if (canSwitchMusic(info) || musicInfo == null) {
      updatePlayState(info);
      return;
    }
    // A blocked switch to the same track leaves the panel untouched; updatePlayState runs only
    // when the ids differ or the incoming id is empty.
    if (!TextUtils.isEmpty(info.musicId) && info.musicId.equals(musicInfo.musicId)) {
      return;
    }

    updatePlayState(info);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChooseMusicEvent(MusicUpdateEvent event) {
    // An external pick counts as a selection, so the result is sent with enabled set.
    this.hasSelectedMusic = true;
    returnSelectedMusic(event.music);
    finish();
  }

  @Override
  protected void onDestroy() {
    // Stops any audio the trim panel started before the activity is torn down.
    if (voiceCutView != null) {
      voiceCutView.stopAudio();
    }
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDownloadMusicResultEvent(MusicSelectedEvent event) {
    // Reloads the trim panel only while it is showing, using the file's measured duration, a start
    // of 0 and the job's minimum length in seconds.
    if (voiceCutView.getVisibility() == View.VISIBLE && musicPlayer != null) {
      voiceCutView.loadMusic(
          event.music,
          MediaAudioUtil.getDuration(event.music.musicPath),
          0,
          true,
          getMinDurationSeconds());

      trackReporter.reportRecordStart(
          globalConfig.getJobId(),
          getIndexNumber(),
          event.music.musicId,
          event.music.title,
          event.music.duration,
          "media_edit_music",
          FileUtils.getFileMD5(event.music.musicPath));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMusicTrimEventEvent(MusicChangeEvent event) {
    showTrimPanel(event.music);
  }

  @Override
  public void onPageScrollStateChanged(int state) {}

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  /**
   * The current track keeps playing across tab changes; anything else that was playing is paused
   * and the lists are told to clear their play state.
   */
  @Override
  public void onPageSelected(int position) {
    // 切换tab时如果播放的不是当前已选的音乐就停止播放
    if (!isCurrentMusicPlaying()) {
      musicPlayer.pause();
      showPlayButton();
      EventBus.getDefault().post(new MusicClearEvent());
    }

    // getCurrentItem already equals position here, so the tab-enter report matches the newly
    // selected page.
    trackTabSwitch(viewPager.getCurrentItem(), true);
    trackMusicPageExposure();
    EventBus.getDefault().post(new PositionChangeEvent(position));
  }

  @Override
  protected void onPause() {
    if (musicPlayer != null) {
      // Uses pauseTemporarily rather than pause while the screen is only in the background.
      musicPlayer.pauseTemporarily();
    }
    super.onPause();
  }

  @Override
  public boolean isResumeRefreshEnabled() {
    return false;
  }

  /**
   * A track counts as the current one only when both ids match and are non-empty. For any other
   * track the current track's hasPlay is cleared and the play icon is shown; for the current one
   * hasPlay is set and the icon follows info.isPlaying.
   */
  private void updatePlayState(MusicInfo info) {
    if (musicInfo == null || TextUtils.isEmpty(info.musicId) || !info.musicId.equals(musicInfo.musicId)) {
      if (musicInfo != null) {
        musicInfo.hasPlay = false;
      }
      showPlayButton();
    } else {
      musicInfo.hasPlay = true;
      if (info.isPlaying) {
        showPauseButton();
      } else {
        showPlayButton();
      }
    }
  }

  private void togglePlayback() {
    // The button tag holds the Boolean play state set by initViews, showPlayButton and
    // showPauseButton.
    boolean isPlaying = (boolean) playButton.getTag();
    musicInfo.isPlaying = !isPlaying;
    updatePlayState(musicInfo);
    EventBus.getDefault().post(new MusicStateEvent(musicInfo, TAG, false));
  }

  /**
   * Checks whether the audio interval [offset, offset + duration] overlaps the chosen video range
   * [left, right]. With left 2000 ms, right 8000 ms and no trim parameters, offset is 0, so a 1500
   * ms track passes because 0 <= 8000 and 1500 >= 2000 fails only if duration is shorter: here
   * 1500 < 2000, so it returns false. An offset of 9000 fails the first test because 9000 > 8000.
   */
  private boolean isTrimInRange() {
    if (trimVideoParams == null || musicInfo == null) {
      return true;
    }
    long leftTimeInMilliseconds = trimVideoParams.getChooseLeftTime();
    long rightTimeInMilliseconds = trimVideoParams.getChooseRightTime();
    TrimAudioParams trimAudioParams = musicInfo.trimAudioParams;
    long playTimeOffset = 0;
    long duration = musicInfo.getDurationMs();
    // When trim parameters exist, their offset against the video and their trimmed audio length
    // replace the defaults of 0 and the full track length.
    if (trimAudioParams != null) {
      playTimeOffset = musicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo();
      duration = musicInfo.trimAudioParams.getAudioDuration();
    }
    return playTimeOffset <= rightTimeInMilliseconds
        && playTimeOffset + duration >= leftTimeInMilliseconds;
  }

  /**
   * Maps the current page to a tracking label by comparing its localized tab title; an
   * out-of-range page or any other title yields an empty string.
   */
  private String getCurrentTabType() {
    int currentItem = viewPager.getCurrentItem();
    if (currentItem >= tabNames.size()) {
      return "";
    }
    String tabName = tabNames.get(currentItem);
    if (tabName.equals(ResourceHelper.getString(MediaResourceIds.musicTabHot))) {
      return "hot";
    } else if (tabName.equals(ResourceHelper.getString(MediaResourceIds.musicTabLocal))) {
      return "local";
    } else {
      return "";
    }
  }

  private int getIndexNumber() {
    return indexNumber;
  }

  /**
   * Prefers the trimmed video duration, then the duration extra; -1 means neither is known and
   * tells showTrimPanel to use the plain load.
   */
  private long getVideoDurationMs() {
    if (trimVideoParams != null) {
      return trimVideoParams.getDuration();
    }
    if (videoDuration != -1) {
      return videoDuration;
    }
    return -1;
  }

  /**
   * Stops playback and resets the selected-track panel before sliding the trim panel 148 dp down
   * over 300 ms.
   */
  private void hideBgmCutView() {
    if (musicPlayer != null) {
      musicPlayer.pause();
    }
    showPlayButton();
    if (musicInfo != null) {
      musicInfo.hasPlay = false;
    }
    notifyCutViewPlaying(false);
    if (hideAnimator == null) {
      hideAnimator = ObjectAnimator.ofFloat(voiceCutView, "translationY", 0, ScreenUtils.dip2px(context, 148));
      hideAnimator.setDuration(300);
    }
    // The previous listener is dropped so that repeated hides do not stack end callbacks.
    hideAnimator.removeAllListeners();
    hideAnimator.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {}

          @Override
          public void onAnimationEnd(Animator animation) {
            // The panel and mask are hidden only after the slide ends, so onBackPressed still sees
            // the panel as visible during the animation.
            voiceCutView.setVisibility(View.GONE);
            trimMask.setVisibility(View.GONE);
          }

          @Override
          public void onAnimationCancel(Animator animation) {}

          @Override
          public void onAnimationRepeat(Animator animation) {}
        });

    // A hide requested while one is already running is ignored; the fresh listener still fires
    // when that run ends.
    if (!hideAnimator.isRunning()) {
      hideAnimator.start();
    }
  }

  private void parseIntentExtras() {
    globalConfig = (SSZMediaGlobalConfig) getIntent().getParcelableExtra(KEY_GLOBAL_CONFIG);
    musicInfo = (MusicInfo) getIntent().getSerializableExtra(KEY_MUSIC_INFO);
    // Defaults: target 1, index 1, video duration -1; trim parameters stay null when absent.
    targetType = getIntent().getIntExtra(KEY_TARGET, 1);
    indexNumber = getIntent().getIntExtra(KEY_INDEX_NUMBER, 1);
    if (getIntent().getSerializableExtra(KEY_TRIM_VIDEO_PARAMS) != null) {
      trimVideoParams = (TrimVideoParams) getIntent().getSerializableExtra(KEY_TRIM_VIDEO_PARAMS);
    }
    videoDuration = getIntent().getLongExtra(KEY_VIDEO_DURATION, -1);
    trackReporter = TrackEventSender.getTracker();

    String source = "media_create";
    // Target 2 is reported as the edit flow and any other value as the create flow.
    if (targetType == 2) {
      source = "media_edit";
    }
    TrackManager.getInstance()
        .trackVideoPlay(
            globalConfig.getGeneralConfig().getBusinessId(),
            "music_library_page",
            TrackPageUtils.getCurrentPageName(),
            globalConfig.getJobId(),
            false,
            true,
            source,
            indexNumber);
  }

  private void initViews() {
    voiceCutView = findViewById(IdRes.bgmVoiceCutView);
    trimMask = findViewById(IdRes.trimMask);
    backButton = findViewById(IdRes.backButton);
    musicInfoLayout = findViewById(IdRes.musicInfoLayout);
    playLayout = findViewById(IdRes.playLayout);
    coverImage = findViewById(IdRes.coverImage);
    titleText = findViewById(IdRes.titleText);
    titleText.setText(ResourceHelper.getString(MediaResourceIds.musicLibraryTitle));
    musicTitleText = findViewById(IdRes.musicTitleText);
    playButton = findViewById(IdRes.playButton);
    removeMusicButton = findViewById(IdRes.removeMusicButton);
    useMusicButton = findViewById(IdRes.useMusicButton);
    tabLayout = findViewById(IdRes.tabLayout);
    viewPager = findViewById(IdRes.viewPager);
    tabContainer = findViewById(IdRes.tabContainer);
    loadingView = findViewById(IdRes.loadingView);
    loadingView.setEnabledLoadingTip(false);
    LoadingFailedView loadingFailedView = findViewById(IdRes.loadingFailedView);
    SSZNetWorkErrView networkErrView = findViewById(IdRes.networkErrView);

    // Tabs are built before listeners are attached, so the initial enter report in setupTabs is
    // not followed by a tab-selected report.
    setupTabs();
    backButton.setOnClickListener(v -> onBackClick(v));

    tabLayout.addOnTabSelectedListener(
        new TabLayout.OnTabSelectedListener() {
          @Override
          public void onTabSelected(TabLayout.Tab tab) {
            trackTabSwitch(tab.getPosition(), false);
          }

          @Override
          public void onTabUnselected(TabLayout.Tab tab) {}

          @Override
          public void onTabReselected(TabLayout.Tab tab) {}
        });

    // The selected-track panel and its controls are set up only when a track was passed in;
    // otherwise the panel is hidden.
    if (musicInfo != null) {
      trackMusicPageExposure();
      musicInfoLayout.setVisibility(View.VISIBLE);
      musicTitleText.setText(
          ResourceHelper.getString(MediaResourceIds.selectedMusicPrefix)
              + musicInfo.getMusicTitle());
      // The cover is requested at 48 dp square to fit the panel thumbnail.
      int imageSize = ScreenUtils.dip2px(this, 48);
      Picasso picasso = SSZMediaPicasso.with(this);
      RequestCreator requestCreator = null;
      // Local tracks load their cover through an "audioimg:" URI built from path, song id and
      // album id; remote tracks use the cover URL; with neither, the default cover is set directly
      // and no request is made.
      if (musicInfo.isLocalMusic) {
        requestCreator = picasso.load(Uri.parse("audioimg:" + musicInfo.musicPath + "?songid=" + musicInfo.songid
                + "&albumid=" + musicInfo.albumId));
      } else if (!TextUtils.isEmpty(musicInfo.cover)) {
        requestCreator = picasso.load(musicInfo.cover);
      } else {
        coverImage.setImageResource(DrawableRes.defaultMusicCover);
      }
      if (requestCreator != null) {
        requestCreator.resize(imageSize, imageSize);
        requestCreator.centerCrop();
        requestCreator.error(DrawableRes.defaultMusicCover);
        requestCreator.placeholder(DrawableRes.defaultMusicCover);
        requestCreator.tag("media_sdk_photo_tag");
        // RGB_565 halves the bitmap memory of ARGB_8888 at the cost of transparency, which a
        // cropped cover does not need.
        requestCreator.config(Bitmap.Config.RGB_565);
        requestCreator.noFade();
        requestCreator.into(
            coverImage,
            new Callback() {
              @Override
              public void onSuccess() {
                // noFade turns off Picasso's own fade, and this animator instead raises the image
                // alpha to 255 over 500 ms after a successful load.
                ValueAnimator animator = ValueAnimator.ofInt(255);
                animator.setDuration(500);
                animator.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                      @Override
                      public void onAnimationUpdate(ValueAnimator animation) {
                        int alpha = (int) animation.getAnimatedValue();
                        coverImage.setImageAlpha(alpha);
                      }
                    });
                animator.start();
              }

              @Override
              public void onError() {
                // Do nothing
              }
            });
      }
      removeMusicButton.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Removing clears the trim and marks a selection, so a later back press returns a
              // null track with enabled set.
              musicInfo.trimAudioParams = null;
              hasSelectedMusic = true;
              musicInfoLayout.setVisibility(View.GONE);
              trackReporter.reportExportStart(
                  globalConfig.getJobId(),
                  musicInfo.musicId,
                  musicInfo.title,
                  musicInfo.duration,
                  getCurrentTabType(),
                  FileUtils.getFileMD5(musicInfo.musicPath),
                  indexNumber);
              // Nulled last, because the report above still reads its fields.
              musicInfo = null;
            }
          });
      // Seeds the tag read by togglePlayback and by the click handler below; without it the
      // Boolean cast would fail.
      playButton.setTag(Boolean.FALSE);
      playLayout.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // A blocked replay of the same track is only reported; canSwitchMusic has already
              // flipped the state and scheduled the flip back.
              if (!canSwitchMusic(musicInfo)) {
                trackReporter.reportCancelDetail(
                    globalConfig.getJobId(),
                    musicInfo.musicId,
                    musicInfo.title,
                    musicInfo.duration,
                    getCurrentTabType(),
                    FileUtils.getFileMD5(musicInfo.musicPath),
                    indexNumber);
                return;
              }
              boolean isPlaying = (boolean) playButton.getTag();
              if (isPlaying) {
                if (musicPlayer != null) {
                  musicPlayer.pause();
                }
              } else {
                // Playback never starts when the file is missing; a toast is shown and state is
                // left unchanged.
                if (!isMusicFileExists()) {
                  ToastUtils.showShortToastImportant(
                      SSZMusicChooseActivity.this, MediaResourceIds.musicFileNotFound);
                  return;
                }
                if (musicPlayer != null) {
                  // hasPlay means this track was already loaded into the player, so it resumes
                  // instead of reloading from the path.
                  if (musicInfo.hasPlay) {
                    musicPlayer.resume();
                  } else {
                    musicPlayer.setMusicPath(musicInfo.musicPath);
                    if (musicInfo.trimAudioParams != null) {
                      long durationMs = musicInfo.getDurationMs();
                      // When trimmed, playback starts at the selection start plus the trimmer
                      // offset wrapped by the trim length, or by the full length when trim length
                      // is 0. With no trim length, a 30000 ms track, selection start 5000 and
                      // offset 32000, the remainder is 2000 and playback seeks to 7000.
                      long comparedValue = musicInfo.trimAudioParams.getTrimDuration() > 0
                              ? musicInfo.trimAudioParams.getTrimDuration()
                              : durationMs;
                      long remainder =
                          musicInfo.trimAudioParams.getSelectionStartByTrimmerOffsetTime()
                              % comparedValue;
                      musicPlayer.seekTo(
                          (int) musicInfo.trimAudioParams.getSelectionStart() + (int) remainder);
                    }
                  }
                }
                trackReporter.reportCancelDetail(
                    globalConfig.getJobId(),
                    musicInfo.musicId,
                    musicInfo.title,
                    musicInfo.duration,
                    getCurrentTabType(),
                    FileUtils.getFileMD5(musicInfo.musicPath),
                    indexNumber);
              }
              // The flipped state is applied locally and then posted with TAG so the lists update
              // while this screen ignores its own event.
              musicInfo.isPlaying = !isPlaying;
              updatePlayState(musicInfo);
              EventBus.getDefault().post(new MusicStateEvent(musicInfo, TAG, false));
            }
          });
      useMusicButton.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (!isMusicFileExists()) {
                ToastUtils.showShortToastImportant(
                    SSZMusicChooseActivity.this, MediaResourceIds.musicFileNotFound);
                return;
              }
              trackReporter.reportEffectEvent(
                  globalConfig.getJobId(),
                  musicInfo.musicId,
                  musicInfo.title,
                  musicInfo.duration,
                  getCurrentTabType(),
                  FileUtils.getFileMD5(musicInfo.musicPath),
                  indexNumber);
              // State 4 marks the track as chosen for use; onConfirm returns a result only for
              // this state, and showTrimPanel shows the pause icon for it.
              musicInfo.state = 4;
              showTrimPanel(musicInfo);
            }
          });
    } else {
      musicInfoLayout.setVisibility(View.GONE);
    }

    voiceCutView.setTrimAction(
        new BGMVoiceCutView.TrimActionListener() {
          @Override
          public void onPreview(MusicInfo musicInfo, TrimAudioParams result) {
            trackReporter.reportButtonDetail(
                globalConfig.getJobId(),
                musicInfo.musicId,
                musicInfo.title,
                musicInfo.duration,
                "media_music_library",
                FileUtils.getFileMD5(musicInfo.musicPath),
                indexNumber);
            hideBgmCutView();
          }

          @Override
          public void onRetry(MusicInfo musicInfo) {
            // A retry re-posts the track as a MusicAddEvent so other subscribers can fetch it
            // again.
            EventBus.getDefault().post(new MusicAddEvent(musicInfo));
          }

          @Override
          public void onConfirm(MusicInfo info) {
            trackReporter.reportPublishAttempt(
                globalConfig.getJobId(),
                info.musicId,
                info.title,
                info.duration,
                "media_music_library",
                FileUtils.getFileMD5(info.musicPath),
                indexNumber);
            // Confirm ends the screen only for a track marked with state 4; other tracks are
            // reported but the screen stays open.
            if (info.state == 4) {
              hasSelectedMusic = true;
              returnSelectedMusic(info);
              finish();
            }
          }
        });
    voiceCutView.setAudioPlayController(
        new BGMVoiceCutView.AudioPlayController() {
          @Override
          public void onPlayStart() {
            MediaLog.i("TAG", "BGM missing onAudioResumed:");
            if (musicPlayer != null) {
              musicPlayer.resume();
            }
            notifyPlayAudio(true);
          }

          @Override
          public void onFileReady(String path) {
            MediaLog.i("TAG", "BGM missing onPlayAudio:");
            if (musicPlayer != null) {
              // A newly ready file replaces the player's source and, when trimmed, starts at the
              // selection start.
              musicPlayer.setMusicPath(path);
              MusicInfo musicInfo = voiceCutView.getMusicInfo();
              if (musicInfo != null && musicInfo.trimAudioParams != null) {
                musicPlayer.seekTo((int) musicInfo.trimAudioParams.getSelectionStart());
              }
            }
            notifyPlayAudio(true);
          }

          @Override
          public long getPlayPosition() {
            // Reports 0 once the player has been released so the trim panel can keep polling.
            if (musicPlayer != null) {
              return musicPlayer.getCurrentPosition();
            }
            return 0;
          }

          @Override
          public void onPlayStop() {
            MediaLog.i("TAG", "BGM missing onAudioPaused:");
            if (musicPlayer != null) {
              musicPlayer.pause();
            }
            notifyPlayAudio(false);
          }

          @Override
          public void onSeek(long seekTimeInMilliseconds, boolean soughtByUser) {
            MediaLog.i(
                "SSZMusicChooseActivity",
                "seekTo onAudioSought: seekTimeInMilliseconds "
                    + seekTimeInMilliseconds
                    + " soughtByUser "
                    + soughtByUser);
            if (musicPlayer != null) {
              musicPlayer.seekTo((int) seekTimeInMilliseconds);
            }
          }
        });
    // The empty listener makes the mask clickable, so taps on it are consumed instead of reaching
    // the views behind the open trim panel.
    trimMask.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {}
        });
    viewPager.addOnPageChangeListener(this);

    if (globalConfig == null) {
      onBackPressed();
    }
  }

  private void setupTabs() {
    tabNames = new ArrayList<>();
    // Each tab type 0 adds the hot tab and type 1 the local tab; any other value is skipped and
    // does not advance the index passed to the fragment.
    int[] tabTypes = globalConfig.getMusicConfig().getTabTypes();
    int index = 0;
    for (int tabType : tabTypes) {
      if (tabType == 0) {
        fragments.add(MusicLibraryFragment.newInstance("hot", globalConfig, musicInfo, indexNumber, index));
        tabNames.add(ResourceHelper.getString(MediaResourceIds.musicTabHot));
        index++;
      } else if (tabType == 1) {
        fragments.add(
            MusicListFragment.newInstance(getJobId2(), globalConfig, musicInfo, indexNumber, index));
        tabNames.add(ResourceHelper.getString(MediaResourceIds.musicTabLocal));
        index++;
      }
    }

    // Fragments and titles are handed over as parallel lists, so their order must stay the same.
    pagerAdapter = new MusicPagerAdapter(getSupportFragmentManager(), fragments, tabNames.toArray(new String[0]));
    viewPager.setAdapter(pagerAdapter);
    // Reports entry into the first tab, since no page-selected callback fires for the initial
    // page.
    trackTabSwitch(0, true);

    tabLayout.setupWithViewPager(viewPager);
    // With one tab or none, the tab strip and its container are hidden.
    if (tabNames.size() <= 1) {
      tabLayout.setVisibility(View.GONE);
      tabContainer.setVisibility(View.GONE);
    } else {
      tabLayout.setVisibility(View.VISIBLE);
      tabContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Requires a selected track whose path points to an existing file.
   */
  private boolean isMusicFileExists() {
    return musicInfo != null && new File(musicInfo.musicPath).exists();
  }

  /**
   * True only when the player is actively playing and its path equals the selected track's
   * non-empty path.
   */
  private boolean isCurrentMusicPlaying() {
    if (musicPlayer != null && musicPlayer.isPlaying()) {
      if (musicInfo != null
          && !TextUtils.isEmpty(musicInfo.musicPath)
          && musicInfo.musicPath.equals(musicPlayer.getMusicPath())) {
        return true;
      }
    }
    return false;
  }

  private void onBackClick(View view) {
    onBackPressed();
  }

  /**
   * Both notifiers mark the trim panel's track and post it with TAG; they differ only in the final
   * flag of the event.
   */
  private void notifyPlayAudio(boolean isPlaying) {
    MusicInfo musicInfo = voiceCutView.getMusicInfo();
    musicInfo.isPlaying = isPlaying;
    EventBus.getDefault().post(new MusicStateEvent(musicInfo, TAG, false));
  }

  private void notifyCutViewPlaying(boolean isPlaying) {
    MusicInfo musicInfo = voiceCutView.getMusicInfo();
    musicInfo.isPlaying = isPlaying;
    EventBus.getDefault().post(new MusicStateEvent(musicInfo, TAG, true));
  }

  /**
   * Reports only when a track is selected, tagged with the current tab label.
   */
  private void trackMusicPageExposure() {
    if (musicInfo != null) {
      trackReporter.reportCaptureEvent(
          globalConfig.getJobId(),
          musicInfo.musicId,
          musicInfo.title,
          musicInfo.duration,
          getCurrentTabType(),
          FileUtils.getFileMD5(musicInfo.musicPath),
          indexNumber);
    }
  }

  /**
   * Chooses a report by tab title and by whether the call is a page entry (reportEnter true) or a
   * tab click; other titles and out-of-range indexes report nothing.
   */
  private void trackTabSwitch(int index, boolean reportEnter) {
    if (index >= tabNames.size()) {
      return;
    }
    String tabName = tabNames.get(index);
    if (tabName.equals(ResourceHelper.getString(MediaResourceIds.musicTabHot))) {
      if (reportEnter) {
        trackReporter.reportBackEvent(globalConfig.getJobId(), indexNumber);
      } else {
        trackReporter.reportStatusEvent(globalConfig.getJobId(), indexNumber);
      }
    } else if (tabName.equals(ResourceHelper.getString(MediaResourceIds.musicTabLocal))) {
      if (reportEnter) {
        trackReporter.reportTrimCount(globalConfig.getJobId(), indexNumber);
      } else {
        trackReporter.reportDeleteEvent(globalConfig.getJobId(), indexNumber);
      }
    }
  }

  /**
   * Play icon and tag false, with the title ellipsized at the end.
   */
  private void showPlayButton() {
    playButton.setImageResource(DrawableRes.playIcon);
    playButton.setTag(Boolean.FALSE);
    musicTitleText.setHorizontalFadingEdgeEnabled(true);
    musicTitleText.setEllipsize(TextUtils.TruncateAt.END);
  }

  /**
   * Pause icon and tag true; the title scrolls as a marquee with no repeat limit while playing.
   */
  private void showPauseButton() {
    playButton.setImageResource(DrawableRes.pauseIcon);
    playButton.setTag(Boolean.TRUE);
    musicTitleText.setHorizontalFadingEdgeEnabled(true);
    musicTitleText.setMarqueeRepeatLimit(-1);
    musicTitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
  }

  /**
   * isPlaying is cleared only when a selection was made. The event carries targetType, and enabled
   * reflects hasSelectedMusic. The player is detached and released under TAG, and the field is
   * cleared so it is not used afterwards.
   */
  private void returnSelectedMusic(MusicInfo info) {
    if (hasSelectedMusic && info != null) {
      info.isPlaying = false;
    }
    MusicProgressEvent event = new MusicProgressEvent(info, targetType);
    event.enabled = hasSelectedMusic;
    EventBus.getDefault().post(event);
    // After release the field is null, so later player calls in this activity are skipped by their
    // null checks.
    if (musicPlayer != null) {
      musicPlayer.setPlaybackListener(null);
      musicPlayer = null;
    }
    PlayerManager.getInstance().releasePlayer(TAG);
  }

  private void showTrimPanel(MusicInfo info) {
    // Opening the selected track reuses its trim parameters so the panel starts from the earlier
    // selection; a track in state 4 also switches the panel to the pause icon.
    if (musicInfo != null
        && !TextUtils.isEmpty(musicInfo.musicId)
        && musicInfo.musicId.equals(info.musicId)) {
      info.trimAudioParams = musicInfo.trimAudioParams;
      if (info.state == 4) {
        showPauseButton();
      }
    }
    // Slides the trim panel up from 148 dp to 0 over 300 ms, mirroring hideBgmCutView.
    if (showAnimator == null) {
      showAnimator = ObjectAnimator.ofFloat(voiceCutView, "translationY", ScreenUtils.dip2px(context, 148), 0);
      showAnimator.setDuration(300);
    }
    showAnimator.removeAllListeners();
    showAnimator.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {
            // Without a player the slide runs but the panel stays hidden and nothing is loaded.
            if (musicPlayer != null) {
              voiceCutView.setVisibility(View.VISIBLE);
              long videoDuration = getVideoDurationMs();
              // With a known video length the panel loads in edit mode so the selection can be
              // bounded by that length; otherwise it loads with only the minimum length.
              if (-1 != videoDuration) {
                voiceCutView.loadMusicForEdit(
                    info,
                    MediaAudioUtil.getDuration(info.musicPath),
                    0,
                    true,
                    videoDuration,
                    getMinDurationSeconds());
              } else {
                voiceCutView.loadMusic(
                    info,
                    MediaAudioUtil.getDuration(info.musicPath),
                    0,
                    true,
                    getMinDurationSeconds());
              }
              trimMask.setVisibility(View.VISIBLE);
            }
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            // The open is reported only after the slide finishes.
            trackReporter.reportRecordStart(
                globalConfig.getJobId(),
                getIndexNumber(),
                info.musicId,
                info.title,
                info.duration,
                "media_edit_music",
                FileUtils.getFileMD5(info.musicPath));
          }

          @Override
          public void onAnimationCancel(Animator animation) {}

          @Override
          public void onAnimationRepeat(Animator animation) {}
        });

    // A show requested while one is running is ignored, matching the hide path.
    if (!showAnimator.isRunning()) {
      showAnimator.start();
    }
  }
}
