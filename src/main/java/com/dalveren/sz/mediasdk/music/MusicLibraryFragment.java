/*
 * Shows one tab's music list in a paged RecyclerView and lets the user play a track, pick it, or
 * use it. loadMusicList fetches pages by pageContext into MusicListAdapter, which is wrapped in a
 * LoadMoreAdapter that asks for further pages. Row taps arrive through MusicItemListener, and
 * MusicDownloadHelper reports download state and progress back by list position. playingPosition
 * is the shared index into the adapter list that ties these paths together, so the download
 * callbacks act only on the row it names. EventBus keeps sibling tabs in step: MusicStateEvent
 * from other tabs is mirrored here, and choices go out as MusicUpdateEvent, MusicSelectedEvent or
 * MusicChangeEvent.
 */
package com.dalveren.sz.mediasdk.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.bgm.BgmPlayer;
import com.dalveren.sz.mediasdk.bgm.MusicDownloadHelper;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.event.MusicAddEvent;
import com.dalveren.sz.mediasdk.event.MusicChangeEvent;
import com.dalveren.sz.mediasdk.event.MusicClearEvent;
import com.dalveren.sz.mediasdk.event.MusicSelectedEvent;
import com.dalveren.sz.mediasdk.event.MusicStateEvent;
import com.dalveren.sz.mediasdk.event.MusicUpdateEvent;
import com.dalveren.sz.mediasdk.event.PositionChangeEvent;
import com.dalveren.sz.mediasdk.manager.MusicListFetcher;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.fragment.LazyLoadFragment;
import com.dalveren.sz.mediasdk.ui.view.dialog.RingProgressDialog;
import com.dalveren.sz.mediasdk.util.PlayerManager;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.videoupload.VideoUploadCallback;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;
import com.dalveren.sz.mediasdk.widget.SSZNetWorkErrView;
import com.dalveren.sz.mediasdk.widget.loadmore.LoadMoreAdapter;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the download listener and the row listener, so download callbacks and user taps
 * meet on the same fields, mainly playingPosition and previewMode.
 */
public class MusicLibraryFragment extends LazyLoadFragment implements MusicDownloadHelper.MusicDownloadListener, MusicListAdapter.MusicItemListener {
    private RecyclerView recyclerView;
    private MusicListAdapter musicAdapter;
    private MusicDownloadHelper musicDownloader;
    private LoadMoreAdapter loadMoreAdapter;
    private LinearLayoutManager layoutManager;
    private BgmPlayer musicPlayer;

    private int playingPosition = -1; //正在播放和选择的音乐position
    private String tabId;
    /**
     * A value of 1 means the next fetch is the first page: it shows the full-screen loading view
     * and replaces the list instead of appending. It is raised after each fetch that returns data,
     * and reset to 1 by both retry callbacks.
     */
    private int pageNumber = 1;
    private SSZMediaGlobalConfig globalConfig;
    private int indexNumber = 1;
    /**
     * Cursor sent with each fetch and taken from the last response's page info; it is set back to
     * empty when a response carries no data.
     */
    private String pageContext = "";
    /**
     * Keeps the offline toast from the network receiver to at most one per fragment instance.
     */
    private boolean networkToastShown;
    /**
     * Music chosen before this fragment opened, read from the arguments. Pages are matched against
     * it so that its row regains its state, and other tabs' events keep it current.
     */
    private MusicInfo lastSelectMusic;
    private SSZMediaLoadingView loadingView;
    private SSZNetWorkErrView networkErrView;
    private LoadingFailedView loadingFailedView;
    private BroadcastReceiver networkReceiver;
    /**
     * Stops a second fetch from starting while one is in flight; both fetch callbacks clear it.
     */
    private boolean isLoading = false;
    /**
     * Makes the list load on the first onResume only, not on every resume.
     */
    private boolean hasLoaded = false;
    /**
     * True when a download was started from onUseClicked. When that download finishes,
     * startPlayback then posts a selection event instead of starting playback.
     */
    private boolean previewMode;
    private RingProgressDialog progressDialog;
    /**
     * Index of this fragment among the pages, compared with PositionChangeEvent.position.
     */
    private int pagePosition;

