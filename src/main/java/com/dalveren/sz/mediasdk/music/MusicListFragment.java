/*
 * Shows the device's local audio files as a selectable music list and keeps each row's play state
 * in step with a shared background-music player. Permission handling and loading start from
 * onResume through a 100 ms delayed task that calls the media loader. The loader's first folder is
 * turned into MusicInfo rows. Row taps come back through the adapter listener methods, which drive
 * the player and post EventBus events. Incoming MusicStateEvent and MusicClearEvent events update
 * the rows through the shared playingIndex, which is -1 whenever no row is tracked.
 */
package com.dalveren.sz.mediasdk.music;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.dialog.Dialog2;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.bgm.BgmPlayer;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicChangeEvent;
import com.dalveren.sz.mediasdk.event.MusicClearEvent;
import com.dalveren.sz.mediasdk.event.MusicStateEvent;
import com.dalveren.sz.mediasdk.event.MusicUpdateEvent;
import com.dalveren.sz.mediasdk.event.PositionChangeEvent;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.MediaLoadManager;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.permission.helper.OpenPermissionSettingHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.fragment.LazyLoadFragment;
import com.dalveren.sz.mediasdk.util.PlayerManager;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's item listener, so every preview, use and select tap on a row lands in the
 * callbacks below.
 */
public class MusicListFragment extends LazyLoadFragment implements MusicListAdapter.MusicItemListener {

