/*
 * Shows a horizontal, scrollable list of background music tracks with a header entry at index 0,
 * loads that list through a MusicDownloadHelper, and lets the user pick, download and confirm a
 * track. initMusicManager creates the helper, registers a weakly held listener and requests the
 * list. Calls that use the helper expect initMusicManager to have run first. The helper's list,
 * failure, progress and state callbacks flow back into this view. Adapter clicks reach the
 * selection logic through another weak callback, which keeps the adapter's selected and pending
 * positions, each item's state field and the confirm button in step. Selection changes go out
 * through MusicLibPanelViewCallback, EventBus events and tracking calls, and a selected track
 * whose file is missing is deselected with a toast.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicDownloadHelper;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.event.MusicProgressEvent;
import com.dalveren.sz.mediasdk.event.MusicSelectedEvent;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaAudioUtil;
import com.dalveren.sz.mediasdk.mediautils.utils.view.SSZSystemGestureHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewUtils;
import com.dalveren.sz.mediasdk.trim.view.LoadingView;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class MusicLibPanelView extends RelativeLayout {

    /**
     * Child views are looked up once from the layout inflated during construction.
     */
    private LoadingFailedView loadFailedView;
    private LoadingView loadingView;
    private RecyclerView musicRecyclerView;
    private ImageView confirmButton;
    private TextView titleView;
    private FrameLayout listContainer;

    /**
     * The list last handed to the adapter; refreshMusicList replaces it with a fresh copy of
     * originalMusicList, so it can differ by the moved or removed menu selection.
     */
    private List<MusicInfo> musicList;
    private MusicPanelAdapter musicAdapter;

    /**
     * Fetches the list and music files and answers file-exists, path and status queries; null
     * until initMusicManager runs.
     */
    private MusicDownloadHelper musicManager;

    /**
     * The server list with a header item inserted at index 0; membership in it decides whether an
     * unavailable row is removed or only deselected.
     */
    private List<MusicInfo> originalMusicList;

    /**
     * Host that receives selection, volume and readiness updates; most call sites check it for
     * null first.
     */
    private MusicLibPanelViewCallback callback;

    /**
     * onSelectionStateChanged's second argument is true for changes made inside this panel and
     * false for the first selection pushed in through setSelectedMusic; getTrimMinDuration is
     * compared in whole seconds against the track length.
     */
    public interface MusicLibPanelViewCallback {
        void onMusicSelected(MusicInfo musicInfo, int position);
        void onMusicConfirmed(MusicInfo musicInfo);
        void onMusicReady(MusicInfo musicInfo);
        void onPanelCleared();
        void setMusicVolume(boolean isBgm, float volume);
        void onSelectionStateChanged(boolean isSelected, boolean fromMusicPanel);
        int getTrimMinDuration();
    }

    /**
     * Category sent with every list request, both the first load and retries.
     */
    private String category = "hot";
    /**
     * Cleared by the first setSelectedMusic call that finds a callback set, so the autoTrim notice
     * goes out once.
     */
    private boolean isFirstSelection = true;

    private Object scrollTag = new Object(); //用于快速滑动时取消加载图片
    /**
     * Used for the business id lookup and every tracking call, so set it before initMusicManager
     * sends the list request.
     */
    private String jobId;
    /**
     * Passed unchanged into tracking reports.
     */
    private int pageIndex;
    private MusicInfo selectedMusic;//记录menu中选择的, 主要用于列表重新加载时, 加入到第1位, 和originalMusicList相区别
    private MusicInfo lastSelectedMusic;//menu中已选择的音乐
    private TrackingReporter tracker;

    /**
     * Set when the list arrives; show() reports to the tracker only after that.
     */
    private boolean hasLoadedList = false;

    public MusicLibPanelView(Context context) {
        this(context, null);
    }

    public MusicLibPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; initView builds the views, but no data is requested until
     * initMusicManager.
     */
    public MusicLibPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initRecyclerView() {
        // Items run side by side, with five off-screen views cached; the adapter listener holds
        // this view only weakly.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        musicRecyclerView.setLayoutManager(layoutManager);
        musicRecyclerView.setHasFixedSize(true);
        musicRecyclerView.setItemViewCacheSize(5);
        OverScrollDecoratorHelper.setUpOverScroll(musicRecyclerView, 1);
        musicAdapter = new MusicPanelAdapter(getContext());
        musicAdapter.setListener(new MusicListCallback(this));
        musicRecyclerView.setAdapter(musicAdapter);
    }

    /**
     * Forwards adapter events to the panel: header clicks to onLoadMoreClick, item clicks to
     * handleMusicClick, and unselect events to onMusicPlayed.
     */
    public static class MusicListCallback implements MusicPanelAdapter.PanelActionListener {
        private final WeakReference<MusicLibPanelView> panelRef;

        public MusicListCallback(MusicLibPanelView panel) {
            this.panelRef = new WeakReference<>(panel);
        }

        @Override
        public void onMusicUnselected(MusicInfo musicInfo, int position) {
            panelRef.get().onMusicPlayed(musicInfo, position);
        }

        @Override
        public void onHeaderClicked() {
            panelRef.get().onLoadMoreClick();
        }

        @Override
        public void onMusicClicked(MusicInfo musicInfo, int position) {
            panelRef.get().handleMusicClick(musicInfo, position);
        }
    }

    /**
     * Handles a row tap: drops unavailable extra rows, refreshes the tapped item's path and state,
     * reports the adapter's selection when it is usable now, and starts a download when the item
     * has none yet.
     */
    private void handleMusicClick(MusicInfo musicInfo, int adapterPosition) {
        // Rows outside originalMusicList come from the menu selection added by refreshMusicList;
        // if such a row's file is gone it is removed, both positions reset, and null is sent to
        // the host and the bus.
        boolean inOriginalList = originalMusicList.contains(musicInfo);
        if (!inOriginalList && !musicManager.isMusicFileExists(musicInfo)) {
            musicAdapter.getItems().remove(adapterPosition);
            musicAdapter.setSelectedPosition(-1);
            musicAdapter.setPendingPosition(-1);
            musicAdapter.notifyDataSetChanged();

            if (callback != null) {
                callback.onMusicSelected(null, -1);
            }
            postMusicSelectEvent(null);
            ToastUtils.showShortToast(getContext(), ResourceHelper.getString(MediaResourceIds.musicUnavailable));
            return;
        }
        // Path and state are refreshed first so the state check below sees the helper's current
        // status.
        ensureMusicPath(musicInfo);
        updateMusicState(musicInfo);
        // Reads the adapter's selection; -1 leaves currentSelection null.
        MusicInfo currentSelection = null;
        if(musicAdapter.getSelectedPosition() != -1) {
            currentSelection = musicAdapter.getItems().get(musicAdapter.getSelectedPosition());
        }
        // When pending equals selected, the selection is reported now; when they differ, reporting
        // waits for onDownloadStateChange to see state 4 at the pending position.
        if (currentSelection != null && musicAdapter.getPendingPosition() == musicAdapter.getSelectedPosition()) {
            tracker.reportProgressEvent(jobId, currentSelection.musicId, musicAdapter.getPendingPosition(), pageIndex);
            //用户没有再次选择其他的音乐
            if(musicAdapter.getPreviousSelectedPosition() == -1) {
                trackMusicSelect(musicAdapter.getSelectedPosition(), currentSelection.musicId);
            }
            callback.onMusicSelected(currentSelection,
                musicAdapter.getSelectedPosition());
        }
        //音乐没有下载, 启动下载
        if (musicInfo.state == 0) {
            // The tapped row's adapter position travels with the download so the helper's progress
            // and state callbacks update the same row.
            musicManager.startDownload(musicInfo, adapterPosition);
        }
        // These run for every tap that gets this far, so with no selection the confirm button
        // hides and null is posted.
        updateTrimButton(currentSelection);
        notifyHasSelection();
        postMusicSelectEvent(currentSelection);
    }

    /**
     * Posts the selection, or null for none, as a MusicProgressEvent with the fixed second
     * argument 2.
     */
    private void postMusicSelectEvent(MusicInfo currentSelection) {
        MusicProgressEvent event = new MusicProgressEvent(currentSelection, 2);
        EventBus.getDefault().post(event);
    }

    /**
     * Helper callbacks reach the panel only while the weak reference still holds it; onProgress is
     * used only to mark the row as state 2, not to show the amount.
     */
    public static class MusicManagerCallback implements MusicDownloadHelper.MusicDownloadListener {
        private final WeakReference<MusicLibPanelView> panelRef;

        public MusicManagerCallback(MusicLibPanelView panel) {
            this.panelRef = new WeakReference<>(panel);
        }

        @Override
        public void onSuccess(SSZMusicResponse.MusicItem musicItem) {
            MusicLibPanelView panel = panelRef.get();
            if (panel != null) {
                panel.onMusicListLoaded(musicItem);
            }
        }

        @Override
        public void onError(int code, String msg) {
            MusicLibPanelView panel = panelRef.get();
            if (panel != null) {
                panel.showLoadFailed();
            }
        }

        @Override
        public void onStateChanged(int state, int position) {
            MusicLibPanelView panel = panelRef.get();
            if (panel != null) {
                panel.onDownloadStateChange(state, position);
            }
        }

        @Override
        public void onProgress(long progress, long total, int position) {
            MusicLibPanelView panel = panelRef.get();
            if (panel != null) {
                panel.onDownloadStart(position);
            }
        }
    }

    /**
     * Progress can arrive many times per download; the early return limits the redraw to the first
     * call, once the row already holds state 2.
     */
    private void onDownloadStart(int position) {
        if(musicAdapter.getItems().get(position).state == 2) {
            return;
        }
        musicAdapter.getItems().get(position).state = 2;
        musicAdapter.notifyItemChanged(position);
    }

    /**
     * Hides the list and the spinner and shows the failure view, whose retry leads to retryLoad.
     */
    private void showLoadFailed() {
        musicRecyclerView.setVisibility(View.GONE);
        loadFailedView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * A header item with itemType 0 is inserted into the response's own list at index 0, so real
     * tracks start at index 1; this is why the menu selection goes to 1 and onConfirmClick ignores
     * 0.
     */
    private void onMusicListLoaded(SSZMusicResponse.MusicItem musicItem) {
        hasLoadedList = true;
        tracker.reportCancelCode(jobId, pageIndex);
        MusicInfo headView = new MusicInfo();
        headView.itemType = 0;
        headView.title = ResourceHelper.getString(MediaResourceIds.headerTitle);
        originalMusicList = musicItem.list;
        originalMusicList.add(0, headView);
        refreshMusicList();
        loadingView.setVisibility(View.GONE);
        musicRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Example: with originalMusicList [header, A, B, C] and a menu selection C whose file exists,
     * C is removed and reinserted, giving [header, C, A, B] with position 1 selected; a selection
     * not in the list gives [header, S, A, B, C].
     */
    private void refreshMusicList() {
        //刷新列表数据
        int adapterPosition = musicAdapter.getSelectedPosition();
        musicList.clear();

        musicList = new ArrayList<>(originalMusicList);
        //selectedMusic 表示在menu中已选择, 刷新列表之后插入到第1位
        if (selectedMusic != null) {
            // A local track with a missing file is dropped from the copy, while a non-local one
            // stays in place; both clear the selection outward and show the unavailable toast.
            if (selectedMusic.isLocalMusic && !musicManager.isMusicFileExists(selectedMusic)) {
                musicList.remove(selectedMusic);
                musicAdapter.setPendingPosition(-1);
                musicAdapter.notifyDataSetChanged();

                if (callback != null) {
                    callback.onMusicSelected(null, -1);
                }
                adapterPosition = -1;
                postMusicSelectEvent(null);
                ToastUtils.showShortToast(getContext(), ResourceHelper.getString(MediaResourceIds.musicUnavailable));
            } else if(!selectedMusic.isLocalMusic && !musicManager.isMusicFileExists(selectedMusic)) {
                musicAdapter.setPendingPosition(-1);
                musicAdapter.notifyDataSetChanged();

                if (callback != null) {
                    callback.onMusicSelected(null, -1);
                }
                adapterPosition = -1;
                postMusicSelectEvent(null);
                ToastUtils.showShortToast(getContext(), ResourceHelper.getString(MediaResourceIds.musicUnavailable));
            } else {
                musicList.remove(selectedMusic);
                musicList.add(1, selectedMusic);

                // The host receives the stored volume only when the selection lands at position 1.
                if (callback != null) {
                    callback.setMusicVolume(true, selectedMusic.volume);
                }
                adapterPosition = 1;
            }
        }

        // Each row's state is recomputed, with local rows forced to 4, before the adapter redraws.
        for (MusicInfo musicInfo : musicList) {
            updateMusicState(musicInfo);
        }
        // The confirm button is only shown here; hiding is left to updateTrimButton, onMusicPlayed
        // and resetSelection.
        if(-1 != adapterPosition) {
            confirmButton.setVisibility(View.VISIBLE);
        }
        // Position and items are set before a single full redraw.
        musicAdapter.setSelectedPosition(adapterPosition);
        musicAdapter.setItems(musicList);
        musicAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the same request as getData with the spinner restored; the result returns through
     * MusicManagerCallback.
     */
    private void retryLoad() {
        loadingView.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.GONE);
        musicManager.requestMusic(getBusinessId(), category, "");
    }

    /**
     * Reports whether any row is selected, marked as coming from this panel.
     */
    private void notifyHasSelection() {
        int adapterPosition = musicAdapter.getSelectedPosition();
        if (callback != null) {
            callback.onSelectionStateChanged(-1 != adapterPosition, true);
        }
    }

    private void trackMusicSelect(int adapterPosition, String musicId) {
        tracker.reportRatioEvent(jobId, musicId, adapterPosition, pageIndex);
    }

    /**
     * Falls back to an empty string when no job is registered for jobId.
     */
    private String getBusinessId() {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if(job != null) {
            return job.getGlobalConfig().getGeneralConfig().getBusinessId();
        }
        return "";
    }

    /**
     * A header tap is handed to the host as onPanelCleared; the panel requests nothing itself.
     */
    private void onLoadMoreClick() {

        if (callback != null) {
            callback.onPanelCleared();
        }
    }

    private void getData() {
        musicManager.requestMusic(getBusinessId(), category, "");
    }

    /**
     * Measure the item height and apply it to the list container
     */
    private void measureContainer() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(LayoutIds.musicPanelItem, null, false);
        // Only the measured height of the sample item is kept; the width spec does not affect the
        // result.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.AT_MOST);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(widthSpec, heightSpec);
        // Adds 10dp above and below the item; for example a 60px item with 10dp converting to 30px
        // gives 60 + 30 * 2 = 120px.
        int itemHeight = view.getMeasuredHeight() + ScreenUtils.dip2px(getContext(), 10.0f) * 2;
        ViewGroup.LayoutParams layoutParams = listContainer.getLayoutParams();
        layoutParams.height = itemHeight;
        listContainer.setLayoutParams(layoutParams);
        SSZSystemGestureHelper.setSystemGestureEnabled(listContainer, false);
    }

    /**
     * Null is ignored; local music always gets state 4 and anything else takes the helper's
     * download status.
     */
    private void updateMusicState(MusicInfo musicInfo) {
        if(musicInfo == null) {
            return;
        }
        musicInfo.state = musicInfo.isLocalMusic ?
                4 : musicManager.getDownloadStatus(musicInfo);
    }

    /**
     * An existing path is kept, so only items without one ask the helper for the file path.
     */
    private void ensureMusicPath(MusicInfo musicInfo) {
        if(TextUtils.isEmpty(musicInfo.musicPath)) {
            musicInfo.musicPath = musicManager.getMusicFilePath(musicInfo);
        }
    }

    /**
     * Shows confirm only when the track is strictly longer than the host's minimum. Example: a
     * 15,400 ms file truncates to 15 s, so a minimum of 15 hides the button and 14 shows it; with
     * no callback the minimum is 0.
     */
    private void updateTrimButton(MusicInfo musicInfo) {
        if(musicInfo == null) {
            confirmButton.setVisibility(View.INVISIBLE);
            return;
        }
        long duration = MediaAudioUtil.getDuration(musicInfo.musicPath);
        int trimMinDurationSec = 0;
        if (callback != null) {
            trimMinDurationSec = callback.getTrimMinDuration();
        }
        long durationSec = duration / 1000;
        MediaLog.d("MusicLibPanelView", "handleMusicSelect: durationSeconds = " + durationSec
            + " trimMinDuration = " + trimMinDurationSec);
        confirmButton.setVisibility(durationSec > trimMinDurationSec ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Runs for the adapter's unselect event: hides confirm when nothing stays selected and, only
     * for a row in state 4, tells the host the track is ready and posts a null selection.
     */
    private void onMusicPlayed(MusicInfo prevMusicInfo, int prevAdapterPosition) {

        if(-1 == musicAdapter.getSelectedPosition()) {
            confirmButton.setVisibility(View.INVISIBLE);
        }
        if (callback != null && prevMusicInfo.state == 4) {
            callback.onMusicReady(prevMusicInfo);
            notifyHasSelection();
            postMusicSelectEvent(null);
        }
    }

    /**
     * Every state change redraws its row, but only the pending row goes on toward selection, and a
     * hidden panel stops before that.
     */
    private void onDownloadStateChange(int state, int adapterPosition) {
        musicAdapter.getItems().get(adapterPosition).state = state;
        musicAdapter.notifyItemChanged(adapterPosition);
        if (musicAdapter.getPendingPosition() == adapterPosition) {
            //如果当前隐藏, 直接返回
            if (getVisibility() != VISIBLE) {
                MediaLog.d("MusicLibPanelView", "handleOnDownloadStateChange: panel gone return");
                return;
            }
            // On state 4 the path is refreshed and the row is reported to the host, the bus and
            // tracking, then made the selected row; the old selected row is redrawn, or with none
            // a first-selection tracking event is sent.
            if (4 == state) {
                MusicInfo info = musicAdapter.getItems().get(adapterPosition);
                info.musicPath = musicManager.getMusicFilePath(info);
                EventBus.getDefault().post(new MusicSelectedEvent(musicAdapter.getItems().get(musicAdapter.getPendingPosition())));
                tracker.reportProgressEvent(jobId, info.musicId, musicAdapter.getPendingPosition(), pageIndex);
                callback.onMusicSelected(info, adapterPosition);
                postMusicSelectEvent(info);
                musicAdapter.notifyItemChanged(adapterPosition);
                //取消旧的选择状态
                int prevSelectPosition = musicAdapter.getSelectedPosition();
                musicAdapter.setSelectedPosition(adapterPosition);
                if (prevSelectPosition != -1) {
                    musicAdapter.notifyItemChanged(prevSelectPosition);
                } else {
                    trackMusicSelect(adapterPosition, info.musicId);
                }

                musicAdapter.notifyItemChanged(adapterPosition);

                updateTrimButton(musicAdapter.getItems().get(adapterPosition));
            }
            //如果下载失败
            if (6 == state) {
                // A MusicSelectedEvent is still posted for the pending row, but the selected
                // position does not move to it.
                ToastUtils.showShortToast(getContext(), MediaResourceIds.downloadFailed);
                EventBus.getDefault().post(new MusicSelectedEvent(musicAdapter.getItems().get(musicAdapter.getPendingPosition())));
            }
            // Runs for every state at the pending row, so the host hears the selection flag for
            // intermediate states too.
            notifyHasSelection();
        }
    }

    /**
     * Position 0 is the header and -1 is no selection, so only track rows can be confirmed.
     */
    private void onConfirmClick() {
        if (musicAdapter == null) {
            return;
        }
        int selectedPosition = musicAdapter.getSelectedPosition();
        if (selectedPosition != -1 && selectedPosition != 0) {
            MusicInfo musicInfo = musicAdapter.getItems().get(selectedPosition);
            // A missing file clears the selection; the row itself is removed only when it is not
            // part of originalMusicList.
            if(!musicManager.isMusicFileExists(musicInfo)) {
                if(!originalMusicList.contains(musicInfo)) {
                    musicAdapter.getItems().remove(musicInfo);
                }
                musicAdapter.setSelectedPosition(-1);
                musicAdapter.setPendingPosition(-1);
                musicAdapter.notifyDataSetChanged();

                if (callback != null) {
                    callback.onMusicSelected(null, -1);
                }

                postMusicSelectEvent(null);
                ToastUtils.showShortToast(getContext(), ResourceHelper.getString(MediaResourceIds.musicUnavailable));
                return;
            }
            // Path and state are refreshed before the host receives the track.
            ensureMusicPath(musicInfo);
            updateMusicState(musicInfo);
            if (callback != null) {
                callback.onMusicConfirmed(musicInfo);
            }
            // The source sent is an empty string for local music and hot otherwise; the position
            // counts the header, so the first track reports 1.
            TrackManager.getInstance().trackStickerApply(SSZMediaManager.getInstance().getBusinessId(jobId), "video_edit_page",
                TrackPageUtils.getCurrentPageName(),
                jobId,
                "",
                musicInfo.musicId,
                musicInfo.title,
                musicInfo.authorId,
                String.valueOf(selectedPosition),
                musicInfo.isLocalMusic ? "" : "hot");
        }
    }

    /**
     * Retry taps from the failure view reach retryLoad through a weak reference.
     */
    public static class LoadingFailedCallback implements LoadingFailedView.RetryCallback {
        private final WeakReference<MusicLibPanelView> panelRef;

        public LoadingFailedCallback(MusicLibPanelView panel) {
            this.panelRef = new WeakReference<>(panel);
        }

        @Override
        public void onRetry() {
            panelRef.get().retryLoad();
        }
    }

    /**
     * Runs from the constructor; measureContainer must follow the view lookups because it sizes
     * listContainer to one item height.
     */
    private void initView() {
        tracker = TrackEventSender.getTracker();
        ViewUtils.setMarqueeStyle(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(LayoutIds.musicLibPanel, this, true);
        confirmButton = root.findViewById(IdRes.confirmButton);
        musicRecyclerView = root.findViewById(IdRes.musicRecyclerView);
        loadingView = root.findViewById(IdRes.loadingView);
        listContainer = root.findViewById(IdRes.listContainer);
        loadFailedView = root.findViewById(IdRes.loadFailedView);
        titleView = root.findViewById(IdRes.titleView);
        titleView.setText(ResourceHelper.getString(MediaResourceIds.panelTitle));
        loadFailedView.setLoadingFailedCallback(new LoadingFailedCallback(this));
        measureContainer();
        initRecyclerView();
        bindListeners();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        // While the list moves, image loads tagged with scrollTag are paused, and they resume once
        // scrolling stops.
        musicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    SSZMediaPicasso.with(getContext()).resumeTag(scrollTag);
                } else {
                    SSZMediaPicasso.with(getContext()).pauseTag(scrollTag);
                }
            }
        });
    }

    /**
     * Downloads for the adapter's pending row; it does nothing until initMusicManager has created
     * the helper.
     */
    public void startDownload(MusicInfo musicInfo) {
        if(musicManager == null) {
            return;
        }
        musicManager.startDownload(musicInfo, musicAdapter.getPendingPosition());
    }

    /**
     * Skips the rebuild until the list has loaded, because refreshMusicList copies
     * originalMusicList.
     */
    public void refreshIfNotEmpty() {
        if (originalMusicList == null || originalMusicList.size() == 0) {
            return;
        }
        refreshMusicList();
    }

    /**
     * Records the menu selection; it moves to position 1 only on the next refreshMusicList. Each
     * call reports the selection flag and volume to the host, using 0 when cleared; the first call
     * with a callback also sends autoTrim with fromMusicPanel false.
     */
    public void setSelectedMusic(MusicInfo musicInfo, boolean autoTrim) {
        //首次选择音乐
        if (isFirstSelection) {
            if (callback != null) {
                callback.onSelectionStateChanged(autoTrim, false);
                if(musicInfo != null) {
                    callback.setMusicVolume(true, musicInfo.volume);
                }
                isFirstSelection = false;
            }
        }
        selectedMusic = musicInfo;

        if (callback != null){
            callback.onSelectionStateChanged(musicInfo != null, true);
            float volume = selectedMusic == null ? 0:selectedMusic.volume;
            callback.setMusicVolume(true, volume);
        }

        if (selectedMusic != null) {
            // Tracked at position 1 because refreshMusicList places the selection there.
            trackMusicSelect(1, selectedMusic.musicId);
        } else {
            // 未选
            if(musicAdapter != null) {
                musicAdapter.setPendingPosition(-1);
                musicAdapter.setSelectedPosition(-1);
                musicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Tracking is reported only once the list has loaded.
     */
    public void show() {
        setVisibility(VISIBLE);
        if(hasLoadedList) {
            tracker.reportCancelCode(jobId, pageIndex);
        }
    }

    /**
     * Clears both adapter positions and hides confirm, then hands the given track to the host as
     * ready; host calls are skipped without a callback.
     */
    public void resetSelection(MusicInfo musicInfo) {
        confirmButton.setVisibility(View.INVISIBLE);
        musicAdapter.setSelectedPosition(-1);
        musicAdapter.setPendingPosition(-1);
        musicAdapter.notifyDataSetChanged();
        if (callback != null) {
            callback.onMusicReady(musicInfo);
            notifyHasSelection();
            postMusicSelectEvent(null);
        }
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setMusicLibPanelViewCallback(MusicLibPanelViewCallback callback) {
        this.callback = callback;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTrimResult(TrimAudioParams trimAudioParams) {
        try {
            // With no selection the index is -1, the lookup throws, and the exception is only
            // logged.
            musicAdapter.getItems().get(musicAdapter.getSelectedPosition()).trimAudioParams = trimAudioParams;
        } catch (Exception e) {
            MediaLog.e("MusicLibPanelView", "Trim error " + e.toString());
        }
    }

    public void hide(boolean isBackToEdit) {
        if(null != musicAdapter) {
            // Before hiding, a selected row whose file is gone is deselected and, when not from
            // originalMusicList, removed, with the unavailable toast.
            int selectedPosition = musicAdapter.getSelectedPosition();
            if (-1 != selectedPosition) {
                MusicInfo musicInfo = musicAdapter.getItems().get(selectedPosition);
                if (!musicManager.isMusicFileExists(musicInfo)) {
                    if (!(originalMusicList.contains(musicInfo))) {
                        musicAdapter.getItems().remove(musicInfo);
                    }
                    musicAdapter.setPendingPosition(-1);
                    musicAdapter.setSelectedPosition(-1);
                    musicAdapter.notifyDataSetChanged();

                    if (callback != null) {
                        callback.onMusicSelected(null, -1);
                    }

                    postMusicSelectEvent(null);
                    ToastUtils.showShortToast(getContext(), ResourceHelper.getString(MediaResourceIds.musicUnavailable));
                }
            }
        }

        // Keeps the most recent non-null menu selection.
        lastSelectedMusic = selectedMusic == null ? lastSelectedMusic : selectedMusic;

        // Clearing the pending position means no later download state change can match it and
        // select a row.
        musicAdapter.setPendingPosition(-1);
        setVisibility(GONE);
    }

    /**
     * Resets the working list, creates a helper on the application context with a weak listener,
     * and requests the list; calling it again replaces the helper.
     */
    public void initMusicManager() {
        if (musicList == null) {
            musicList = new ArrayList<>();
        } else {
            musicList.clear();
        }

        musicManager = new MusicDownloadHelper(getContext().getApplicationContext());
        musicManager.setListener(new MusicManagerCallback(this));
        getData();
    }
}