    /**
     * Mirrors another tab's play state. It first stops the row playing here if it holds different
     * music, then copies isPlaying and trimAudioParams onto the row with the same musicId. For
     * example, if row 3 matches, its file is downloaded and selected is false, playingPosition
     * ends as 3; with selected true it ends as -1.
     */
    private void updateMusicState(MusicInfo selectMusic, boolean selected) {
        if (isPlayingPositionValid()) {
            MusicInfo playingMusic = getPlayingMusic();
            // A null selectMusic counts as different music, so the playing row here is stopped.
            if (!TextUtils.isEmpty(playingMusic.musicId) && (selectMusic == null || !playingMusic.musicId.equals(selectMusic.musicId)) && playingMusic.isPlaying) {
                playingMusic.isPlaying = false;
                playingMusic.hasPlay = false;
                loadMoreAdapter.notifyItemChanged(playingPosition);
            }
        }
        if (selectMusic != null) {
            boolean find = false;
            for (int i = 0; i < musicAdapter.getMusicList().size(); i++) {
                MusicInfo music = musicAdapter.getMusicList().get(i);
                if (!TextUtils.isEmpty(music.musicId) && music.musicId.equals(selectMusic.musicId)) {
                    find = true;
                    music.isPlaying = selectMusic.isPlaying;
                    music.trimAudioParams = selectMusic.trimAudioParams;
                    // hasPlay is set, and the row made current, only when its file is already on
                    // disk; otherwise nothing can resume here.
                    if (musicDownloader.isDownloadComplete(music)) {
                        music.hasPlay = true;
                        playingPosition = i;
                    } else {
                        music.hasPlay = false;
                        playingPosition = -1;
                    }
                    loadMoreAdapter.notifyItemChanged(i);
                    break;
                }
            }
            // With no matching row, or when the event marks a selection, no row of this tab stays
            // current.
            if (!find || selected) {
                playingPosition = -1;
            }
        }
    }

    /**
     * Has no bounds check; every caller tests isPlayingPositionValid first.
     */
    private MusicInfo getPlayingMusic() {
        return musicAdapter.getMusicList().get(playingPosition);
    }