  private SSZMediaGlobalConfig globalConfig;
  /**
   * Passed to the adapter and to every tracking call; defaults to 1 when the argument is absent.
   */
  private int indexNumber = 1;
  private String jobId = "";
  private MediaLoadManager localMediaLoader;
  private LinearLayoutManager layoutManager;
  private BgmPlayer bgmPlayer;
  /**
   * Selection carried in from the caller; rows with the same musicId get its state copied in, and
   * row changes are copied back to it.
   */
  private MusicInfo lastSelectMusic;
  private LinearLayout contentLayout;
  private SSZMediaMusicProtocol protocolView;
  private SSZMediaLoadingView loadingView;
  private RelativeLayout emptyStateLayout;
  private RecyclerView musicRecyclerView;
  private TextView titleView;
  private TextView subtitleView;
  private MusicListAdapter musicAdapter;
  /**
   * Index into the adapter list of the row treated as current; -1 means none, and every read goes
   * through isPlayingIndexValid first.
   */
  private int playingIndex = -1;
  private int pagePosition;
  /**
   * Set once a load request has been issued, so later onResume calls do not schedule another one.
   */
  private boolean hasAutoLoaded = false;
  /**
   * Runs on every layout pass until the list overflows the screen, and then unregisters itself so
   * the protocol row is appended only once.
   */
  ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
      int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
      // Example: with 10 items and row 6 the last fully visible, 6 < 9 means rows are hidden below
      // the fold; a result of -1 (nothing fully visible) or 0 is excluded by the check below.
      boolean hasMore = lastVisibleItem < musicAdapter.getItemCount() - 1;
      if (lastVisibleItem > 0 && hasMore) { // 列表超出一屏：隐藏底部协议栏，改为在列表末尾追加协议项
        musicRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        protocolView.setVisibility(View.GONE);
        MusicInfo musicInfo = new MusicInfo();
        musicInfo.isProtocol = true;
        // The appended row has isProtocol set and no musicId, so the musicId matching elsewhere
        // never selects it.
        musicAdapter.getMusicList().add(musicInfo);
        musicAdapter.notifyDataSetChanged();
      }
    }
  };

  /**
   * Moves the playing mark to the row whose musicId matches mMusicInfo. The previous row is reset
   * only if it is still playing and is a different track. A null mMusicInfo clears that old row
   * but leaves playingIndex untouched.
   */
  private void updatePlayingState(MusicInfo mMusicInfo, boolean isUpdate) {

    boolean find = false;
    if (isPlayingIndexValid()) {
      MusicInfo playingMusicInfo = musicAdapter.getMusicList().get(playingIndex);
      // Same-id events skip this reset, so the matching row is updated once by the loop below
      // instead of being cleared first.
      if (!TextUtils.isEmpty(playingMusicInfo.musicId) && (mMusicInfo == null || !playingMusicInfo.musicId
          .equals(mMusicInfo.musicId)) && playingMusicInfo.isPlaying) {
        playingMusicInfo.isPlaying = false;
        playingMusicInfo.hasPlay = false;
        musicAdapter.notifyItemChanged(playingIndex);
      }
    }
    if (mMusicInfo != null) {
      for (int i = 0; i < musicAdapter.getMusicList().size(); i++) {
        MusicInfo sourceMusicInfo = musicAdapter.getMusicList().get(i);
        if (!TextUtils.isEmpty(sourceMusicInfo.musicId) && sourceMusicInfo.musicId
            .equals(mMusicInfo.musicId)) {
          sourceMusicInfo.isPlaying = mMusicInfo.isPlaying;
          playingIndex = i;
          find = true;
          sourceMusicInfo.hasPlay = true;
          musicAdapter.notifyItemChanged(i);
          break;
        }
      }

      // Even when a match is found, an update event (isUpdate true) releases the index, so later
      // taps start from no current row.
      if (!find || isUpdate) {
        playingIndex = -1;
      }
    }
  }

  /**
   * No bounds check here; every caller first checks isPlayingIndexValid or has just set
   * playingIndex to an adapter position.
   */
  private MusicInfo getPlayingMusic() {
    return musicAdapter.getMusicList().get(playingIndex);
  }

  /**
   * Checked only after returning from the permission settings screen, to decide between loading
   * and the error state.
   */
  private boolean hasStoragePermission() {
    return ContextCompat.checkSelfPermission(getContext(),
        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Only builds and configures the loader; nothing is queried until requestLocalMusic asks it for
   * permission.
   */
  private void loadLocalMusic() {
    localMediaLoader = new MediaLoadManager(getContext(), null, 4, jobId);
    localMediaLoader.setCallback(new MediaLoadManager.MediaLoadListener() {
      @Override
      public void onLoadEmpty() {
        showErrorState();
      }

      @Override
      public void onFoldersLoaded(List<SSZLocalMediaFolder> folders) {
        loadingView.setVisibility(View.GONE);
        if (folders != null && folders.size() > 0) {
          // Only the first folder returned is read; any others are ignored.
          List<SSZLocalMedia> voiceMedias = folders.get(0).getMediaList();
          if (voiceMedias != null && voiceMedias.size() > 0) {
            List<MusicInfo> localMusics = new ArrayList<>();
            int length = voiceMedias.size();
            for (int i = 0; i < length; i++) {
              SSZLocalMedia mMusicInfoDTO = voiceMedias.get(i);
              MusicInfo musicInfo = new MusicInfo();
              musicInfo.musicId = mMusicInfoDTO.getCoverPath();
              musicInfo.musicPath = mMusicInfoDTO.getCoverPath();
              // Stored divided by 1000; onUseClicked multiplies it back by 1000 when comparing
              // against the minimum duration in milliseconds.
              musicInfo.duration = (int) (mMusicInfoDTO.getSize() / 1000);
              musicInfo.title = FileUtils.getFileNameNotSuffix(mMusicInfoDTO.getCoverPath());
              musicInfo.signer = mMusicInfoDTO.getPath();
              // The "<unknown>" placeholder is swapped for a localized string before authorName is
              // derived, so authorName gets the readable text too.
              if ("<unknown>".equals(musicInfo.signer)) {
                musicInfo.signer = ResourceHelper.getString(MediaResourceIds.unknownSinger);
              }
              musicInfo.authorName = !TextUtils.isEmpty(musicInfo.signer) ? musicInfo.signer : "";
              musicInfo.isLocalMusic = true;
              musicInfo.albumId = mMusicInfoDTO.getDuration();
              musicInfo.songid = mMusicInfoDTO.getIndex();
              musicInfo.type = 2;    // 2代表本地音乐
              musicInfo.state = 4;  // 4代表本地音乐
              if (restoreSelection(musicInfo)) {    // 恢复选择状态
                // The offset is the adapter's list size before setData runs. With an empty adapter
                // and a match at i = 3, playingIndex becomes 3.
                playingIndex = musicAdapter.getMusicList().size() + i;
              }
              localMusics.add(musicInfo);
            }
            musicAdapter.setData(localMusics);
            musicAdapter.notifyDataSetChanged();
            // Reports the rows visible right after the list is filled.
            notifyRecyclerViewChanged();
          } else {
            onLoadEmpty();
          }
        } else {
          onLoadEmpty();
        }

      }

      @Override
      public void onPermissionDenied(boolean isFirstTime) {
        if (isFirstTime) {
          showPermissionDialog();
        } else {
          showErrorState();
        }
      }

      @Override
      public void onGrantStart() {

      }

      @Override
      public void onGrantDone(boolean isFirstTime) {

      }

      @Override
      public void onProgressiveFolders(List<SSZLocalMediaFolder> folders) {

      }

      @Override
      public void onProgressiveImages(String albumId, List<SSZLocalMedia> images) {

      }

      @Override
      public void onImagesUpdated(String albumId, List<SSZLocalMedia> images, int dataCount) {

      }
    });
    // The loader's own denial toast is turned off because onPermissionDenied already shows the
    // dialog or the empty state.
    localMediaLoader.setToastOnDeny(false);
  }

  private void initViews(View view) {
    contentLayout = view.findViewById(IdRes.contentLayout);
    protocolView = view.findViewById(IdRes.protocolView);
    musicRecyclerView = view.findViewById(IdRes.musicRecyclerView);
    loadingView = view.findViewById(IdRes.loadingView);
    emptyStateLayout = view.findViewById(IdRes.emptyStateLayout);

    // initViews reads globalConfig, jobId and indexNumber, so onCreateView must load the arguments
    // before calling it.
    musicAdapter = new MusicListAdapter(eventTracker, null, indexNumber);
    musicAdapter.setListener(this);
    musicAdapter.setJobId(jobId);
    // The minimum recording duration is given to the adapter, the same limit onUseClicked checks.
    musicAdapter.setHideDurationMs(globalConfig.getCameraConfig().getMinDuration());
    layoutManager = new LinearLayoutManager(getActivity());
    musicRecyclerView.setLayoutManager(layoutManager);
    musicRecyclerView.setAdapter(musicAdapter);
    // Turning off change animations keeps the frequent notifyItemChanged calls for play-state
    // flips from cross-fading the row.
    if (musicRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) musicRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    OverScrollDecoratorHelper
        .setUpOverScroll(musicRecyclerView, 0)
        .setOverScrollStateListener(
            new IOverScrollStateListener() {
              @Override
              public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {
              }
            });
    // The player is fetched by a fixed key; every play, pause, resume and seek in this class goes
    // through it, and a null result silently skips them.
    bgmPlayer = PlayerManager.getInstance().getPlayer("SSZMusicChooseActivity");
    loadLocalMusic();
    // Registered after the adapter is attached, so the listener's first pass sees the real item
    // count.
    musicRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    titleView = view.findViewById(IdRes.titleView);
    subtitleView = view.findViewById(IdRes.subtitleView);
    titleView.setText(ResourceHelper.getString(MediaResourceIds.localMusicTitle));
    subtitleView.setText(ResourceHelper.getString(MediaResourceIds.localMusicSubtitle));
    protocolView.setJobId(jobId);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    // Keys must match those written in newInstance; indexNumber falls back to 1 and pagePosition
    // to 0.
    if (getArguments() != null) {
      globalConfig = getArguments().getParcelable("globalConfig");
      lastSelectMusic = getArguments().getParcelable("lastSelectMusic");
      jobId = getArguments().getString("key_jobId");
      indexNumber = getArguments().getInt("indexNumber", 1);
      pagePosition = getArguments().getInt("pagePosition", 0);
    }
    View view = inflater.inflate(LayoutIds.musicListLayout, container, false);
    initViews(view);
    // The guard avoids the exception EventBus throws if the same subscriber is registered twice,
    // for example when the view is recreated.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    return view;
  }

  /**
   * Guards against the -1 sentinel and against an index beyond the list after its contents change.
   */
  private boolean isPlayingIndexValid() {
    return playingIndex >= 0 && playingIndex < musicAdapter.getMusicList().size();
  }

  private void requestLocalMusic() {
    // Starts the permission request; a granted permission leads to onFoldersLoaded or onLoadEmpty,
    // and a denial leads to onPermissionDenied.
    localMediaLoader.requestPermission(false);
  }

  /**
   * Packs every value that onCreateView reads back into the argument bundle.
   */
  public static Fragment newInstance(String jobId, SSZMediaGlobalConfig config,
      MusicInfo lastSelectMusic, int indexNumber,
      int pagePosition) {
    Fragment fragment = new MusicListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("key_jobId", jobId);
    bundle.putParcelable("globalConfig", config);
    bundle.putInt("indexNumber", indexNumber);
    bundle.putInt("pagePosition", pagePosition);
    bundle.putParcelable("lastSelectMusic", lastSelectMusic);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onLazyLoad() {

  }

  private void postMusicSelected(MusicInfo musicInfo) {
    EventBus.getDefault().post(new MusicUpdateEvent(musicInfo));
  }


  // 判断是否是之前已经选择过的音乐
  private boolean restoreSelection(MusicInfo musicInfo) {
    // Matches by musicId only; an empty or missing lastSelectMusic id never matches. The trim
    // params reference is shared, not duplicated.
    if (lastSelectMusic != null && musicInfo != null) {
      if (!TextUtils.isEmpty(lastSelectMusic.musicId) && lastSelectMusic.musicId
          .equals(musicInfo.musicId)) {
        musicInfo.loading = lastSelectMusic.loading;
        musicInfo.trimAudioParams = lastSelectMusic.trimAudioParams;
        musicInfo.isPlaying = lastSelectMusic.isPlaying;
        return true;
      }
    }
    return false;
  }

  /**
   * Mirror of restoreSelection: copies a matching row's state back onto lastSelectMusic, so a
   * later reload restores it.
   */
  private void saveSelectionState(MusicInfo musicInfo) {
    if (lastSelectMusic != null && musicInfo != null) {
      if (!TextUtils.isEmpty(lastSelectMusic.musicId) && lastSelectMusic.musicId
          .equals(musicInfo.musicId)) {
        lastSelectMusic.loading = musicInfo.loading;
        lastSelectMusic.trimAudioParams = musicInfo.trimAudioParams;
        lastSelectMusic.isPlaying = musicInfo.isPlaying;
      }
    }
  }

  private void showPermissionDialog() {
    Dialog2.DialogBuilder builder = new Dialog2.DialogBuilder();
    builder.setTitle(ResourceHelper.getString(MediaResourceIds.permissionDialogTitle));
    builder.setMessage(ResourceHelper.getString(MediaResourceIds.permissionDialogMessage));
    builder.setCancelable(true);
    builder.setPositiveText(ResourceHelper.getString(MediaResourceIds.permissionDialogPositive));
    builder
        .setNegativeText(ResourceHelper.getString(MediaResourceIds.permissionDialogNegative));
    Dialog2 dialog2 = builder.build();
    // The cast assumes the fragment's context is an Activity.
    ShopeeSdk.getModules().getDialog().showDialog((Activity) getContext(),
        dialog2, i -> {
          // Choices 0 and 2 both count as cancel and show the empty state.
          switch (i) {
            case 0:
            case 2:
              showErrorState();
              eventTracker.reportPermissionDialogCancelClick(jobId, indexNumber);
              break;
            case 1:
              // Request code 10001 is the one onActivityResult checks to re-test the permission.
              OpenPermissionSettingHelper.openPermissionSetting(getActivity(), 10001);
              eventTracker.reportPermissionDialogSettingClick(jobId, indexNumber);
              break;
            default:
              break;
          }
        });

    eventTracker.reportPermissionDialogShow(jobId, indexNumber);
  }

  /**
   * Hides the list and the spinner together, so only the empty-state layout is left visible.
   */
  public void showErrorState() {
    emptyStateLayout.setVisibility(View.VISIBLE);
    contentLayout.setVisibility(View.GONE);
    loadingView.setVisibility(View.GONE);
  }


  /**
   * The null checks cover calls that arrive through an event before initViews has created the
   * views.
   */
  public void notifyRecyclerViewChanged() {
    if (musicAdapter != null && musicRecyclerView != null) {
      musicAdapter.reportVisibleItems(musicRecyclerView);
    }
  }

  @Override
  public void onPlayToggled(boolean toPlay, MusicInfo musicInfo, int position) {

    File audioFile = new File(musicInfo.musicPath);

    // The host activity can veto switching tracks; when it does, the tap is dropped with no state
    // change.
    if (getActivity() instanceof SSZMusicChooseActivity) {
      if (!((SSZMusicChooseActivity) getActivity()).canSwitchMusic(musicInfo)) {
        MediaLog.d("test", "onSmallIconPlay: ");
        return;
      }
    }

    // First settles the currently tracked row: a tap on that same row toggles pause or resume and
    // ends here, while a tap on any other row stops the old one before the new one is handled
    // below.
    if (isPlayingIndexValid()) {
      MusicInfo playingMusicInfo = getPlayingMusic();
      if (playingIndex == position) {
        if (playingMusicInfo.isPlaying) {
          if (bgmPlayer != null) {
            bgmPlayer.pause();
            TrackManager.getInstance()
                .trackCaptionAdd(
                    globalConfig.getGeneralConfig().getBusinessId(),
                    "music_library_page",
                    TrackPageUtils.getSourcePage(globalConfig),
                    globalConfig.getJobId(),
                    "",
                    playingMusicInfo.musicId,
                    playingMusicInfo.title,
                    playingMusicInfo.authorId,
                    String.valueOf(position),
                    "",
                    String.valueOf(bgmPlayer.getPlaybackState() / 1000));
          }
        } else {
          // A missing file on resume returns before isPlaying is flipped, so the row stays paused
          // and is not refreshed.
          if (!audioFile.exists()) {
            ToastUtils.showShortToastImportant(getActivity(), MediaResourceIds.musicFileNotExist);
            return;
          }
          if (bgmPlayer != null) {
            bgmPlayer.resume();
          }
        }
        playingMusicInfo.isPlaying = !playingMusicInfo.isPlaying;
      } else {
        playingMusicInfo.isPlaying = false;
        if (bgmPlayer != null) {
          bgmPlayer.pause();
        }
      }
      musicAdapter.notifyItemChanged(playingIndex);
      // For the same row, posting the state event completes the toggle, so the new-track code
      // below is skipped.
      if (playingIndex == position) {
        EventBus.getDefault()
            .post(new MusicStateEvent(playingMusicInfo, "", false));
        return;
      }
    }

    boolean needUpdate = false;
    if (toPlay) {
      // A missing file leaves needUpdate false, so neither the row refresh nor the state event
      // happens.
      if (!audioFile.exists()) {
        needUpdate = false;
        ToastUtils.showShortToastImportant(getActivity(), MediaResourceIds.musicFileNotExist);
      } else {
        needUpdate = true;
        playingIndex = position;
        musicInfo.isPlaying = true;
        if (bgmPlayer != null) {
          bgmPlayer.setMusicPath(musicInfo.musicPath);
          // getPlayingMusic now reads the row at position, so playback starts at that row's saved
          // trim selection start when it has one.
          TrimAudioParams trimAudioParams = getPlayingMusic().trimAudioParams;
          if (trimAudioParams != null) {
            bgmPlayer.seekTo((int) (trimAudioParams.getSelectionStart()));
          }
        }
        TrackManager.getInstance()
            .trackCropApply(
                globalConfig.getGeneralConfig().getBusinessId(),
                "music_library_page",
                TrackPageUtils.getSourcePage(globalConfig),
                globalConfig.getJobId(),
                "",
                musicInfo.musicId,
                musicInfo.title,
                musicInfo.authorId,
                position + "",
                ""
            );
      }
    } else {
      // Stopping needs no file check, so the row refresh and state event always follow.
      needUpdate = true;
      musicInfo.isPlaying = false;
      if (bgmPlayer != null) {
        bgmPlayer.pause();
      }
    }

    if (needUpdate) {
      musicAdapter.notifyItemChanged(position);
      EventBus.getDefault().post(new MusicStateEvent(musicInfo, "", false));
    }
  }

  @Override
  public void onUseClicked(MusicInfo musicInfo, int position) {
    File audioFile = new File(musicInfo.musicPath);
    if (!audioFile.exists()) {
      ToastUtils.showShortToastImportant(getActivity(), MediaResourceIds.musicFileNotExist);
      return;
    }
    if (isPlayingIndexValid()) {
      getPlayingMusic().isPlaying = false;
      musicAdapter.notifyItemChanged(playingIndex);
    }

    // Example: a duration of 3 gives 3000 ms; with a 5000 ms minimum, the toast shows 5 seconds
    // and no selection is posted.
    if (musicInfo.duration * 1000 < globalConfig.getCameraConfig().getMinDuration()) {
      ToastUtils.showShortToast(getActivity(),
          ResourceHelper.formatString(
              MediaResourceIds.musicTooShort,
              TimeUnit.MILLISECONDS.toSeconds(globalConfig.getCameraConfig().getMinDuration())));
      // The previous row was already marked not playing above, so dropping the index keeps no
      // stale current row.
      playingIndex = -1;
      return;
    }

    // The chosen row becomes current before MusicUpdateEvent is posted, so subscribers that call
    // back in find it.
    playingIndex = position;
    postMusicSelected(musicInfo);
    musicAdapter.notifyItemChanged(position);
    TrackManager.getInstance()
        .trackFilterChange(
            globalConfig.getGeneralConfig().getBusinessId(),
            "music_library_page",
            TrackPageUtils.getSourcePage(globalConfig),
            globalConfig.getJobId(),
            "",
            musicInfo.musicId,
            musicInfo.title,
            musicInfo.authorId,
            position + "",
            "");
  }

  @Override
  public void onItemSelected(MusicInfo musicInfo, int position) {
    // The only check before broadcasting is that the file still exists; play state and
    // playingIndex are left alone.
    File audioFile = new File(musicInfo.musicPath);
    if (!audioFile.exists()) {
      ToastUtils.showShortToastImportant(getActivity(), MediaResourceIds.musicFileNotExist);
      return;
    }
    EventBus.getDefault().post(new MusicChangeEvent(musicInfo));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Returning from the settings screen opened by the permission dialog: load if storage access
      // is now granted, otherwise show the empty state.
      case 10001:
        if (hasStoragePermission()) {
          hasAutoLoaded = true;
          requestLocalMusic();
        } else {
          showErrorState();
        }
        break;
      default:
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }


  @Override
  public void onDestroy() {
    // Pending delayed loads are removed as well, so requestLocalMusic cannot run after teardown.
    EventBus.getDefault().unregister(this);
    if (musicRecyclerView != null) {
      musicRecyclerView.removeCallbacks(delayedLoadTask);
    }
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPageSelectedEvent(PositionChangeEvent positionChangeEvent) {
    // Each page compares the broadcast position with its own pagePosition, so only the page now
    // shown reports its visible rows.
    if (positionChangeEvent.position == pagePosition) {
      notifyRecyclerViewChanged();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChangeMusicInfoEvent(MusicStateEvent event) {
    // Events tagged "Local" are ignored; those this class posts carry an empty tag and are
    // processed.
    if ("Local".equals(event.tag)) {
      return;
    }
    MusicInfo musicInfo = event.music;
    // The state is saved to lastSelectMusic first, so a later list reload restores it through
    // restoreSelection.
    saveSelectionState(musicInfo);  //保存音乐状态
    updatePlayingState(musicInfo, event.selected);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Removing the task before posting keeps repeated resumes from queueing more than one load
    // within the 100 ms window.
    if (!hasAutoLoaded) {
      musicRecyclerView.removeCallbacks(delayedLoadTask);
      musicRecyclerView.postDelayed(delayedLoadTask, 100);
    }
  }

  /**
   * Sets the flag before requesting, so the load runs at most once through onResume; only
   * onActivityResult can request again.
   */
  private Runnable delayedLoadTask = new Runnable() {
    @Override
    public void run() {
      hasAutoLoaded = true;
      requestLocalMusic();
    }
  };

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAudioPlayCompletedEvent(MusicClearEvent musicClearEvent) {
    // Playback finished: the tracked row is reported, reset to not playing and not played, and the
    // index is released.
    if (isPlayingIndexValid()) {
      MusicInfo playingMusicInfo = getPlayingMusic();
      TrackManager.getInstance()
          .trackSpeedChange(
              globalConfig.getGeneralConfig().getBusinessId(),
              "music_library_page",
              TrackPageUtils.getSourcePage(globalConfig),
              globalConfig.getJobId(),
              "",
              playingMusicInfo.musicId,
              playingMusicInfo.title,
              playingMusicInfo.authorId,
              playingIndex + "",
              "");
      getPlayingMusic().isPlaying = false;
      getPlayingMusic().hasPlay = false;
      musicAdapter.notifyItemChanged(playingIndex);
      playingIndex = -1;
    }
    // Also cleared on the carried selection, so a later reload does not restore it as playing.
    if (lastSelectMusic != null) {
      lastSelectMusic.isPlaying = false;
    }
  }

}