    /**
     * On each connectivity broadcast, rebinds visible rows whose cover failed to load so they try
     * again once the network is back; when offline, it shows a toast at most once.
     */
    private void initNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetworkUtils.isNetWorkAvailable()) {
                    // reload covers of visible items that failed to load
                    int startIndex = layoutManager.findFirstVisibleItemPosition();
                    int lastIndex = layoutManager.findLastVisibleItemPosition();
                    // Caps the range at the music list size so a visible position past the list's
                    // end is never read; with the last visible position 20 and 20 items, the loop
                    // stops at index 19.
                    int endIndex = Math.min(lastIndex + 1, musicAdapter.getMusicList().size());
                    // The index >= 0 test skips the loop when findFirstVisibleItemPosition returns
                    // RecyclerView.NO_POSITION (-1) because nothing is laid out.
                    for (int index = startIndex; index >= 0 && index < endIndex; index++) {
                        MusicInfo music = musicAdapter.getMusicList().get(index);
                        if (!music.loadCoverSuccessful) {
                            musicAdapter.notifyItemChanged(index);
                        }
                    }
                } else if (!networkToastShown) {
                    networkToastShown = true;
                    ToastUtils.showShortToastImportant(getActivity(), MediaResourceIds.network_unavailable);
                }
            }
        };

    }


    /**
     * Needs globalConfig and indexNumber, which onCreateView reads from the arguments first. The
     * download helper is built before the adapter because the adapter takes it.
     */
    private void initViews(View view) {
        loadingView = view.findViewById(IdRes.loading_view);
        loadingView.setEnabledLoadingTip(false);
        loadingFailedView = view.findViewById(IdRes.loading_failed_view);
        networkErrView = view.findViewById(IdRes.network_err_view);
        recyclerView = view.findViewById(IdRes.music_recycler_view);
        musicDownloader = new MusicDownloadHelper(getActivity());
        musicDownloader.setListener(this);

        musicAdapter = new MusicListAdapter(eventTracker, musicDownloader, indexNumber);
        musicAdapter.setJobId(globalConfig.getJobId());
        musicAdapter.setListener(this);
        musicAdapter.setHideDurationMs(globalConfig.getCameraConfig().getMinDuration());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        loadMoreAdapter = new LoadMoreAdapter(musicAdapter);
        recyclerView.setAdapter(loadMoreAdapter);
        // Change animations are turned off so the many notifyItemChanged calls from state and
        // progress updates redraw rows in place without a crossfade.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        IOverScrollDecor overScrollDecor = OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        overScrollDecor.setOverScrollStateListener(new IOverScrollStateListener() {
            @Override
            public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {

            }
        });
        // The code null-checks musicPlayer at each use, so everything except playback still works
        // without a player.
        musicPlayer = PlayerManager.getInstance().getPlayer("SSZMusicChooseActivity");
        loadMoreAdapter.setLoadMoreListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMusicList();
            }

            @Override
            public void onScrollStateChanged(int newState) {
                // Image requests under the shared tag are paused while the list scrolls and
                // resumed when it comes to rest.
                if (getActivity() != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        SSZMediaPicasso.with(getActivity()).resumeTag("media_sdk_photo_tag");
                    } else {
                        SSZMediaPicasso.with(getActivity()).pauseTag("media_sdk_photo_tag");
                    }
                }
            }

        });
        // Both retries start again from page 1, so a successful reload replaces the list rather
        // than appending to it.
        loadingFailedView.setLoadingFailedCallback(new LoadingFailedView.RetryCallback() {
            @Override
            public void onRetry() {
                pageNumber = 1;
                loadMusicList();
                eventTracker.reportRetryClick(globalConfig.getJobId(), "loading_failed", indexNumber);
            }
        });
        networkErrView.setRetryCallback(new SSZNetWorkErrView.RetryCallback() {
            @Override
            public void onRetry() {
                eventTracker.reportRetryClick(globalConfig.getJobId(), "network_error", indexNumber);
                pageNumber = 1;
                loadMusicList();
            }
        });
        progressDialog = new RingProgressDialog(getActivity());
    }

    /**
     * False for -1, meaning no current row, and for any index at or past the list's end.
     */
    private boolean isPlayingPositionValid() {
        return playingPosition >= 0 && playingPosition < musicAdapter.getMusicList().size();
    }

    @Override
    public void onProgress(long cur, long total, int pos) {
        if (pos == playingPosition && progressDialog.isShowing() ) {
            progressDialog.setProgress((int)((cur*100f/total)));
        }
    }

    @Override
    public void onError(int err, String errMsg) {
    }


    @Override
    public void onSuccess(SSZMusicResponse.MusicItem data) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Runs after onStateChanged reports state 4 for the current row. In previewMode it only posts
     * the choice; otherwise it loads the file into the player and seeks to the trim start. The
     * dialog is dismissed first in both branches.
     */
    private void startPlayback(final MusicInfo music, final int position) {
        this.progressDialog.dismissDialog();
        if(previewMode){
            postMusicSelectEvent(music);
            TrackManager.getInstance().trackFilterChange(globalConfig.getGeneralConfig().getBusinessId(), "music_library_page", TrackPageUtils.getCurrentPageName(),
                    globalConfig.getJobId(), "", music.musicId, music.title, music.authorId, String.valueOf(position), "hot");
        }else{
            music.isPlaying = true;
            if (musicPlayer != null) {
                musicPlayer.setMusicPath(music.musicPath);
                TrimAudioParams params = music.trimAudioParams;
                if (params != null) {
                    // The trim selection start is cast to int because that is what seekTo takes.
                    musicPlayer.seekTo((int) params.getSelectionStart());
                }
            }
            loadMoreAdapter.notifyItemChanged(position);
            // Because the file is complete, this keeps playingPosition on this row and marks
            // hasPlay.
            updateMusicState(music, false);
            TrackManager.getInstance().trackCropApply(globalConfig.getGeneralConfig().getBusinessId(), "music_library_page", TrackPageUtils.getCurrentPageName(),
                    globalConfig.getJobId(), "", music.musicId, music.title, music.authorId, position+"", "hot");
        }

    }


    /**
     * The bundle keys here must match the ones onCreateView reads back.
     */
    public static Fragment newInstance(String tabId, SSZMediaGlobalConfig globalConfig, MusicInfo musicInfo, int indexNumber, int pagePosition) {
        Fragment fragment = new MusicLibraryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabId", tabId);
        bundle.putInt("indexNumber", indexNumber);
        bundle.putParcelable("globalConfig", globalConfig);
        bundle.putParcelable("lastSelectMusic", musicInfo);
        bundle.putInt("pagePosition", pagePosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registers only once the list has items and the receiver exists. It is called on each resume
     * and after the first non-empty load, and onPause unregisters it.
     */
    private void registerNetworkReceiver() {
        if (getActivity() != null && !musicAdapter.getMusicList().isEmpty() && networkReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(networkReceiver, filter);
        }
    }

    private void loadMusicList() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Only the first page uses the full-screen loading view; later pages rely on the load-more
        // footer.
        if (pageNumber == 1) {
            showLoading();
        }
        MusicListFetcher.fetchMusicTab(globalConfig.getGeneralConfig().getBusinessId(), tabId, pageContext, new VideoUploadCallback() {
            @Override
            public void onSuccess(Object object, String recommendId) {
                if (pageNumber == 1) {
                    hideLoading();
                }
                SSZMusicResponse result = (SSZMusicResponse) object;
                if (result != null && result.data != null) {
                    // Must run before setData or appendData, because it takes the current list
                    // size as the offset. For example, with 20 rows already shown and a match at
                    // index 2 of the new page, playingPosition becomes 22.
                    restorePlayingPosition(result.data.list);
                    if (pageNumber == 1) {
                        musicAdapter.setData(result.data.list);
                    } else {
                        musicAdapter.appendData(result.data.list);
                    }
                    pageNumber++;
                    // Without page info no cursor is known, so loading more stops.
                    if (result.data.page != null && result.data.list != null) {
                        pageContext = result.data.page.pageContext;
                        loadMoreAdapter.setHasMore(result.data.page.hasMore);
                    } else {
                        loadMoreAdapter.setHasMore(false);
                    }
                    loadVisibleCovers();
                } else {
                    pageContext = "";
                }

                // The receiver is built once, after the first load that leaves the list non-empty.
                if (networkReceiver == null && !musicAdapter.getMusicList().isEmpty()) {
                    initNetworkReceiver();
                    registerNetworkReceiver();
                }
                isLoading = false;
            }


            @Override
            public void onError(int errorType, String msg) {
                // A first-page failure shows a full-screen view, chosen by whether the network is
                // up; a later-page failure only marks the footer as failed and shows a toast.
                if (pageNumber == 1) {
                    hideLoading();
                    if (NetworkUtils.isNetWorkAvailable()) {
                        eventTracker.reportErrorViewShown(globalConfig.getJobId(), "loading_failed", indexNumber);
                        loadingFailedView.setVisibility(View.VISIBLE);
                    } else {
                        networkErrView.setVisibility(View.VISIBLE);
                        eventTracker.reportErrorViewShown(globalConfig.getJobId(), "network_error", indexNumber);
                    }
                } else {
                    loadMoreAdapter.showLoadMoreFailed();
                    ToastUtils.showShortToastImportant(getActivity(), MediaResourceIds.load_failed);
                }
                isLoading = false;
            }
        });
    }

    /**
     * Copies loading, trim and play state from lastSelectMusic onto the first fetched item with
     * the same musicId. It does nothing when there is no earlier choice or the page is empty.
     */
    private void restorePlayingPosition(ArrayList<MusicInfo> data) {
        if (lastSelectMusic == null || data == null || data.isEmpty()) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            MusicInfo musicInfo = data.get(i);
            if (!TextUtils.isEmpty(lastSelectMusic.musicId) && lastSelectMusic.musicId.equals(musicInfo.musicId)) {
                musicInfo.loading = lastSelectMusic.loading;
                musicInfo.trimAudioParams = lastSelectMusic.trimAudioParams;
                musicInfo.isPlaying = lastSelectMusic.isPlaying;
                playingPosition = musicAdapter.getMusicList().size() + i;
                break;
            }
        }
    }

    /**
     * Copies state the other way, from an event's music into lastSelectMusic, so pages fetched
     * later are restored with the latest state.
     */
    private void syncLastSelectMusic(MusicInfo music) {
        if (lastSelectMusic != null && music != null && !TextUtils.isEmpty(lastSelectMusic.musicId) && lastSelectMusic.musicId.equals(music.musicId)) {
            lastSelectMusic.loading = music.loading;
            lastSelectMusic.trimAudioParams = music.trimAudioParams;
            lastSelectMusic.isPlaying = music.isPlaying;
        }
    }

    /**
     * Error views are hidden together with the loading view so a retry never leaves an old error
     * on screen.
     */
    private void hideLoading() {
        loadingFailedView.setVisibility(View.GONE);
        networkErrView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingFailedView.setVisibility(View.GONE);
        networkErrView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Public and null-guarded, so it does nothing when called before initViews has run.
     */
    public void loadVisibleCovers() {
        if (musicAdapter != null && recyclerView != null) {
            musicAdapter.reportVisibleItems(recyclerView);
        }
    }

    /**
     * Handles the play button. The host activity may refuse the switch. A tap on the current row
     * toggles pause and resume, and a tap on another row stops the old one. The new row then plays
     * at once if downloaded, or starts downloading if online, and a MusicStateEvent tells the
     * other tabs.
     */
    @Override
    public void onPlayToggled(boolean isPlaying, final MusicInfo music, int position) {
        if(getActivity() instanceof SSZMusicChooseActivity && !((SSZMusicChooseActivity)getActivity()).canSwitchMusic(music)){
            MediaLog.d("test", "onSmallIconPlay: ");
            return;
        }
        if (isPlayingPositionValid()) {
            MusicInfo lastPlayingMusic = getPlayingMusic();
            if (playingPosition == position) {

                // A playing current row is paused and the pause is tracked together with the
                // player's state.
                if (lastPlayingMusic.isPlaying) {
                    if(musicPlayer!=null){
                        musicPlayer.pause();
                        TrackManager.getInstance().trackCaptionAdd(globalConfig.getGeneralConfig().getBusinessId(), "music_library_page", TrackPageUtils.getCurrentPageName(),
                                globalConfig.getJobId(), "", lastPlayingMusic.musicId, lastPlayingMusic.title, lastPlayingMusic.authorId, position+"", "hot",String.valueOf(musicPlayer.getPlaybackState()));
                    }
                } else if (lastPlayingMusic.hasPlay) {
                    if (musicPlayer != null && musicDownloader.isDownloadComplete(music)) {
                        musicPlayer.resume();
                    } else if (!musicDownloader.isDownloadComplete(music)) {
                        ToastUtils.showShortToastImportant(getActivity(), MediaResourceIds.music_not_downloaded);
                        return;
                    }
                }
                // Offline with no file on disk, the row's state stays unchanged.
                if(!NetworkUtils.isNetWorkAvailable() && !musicDownloader.isDownloadComplete(music)){
                    ToastUtils.showShortToastImportant(getActivity(), MediaResourceIds.network_unavailable);
                    return;
                }
                // Flips the flag to match the pause or resume above; a row that was playing
                // becomes not playing.
                lastPlayingMusic.isPlaying = !lastPlayingMusic.isPlaying;
            } else {
                // Another row was tapped, so the old row stops and any loading spinner on it is
                // cleared.
                lastPlayingMusic.isPlaying = false;
                lastPlayingMusic.loading = false;
                if(musicPlayer!=null){
                    musicPlayer.pause();
                }
            }
            loadMoreAdapter.notifyItemChanged(playingPosition);
            // A tap on the same row is finished here. The event lets other tabs update, and this
            // tab ignores its own event by tabId.
            if (playingPosition == position) {
                EventBus.getDefault().post(new MusicStateEvent(lastPlayingMusic, tabId, false));
                return;
            }
        }

        // Set before any download starts, because onStateChanged and onProgress only react
        // to callbacks whose position equals playingPosition.
        this.playingPosition = position;
        if (isPlaying) {
            if (this.musicDownloader.isDownloadComplete(music)) {
                music.state = 4;
                music.isPlaying = true;
                music.musicPath=musicDownloader.getMusicFilePath(music);
                // Re-checks the index, because it now comes from the tapped position rather than
                // from earlier state.
                if (musicPlayer != null && isPlayingPositionValid()) {
                    musicPlayer.setMusicPath(music.musicPath);
                    music.hasPlay = true;
                    TrimAudioParams params = getPlayingMusic().trimAudioParams;
                    if (params != null) {
                        musicPlayer.seekTo((int) params.getSelectionStart());
                    }
                    TrackManager.getInstance().trackCropApply(globalConfig.getGeneralConfig().getBusinessId(), "music_library_page", TrackPageUtils.getCurrentPageName(),
                            globalConfig.getJobId(), "", music.musicId, music.title, music.authorId, position+"", "hot");
                }
            } else if (NetworkUtils.isNetWorkAvailable()) {
                // With previewMode false, the state 4 callback from this download starts playback
                // instead of posting a selection.
                previewMode=false;
                music.state = 1;
                music.isPlaying = false;
                music.loading = true;
                this.musicDownloader.startDownload(music, this.playingPosition);
            } else {
                ToastUtils.showShortToastImportant(getActivity(), MediaResourceIds.network_unavailable);
            }
        } else {
            // A stop request pauses the player only if it is actually playing.
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }
            music.isPlaying = false;
        }
        this.loadMoreAdapter.notifyItemChanged(position);
        MusicStateEvent event = new MusicStateEvent(music, this.tabId, false);
        EventBus.getDefault().post(event);
    }


    @Override
    public void onUseClicked(MusicInfo music, int pos) {
        if (isPlayingPositionValid()) {
            getPlayingMusic().isPlaying = false;
            getPlayingMusic().loading = false;
            loadMoreAdapter.notifyItemChanged(playingPosition);
        }
        // Duration is scaled by 1000 to compare with the minimum, which is in milliseconds as the
        // toSeconds call shows. For example, 5 gives 5000 < 10000, and the toast names 10 seconds.
        if (music.duration * 1000 < globalConfig.getCameraConfig().getMinDuration()) {
            ToastUtils.showShortToastImportant(getActivity(), ResourceHelper.getString(MediaResourceIds.music_duration_too_short, TimeUnit.MILLISECONDS.toSeconds(globalConfig.getCameraConfig().getMinDuration())));
            playingPosition = -1;
            return;
        }
        playingPosition = pos;
        if (musicDownloader.isDownloadComplete(music)) {
            music.state = 4;
            music.musicPath = musicDownloader.getMusicFilePath(music);
            postMusicSelectEvent(music);

            TrackManager.getInstance().trackFilterChange(globalConfig.getGeneralConfig().getBusinessId(), "music_library_page", TrackPageUtils.getCurrentPageName(),
                    globalConfig.getJobId(), "", music.musicId, music.title, music.authorId, String.valueOf(pos), "hot");
        } else if (NetworkUtils.isNetWorkAvailable()) {
            // With previewMode true, the state 4 callback from this download posts
            // MusicUpdateEvent through startPlayback instead of playing.
            previewMode=true;
            music.state = 1;
            music.loading = false;
            music.isPlaying = false;
            musicDownloader.startDownload(music, pos);
            progressDialog.show();
        } else {
            ToastUtils.showShortToastImportant(getActivity(), MediaResourceIds.network_unavailable);
        }
        loadMoreAdapter.notifyItemChanged(pos);
    }

    public void postMusicSelectEvent(MusicInfo music){
        EventBus.getDefault().post(new MusicUpdateEvent(music));
    }

    /**
     * Records the state on the reported row if it is still inside the list; loading is cleared for
     * states 6 and 4. Follow-up actions happen only when the row is the current one.
     */
    @Override
    public void onStateChanged(int state, int position) {
        if (position < musicAdapter.getMusicList().size()) {
            musicAdapter.getMusicList().get(position).state = state;
            if (state == 6 || state == 4) {
                musicAdapter.getMusicList().get(position).loading = false;
            }
            loadMoreAdapter.notifyItemChanged(position);
        }
        if (position == playingPosition && isPlayingPositionValid()) {
            MusicInfo music = getPlayingMusic();
            if(!previewMode){
                music.state = state;
            }
            // The file path is refreshed so that startPlayback and event listeners get the
            // downloaded location.
            music.musicPath = musicDownloader.getMusicFilePath(music);
            if (state == 4) {
                // startPlayback is posted to the RecyclerView, so it runs later on the main
                // thread, while MusicSelectedEvent is sent right away.
                recyclerView.post(() -> startPlayback(music, position));
                EventBus.getDefault().post(new MusicSelectedEvent(music));
            } else if (state == 6) {
                // After state 6 no row stays current, and any progress dialog from onUseClicked is
                // closed.
                playingPosition = -1;
                EventBus.getDefault().post(new MusicSelectedEvent(music));
                if (progressDialog.isShowing()) {
                    progressDialog.dismissDialog();
                }
            }

        }
    }

    @Override
    public void onItemSelected(MusicInfo music, final int position) {
        if (isPlayingPositionValid()) {
            MusicInfo lastMusicInfo = getPlayingMusic();
            if (playingPosition != position && lastMusicInfo.isPlaying) {
                if (musicPlayer != null) {
                    musicPlayer.pause();
                }
                lastMusicInfo.isPlaying = false;
            }
            loadMoreAdapter.notifyItemChanged(playingPosition);
        }
        playingPosition = position;
        if (musicDownloader.isDownloadComplete(music)) {
            music.state = 4;
            music.musicPath = musicDownloader.getMusicFilePath(music);
        } else if (NetworkUtils.isNetWorkAvailable()) {
            previewMode=false;
            music.state = 1;
            music.isPlaying = false;
            music.loading = false;
            musicDownloader.startDownload(music, position);
        } else {
            music.state = 6;
            ToastUtils.showShortToastImportant(getActivity(), MediaResourceIds.network_unavailable);
        }
        EventBus.getDefault().post(new MusicChangeEvent(music));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioPlayCompletedEvent(MusicClearEvent event) {
        if (isPlayingPositionValid()) {
            MusicInfo playingMusic = getPlayingMusic();
            TrackManager.getInstance().trackSpeedChange(globalConfig.getGeneralConfig().getBusinessId(), "music_library_page", TrackPageUtils.getCurrentPageName(),
                    globalConfig.getJobId(), "", playingMusic.musicId, playingMusic.title, playingMusic.authorId, String.valueOf(playingPosition), "hot");
            getPlayingMusic().isPlaying = false;
            getPlayingMusic().hasPlay = false;
            loadMoreAdapter.notifyItemChanged(playingPosition);
            playingPosition = -1;

        }
        if (lastSelectMusic != null) {
            lastSelectMusic.isPlaying = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMusicEvent(MusicStateEvent event) {
        if (tabId.equals(event.tag)) {
            return;
        }
        MusicInfo music = event.music;
        // lastSelectMusic is synced first, so later pages restore the state this event brings.
        syncLastSelectMusic(music);
        updateMusicState(music, event.selected);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before initViews, which depends on globalConfig and indexNumber.
        if (getArguments() != null) {
            tabId = getArguments().getString("tabId");
            globalConfig = getArguments().getParcelable("globalConfig");
            lastSelectMusic = getArguments().getParcelable("lastSelectMusic");
            indexNumber = getArguments().getInt("indexNumber", 1);
            pagePosition = getArguments().getInt("pagePosition", 0);
        }

        View view = inflater.inflate(LayoutIds.fragment_music_library, container, false);
        initViews(view);
        // The check avoids a second registration when the view is created again, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }


    @Override
    public void onDestroy() {
        // Releases the download helper and unregisters from EventBus; the BroadcastReceiver is
        // handled in onPause.
        this.musicDownloader.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelectedEvent(PositionChangeEvent event) {
        // Covers are refreshed only when the page being shown is this fragment.
        if(event.position == pagePosition){
            loadVisibleCovers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            // Pending image requests under the shared tag are cancelled while the fragment is not
            // in front.
            SSZMediaPicasso.with(getActivity()).cancelTag("media_sdk_photo_tag");
            if (networkReceiver != null) {
                getActivity().unregisterReceiver(networkReceiver);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the receiver again on each resume, pairing with the unregister in onPause; the
        // first resume also starts the lazy first load.
        registerNetworkReceiver();
        if (!hasLoaded) {
            hasLoaded = true;
            loadMusicList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetryDownloadEvent(MusicAddEvent event) {
        int position = -1;
        for (int i = 0; i < musicAdapter.getMusicList().size(); i++) {
            MusicInfo musicInfo = musicAdapter.getMusicList().get(i);
            if (!TextUtils.isEmpty(musicInfo.musicId) && musicInfo.musicId.equals(event.music.musicId)) {
                position = i;
                playingPosition = position;
                break;
            }
        }
        if (position != -1) {
            this.musicDownloader.startDownload(event.music, position);
        }
    }

}
