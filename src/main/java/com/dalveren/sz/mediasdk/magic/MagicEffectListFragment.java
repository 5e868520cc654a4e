/*
 * Shows one tab of magic effects in a five-column grid and connects it to a shared
 * MagicEffectHelper repository. The host must call bindRepository before the view is created, and
 * usually setSelectListener and setDefaultEffect as well. onCreateView then either fills the list
 * from MagicEffectMemoryCache or asks the repository to fetch the tab, and registers the download
 * callback. Repository callbacks update the adapter's items, download states and selection, and
 * pass finished or selected effects on to the page callback. Scroll position is saved on pause and
 * restored on resume, impressions are tracked as items scroll into view, and a connectivity
 * receiver active between onResume and onPause reloads thumbnails that failed.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewUtils;
import com.dalveren.sz.mediasdk.ui.fragment.LazyLoadFragment;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.HashSet;
import java.util.List;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Serves as the adapter's MagicItemListener, so grid clicks, selection changes and image load
 * failures arrive in onItemClicked, onItemSelected and onImageLoadFailed.
 */
public class MagicEffectListFragment extends LazyLoadFragment implements MagicEffectListAdapter.MagicItemListener {
    /**
     * Shared per magic and camera type through MagicEffectMemoryCache.getDataSource, and set only
     * by bindRepository; it must be set before onCreateView, because setupRecyclerView and
     * registerDownloadListener call it directly.
     */
    private MagicEffectHelper repository;
    private MagicEffectSelectView.MagicPageCallback selectListener;
    /**
     * Matched by uuid in selectDefaultEffect each time items load; a null value or an empty uuid
     * clears the selection instead.
     */
    private SSZMediaMagicEffectEntity defaultEffect;
    private View rootView, loadingView, placeholderView;
    private TextView titleView;
    private RobotoTextView retryButton;
    private RecyclerView recyclerView;
    private MagicEffectListAdapter adapter;
    /**
     * Sent with every tracking call and every requestMagicFile, and its business id keys the
     * one-time mobile data toast.
     */
    private String jobId = "";
    /**
     * Set when the adapter reports a failed image load; refreshThumbnailsIfNeeded clears it and
     * rebinds the list once the network is available, so each failure report causes at most one
     * rebind.
     */
    private boolean needRefreshCover = false;

    private String tabName;
    private String tabId;

    private GridLayoutManager gridLayoutManager;

    /**
     * Picks the tracking calls (types 1 and 0 use different reporter methods) and forms the first
     * part of every memory cache key.
     */
    private int magicType;

    private TrackingReporter tracker;
    /**
     * Stays -1 until onCreate reads the argument; for tracking, 1 maps to photo, 2 maps to video,
     * and any other value to empty strings.
     */
    private int cameraType = -1;

    private int segmentNumber;
    private int position;

    /**
     * Adapter positions laid out at the previous impression check; each check replaces the set,
     * and onPause empties it so a resumed fragment tracks its visible items again.
     */
    private HashSet<Integer> impressionSet = new HashSet<>();

    /**
     * Created lazily in onResume and reused across later resumes.
     */
    NetworkChangeReceiver networkReceiver;
    private int resourceIndex = 0;
    /**
     * Pixel top and adapter position of the first laid-out child, refreshed on every scroll state
     * change; both stay 0 until the list first scrolls.
     */
    private int lastOffset;
    private int lastPosition;

    /**
     * Puts every setting into the arguments Bundle so it survives fragment recreation; onCreate
     * unpacks all of them, and bindRepository reads the type and tab keys again.
     */
    public static MagicEffectListFragment newInstance(int magicType, String tabName, String tabId,
        String jobId, int cameraType, int segmentNumber, int position, int resourceIndex) {
        MagicEffectListFragment fragment = new MagicEffectListFragment();
        Bundle args = new Bundle();
        args.putInt("magic_type", magicType);
        args.putString("magic_tab_name", tabName);
        args.putString("magic_tab_id", tabId);
        args.putString("jobid", jobId);
        args.putInt("camera_type", cameraType);
        args.putInt("segment_number", segmentNumber);
        args.putInt("position", position);
        args.putInt("resource_index_number", resourceIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public void onHidden() {
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * The cast works because GridLayoutManager extends LinearLayoutManager. Records the first
     * laid-out child, which may be partly scrolled off: item 10 with its top 40 pixels above the
     * list gives lastPosition 10 and lastOffset -40. With no children the earlier values are kept.
     */
    private void saveScrollPosition() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View topView = linearLayoutManager.getChildAt(0);
        if (topView != null) {
            lastOffset = topView.getTop();
            lastPosition = linearLayoutManager.getPosition(topView);
        }
    }

    private void setupRecyclerView() {
        // Five cells per row, and rows scroll vertically.
        gridLayoutManager = new GridLayoutManager(getContext(),
            5, GridLayoutManager.VERTICAL,
            false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Picasso requests tagged media_sdk_photo_tag wait while the list is dragged or
                // flung and resume once it is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SSZMediaPicasso.with(getContext()).resumeTag("media_sdk_photo_tag");
                } else {
                    SSZMediaPicasso.with(getContext()).pauseTag("media_sdk_photo_tag");
                }
                // Saves on every state change, not only at rest, so the history written in onPause
                // holds the latest scroll.
                if (MagicEffectListFragment.this.recyclerView.getLayoutManager() != null) {
                    saveScrollPosition();
                }
            }
        });
        // Adds overscroll bounce to the list; reaching overscroll state 3 retries failed
        // thumbnails.
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0).setOverScrollStateListener(new IOverScrollStateListener() {
            @Override
            public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {
                if (newState == 3) {
                    refreshThumbnailsIfNeeded();
                }
            }
        });
        // The adapter outlives the view, because onDestroyView only detaches it, so a recreated
        // view reuses the adapter and its items. setInteractionType is applied only when the
        // adapter is first created; the tracking settings and the listener are applied every time.
        if (adapter == null) {
            adapter = new MagicEffectListAdapter(getContext());
            adapter.setInteractionType(resourceIndex);
        }
        adapter.setTrackPage(jobId);
        adapter.setTrackMode(magicType);
        adapter.setTabType(cameraType);
        adapter.setTrackLocation(segmentNumber);
        adapter.setListener(this);
        // bindRepository also pushes the panel to an adapter that already exists, so either order
        // ends with the adapter holding it.
        if (repository != null) {
            adapter.setPanel(repository);
        }
        // At rest this listener retries failed thumbnails and reports impressions.
        // reportImpressions also runs on every scroll step, and its set of seen positions stops
        // repeats from being tracked.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshThumbnailsIfNeeded();
                    reportImpressions();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                reportImpressions();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The lookup uses the repository's provider type as the camera part of the key. A hit
        // fills the list at once; a miss shows the spinner and waits for onEffectsLoaded or
        // onEffectsFailed from the callback registered in registerDownloadListener.
        MagicEffectMemoryCache cache = MagicEffectMemoryCache.getInstance();
        if (cache.hasEffects(magicType, repository.getProviderType(), tabId)) {
            MediaLog.d("MagicEffectListFragment", "setMagicHelper: load from memory cache");
            List<SSZMediaMagicEffectEntity> effectEntities =
                cache.getEffects(magicType, tabId, repository.getProviderType());
            // getEffects returns the cache's own list, so these are the cached entities; each one
            // is stamped with this tab's name before display.
            for (SSZMediaMagicEffectEntity entity : effectEntities) {
                entity.setTabName(tabName);
            }
            adapter.setItems(effectEntities);

            selectDefaultEffect();
            showList();
        } else {
            MediaLog.d("MagicEffectListFragment", "setMagicHelper: load from internet");
            repository.requestMagicFile(tabId, jobId);
            showLoading();
        }
        recyclerView.setAdapter(adapter);
    }

    private void setupRetryClick() {
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry tracking differs by magic type, and other types track nothing but still
                // retry; the resource index is sent one-based.
                if (magicType == 1) {
                    tracker.reportRetryDetail(jobId, tabName, resourceIndex + 1);
                } else if (magicType == 0) {
                    tracker.reportFullEvent(jobId, getMediaType(cameraType),
                        getInteractionName(cameraType),
                        segmentNumber, tabName, resourceIndex + 1);
                }
                // The spinner is shown first, and the result comes back through the registered
                // repository callback.
                showLoading();
                repository.requestMagicFile(tabId, jobId);
            }
        });
    }

    private void initDownloadListener() {
        registerDownloadListener();
    }

    /**
     * Always passes the state to the adapter. Only for state 4 does it also move the selection,
     * and if the item is the adapter's pending position, the page callback is reset first.
     */
    private void updateEffectState(int state, int position) {
        adapter.updateDownloadState(state, position);
        if (state == 4) {
            if (adapter != null && adapter.getPendingPosition() == position) {
                selectListener.onPagesReset();
            }
            adapter.updateSelectionState(position);
        }
    }

    /**
     * The values are stored crosswise: the history's lastPosition receives the pixel offset and
     * lastOffset receives the adapter position. getHistoryAndRestore reads them back crosswise
     * too, so the pair reaches scrollToPositionWithOffset in the right order; changing only one
     * side would break restore.
     */
    private void saveBrowsingHistory() {
        MagicEffectMemoryCache.BrowsingHistory browsingHistory = new MagicEffectMemoryCache.BrowsingHistory();
        browsingHistory.setTabName(tabName);
        browsingHistory.setLastPosition(lastOffset);
        browsingHistory.setLastOffset(lastPosition);

        MediaLog.i("MagicEffectListFragment",
            "Magic browsing history save: mMagicTabName: " + tabName + " lastPosition: " + lastPosition
                + " lastOffset:  " + lastOffset);
        // Keyed by magic and camera type only, so tabs sharing those types overwrite one history;
        // the saved tab name lets restore ignore it in other tabs.
        MagicEffectMemoryCache.getInstance().saveHistory(magicType, cameraType, browsingHistory);
    }

    /**
     * Tracks only while the fragment is resumed and the error placeholder is visible, sending the
     * page position from the arguments.
     */
    public void trackExposure() {
        if (isResumed() && placeholderView.getVisibility() == View.VISIBLE) {
            if (magicType == 1) {
                tracker.reportFeatureResult(jobId, tabName, position);
            } else if (magicType == 0) {
                tracker.reportCancelEvent(jobId, getMediaType(cameraType),
                    getInteractionName(cameraType),
                    segmentNumber, tabName);
            }
        }
    }

    /**
     * Camera type 1 gives single_capture, 2 gives mixed_interaction, and any other value gives an
     * empty name.
     */
    private String getInteractionName(int cameraType) {
        if (cameraType == 1) {
            return "single_capture";
        } else if (cameraType == 2) {
            return "mixed_interaction";
        } else {
            return "";
        }
    }

    /**
     * Camera type 1 gives photo, 2 gives video, and any other value gives an empty string,
     * matching getInteractionName.
     */
    private String getMediaType(int cameraType) {
        if (cameraType == 1) {
            return "photo";
        } else if (cameraType == 2) {
            return "video";
        } else {
            return "";
        }
    }

    /**
     * Reads children inside a posted Runnable so the layout from the current scroll step is done
     * first, and only when the list is visible and on screen. The first laid-out child may be only
     * partly visible. Example: the previous check saw 0–9, and now the first child is 5 with 10
     * children, so positions 5–14 are collected, only 10–14 are tracked, and the set becomes 5–14.
     */
    public void reportImpressions() {
        final LinearLayoutManager layoutManager =
            (LinearLayoutManager) recyclerView.getLayoutManager();

        try {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE
                        && recyclerView.isShown() && recyclerView.getGlobalVisibleRect(new Rect())) {
                        View view = layoutManager.getChildAt(0);
                        if (view == null) {
                            return;
                        }
                        int firstCompletelyVisibleItemPosition =
                            layoutManager.getPosition(view);

                        HashSet<Integer> viewSet = new HashSet<>();

                        // report only the items that were not visible at the previous check
                        for (int i = firstCompletelyVisibleItemPosition;
                            i < layoutManager.getChildCount()
                                + firstCompletelyVisibleItemPosition; i++) {
                            viewSet.add(i);
                            if (!impressionSet.contains(i)) {
                                adapter.trackExposure(i, magicType,
                                    getMediaType(cameraType), segmentNumber, position);
                            }
                        }
                        MediaLog.i("MagicEffectListFragment", "Magic Impression " + impressionSet.toString());
                        impressionSet = viewSet;
                    }
                }
            });
        } catch (Exception e) {
            // Only catches exceptions from posting; anything thrown later inside run() is not
            // caught here.
            MediaLog.e("MagicEffectListFragment", "Magic Impression Error" + e.getMessage());
        }
    }

    /**
     * Effects in state 4 are prepared at once and the page callback is reset. States 0, 5 and 6
     * need a download and so need a network. Clicks in any other state do nothing.
     */
    @Override
    public void onItemClicked(SSZMediaMagicEffectEntity effect, int position) {
        MediaLog.d("MagicEffectListFragment", "onMagicEffectSelect: position = " + position);
        if (effect.getState() == 4) {
            repository.prepareResource(effect, position);
            MediaLog.d("MagicEffectListFragment", "Magic onMagicEffectSelect at: " + position);
            selectListener.onPagesReset();
        } else if (effect.getState() == 0
            || effect.getState() == 5
            || effect.getState() == 6) {
            if (!NetworkUtils.isNetWorkAvailable()) {
                ToastUtils.showShortToast(getContext(), MediaResourceIds.networkUnavailableToast);
            } else {
                // A private preference file keeps one flag per business id derived from jobId; a
                // missing flag reads as false, meaning the toast has not been shown.
                String supportSharedPreferenceName = "FLAG_PERSISTENCE_STORAGE";
                boolean dataUsageToastMarkDefaultValue = false;
                SharedPreferences supportSharedPreferences =
                    getContext().getSharedPreferences(supportSharedPreferenceName,
                        Context.MODE_PRIVATE);
                // warn once per business when downloading over mobile data
                if (!NetworkUtils.isWifi()
                    && !supportSharedPreferences.getBoolean("dataUsageToast"
                    + MediaConfigUtil.getBusinessId(jobId), dataUsageToastMarkDefaultValue)) {
                    boolean dataUsageToastMark = true;
                    supportSharedPreferences
                        .edit()
                        .putBoolean("dataUsageToast"
                                + MediaConfigUtil.getBusinessId(jobId), dataUsageToastMark)
                        .apply();
                    ToastUtils.showShortToastImportant(getActivity(), MediaResourceIds.dataUsageToast);
                }

                MediaLog.d("MagicEffectListFragment", "Magic onMagicEffectSelect(handleMagicClick) at: " + position);
                // Starts preparation; state changes and the final path come back through
                // onStateChanged and onFinished.
                repository.prepareResource(effect, position);
            }
        }
    }

    /**
     * Reads the type and tab keys here because it may run before onCreate, and
     * registerDownloadListener needs tabId. A null panelData leaves any earlier repository and
     * registration in place.
     */
    public void bindRepository(MagicEffectHelper panelData) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            magicType = arguments.getInt("magic_type");
            tabId = arguments.getString("magic_tab_id");
            tabName = arguments.getString("magic_tab_name");
        }
        if (panelData != null) {
            repository = panelData;
            registerDownloadListener();
            if (adapter != null) {
                adapter.setPanel(panelData);
            }
        }
    }

    public void resetSelection() {
        adapter.clearSelection();
    }

    public void releaseItems() {
        adapter.resetIcons();
    }

    public void setSelectListener(MagicEffectSelectView.MagicPageCallback selectItemListener) {
        this.selectListener = selectItemListener;
    }

    @Override
    public void onImageLoadFailed() {
        needRefreshCover = true;
    }

    /**
     * Clearing the flag before rebinding means repeated triggers (idle scroll, overscroll, several
     * connected networks) rebind at most once per failure report.
     */
    private void refreshThumbnailsIfNeeded() {
        if (NetworkUtils.isNetWorkAvailable() && needRefreshCover) {
            MediaLog.i("MagicEffectListFragment", "Magic refreshThumbnailImagesIfNotAllLoaded");
            needRefreshCover = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only resets the adapter's pending position, which updateEffectState and
     * onAvailabilityChanged compare against.
     */
    public void pauseAllDownloads() {
        adapter.resetPendingPosition();
    }

    /**
     * Registers the repository callback under this tab's id; every list and view update caused by
     * loading and downloading passes through it.
     */
    private void registerDownloadListener() {
        repository.registerCallback(tabId, new MagicEffectHelper.MagicEffectCallback() {
            @Override
            public void onEffectsLoaded(List<SSZMediaMagicEffectEntity> effects) {
                // As from the memory cache: stamped with this tab's name, then the default is picked.
                for (SSZMediaMagicEffectEntity entity : effects) {
                    entity.setTabName(tabName);
                }
                adapter.setItems(effects);
                selectDefaultEffect();
                showList();
            }

            @Override
            public void onEffectsFailed(int code) {
                // Any failure code shows the placeholder with its retry button; the code value
                // itself is not used.
                loadingView.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                placeholderView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(long currentProgress4, long totalProgress4) {
            }

            @Override
            public void onFinished(String thumbnailPath, int position,
                SSZMediaMagicEffectEntity effect) {
                MediaLog.d("MagicEffectListFragment", "Magic onRetrieveMagicPath: path: " + thumbnailPath
                    + " at position: " + position);
                // Updates the item's path first, then forwards the effect only if that item is the
                // selected one, so finished downloads of other items leave the applied effect
                // alone.
                adapter.updateMagicPath(thumbnailPath, position);
                if (adapter.getSelectedPosition() == position) {
                    selectListener.onEffectSelected(effect);
                }
            }

            @Override
            public void onAvailabilityChanged(boolean status, int eventType) {
                MediaLog.d("MagicEffectListFragment", "Magic onMagicEffectModelDownSuccess: " + status);
                // The pending position is read before any changes. Effects that reached state 4
                // while fallback mode was off were queued by onStateChanged; here every queued
                // effect is set to state 4 and the queue is emptied, whatever the status is.
                int pendingPosition = adapter.getPendingPosition();
                if (repository != null && repository.getPendingEffects().size() > 0) {
                    for (SSZMediaMagicEffectEntity entity : repository.getPendingEffects()) {
                        entity.setState(4);
                    }
                    repository.getPendingEffects().clear();
                }
                // Applies the last tapped item automatically only when status is true, the
                // fragment is resumed, eventType is 1, and that item is already in state 4; it
                // reuses onFinished so the normal selection path runs.
                if (status && isResumed() && pendingPosition >= 0) {
                    SSZMediaMagicEffectEntity effect = adapter.getItem(pendingPosition);
                    if (eventType == 1 && effect != null
                        && effect.getState() == 4) {
                        updateEffectState(4, pendingPosition);
                        onFinished(effect.getMagicPath(), pendingPosition, effect);
                    }
                }
                // A full rebind shows the new state of the items that were queued, whose cells
                // were never updated individually.
                adapter.notifyDataSetChanged();
            }

            // For magic mode 1 items, state 4 is applied at once only in fallback mode; otherwise
            // the entity waits in the repository's pending effects until onAvailabilityChanged.
            // Example: item 3 in mode 1 reaching state 4 outside fallback mode stays queued, and
            // its cell keeps its old state.
            @Override
            public void onStateChanged(int state, int position) {
                MediaLog.d("MagicEffectListFragment", "Magic onMagicEffectFileDownLoadStateChange: " + state + " at position: " + position);
                SSZMediaMagicEffectEntity effect = adapter.getItem(position);
                if (effect != null
                    && effect.getMagicMode() == 1
                    && state == 4) {
                    if (repository.getFallbackMode()) {
                        updateEffectState(state, position);
                    } else {
                        repository.getPendingEffects().add(effect);
                        MediaLog.d("MagicEffectListFragment",
                            "Magic onMagicEffectFileDownLoadStateChange isSTEffectModelDownSucc:false");
                    }
                } else {
                    updateEffectState(state, position);
                }
            }
        });
    }

    /**
     * Runs from onResume. A saved pair of offset -40 and position 10 arrives here as getLastOffset
     * 10 and getLastPosition -40, and is passed on in that order.
     */
    private void getHistoryAndRestore() {
        MagicEffectMemoryCache.BrowsingHistory browsingHistory =
            MagicEffectMemoryCache.getInstance().getHistory(magicType, cameraType);
        // restore last scroll state
        if (browsingHistory != null && browsingHistory.getTabName().equals(tabName)) {
            scrollToSavedPosition(browsingHistory.getLastOffset(),
                browsingHistory.getLastPosition());
            MediaLog.i("MagicEffectListFragment",
                "Magic browsing history load: mMagicTabName: " + browsingHistory.getTabName()
                    + " lastPosition: " + browsingHistory.getLastOffset() + " lastOffset:  "
                    + browsingHistory.getLastPosition());
        }
    }

    /**
     * The first argument carries the adapter position and the second the pixel offset, which is
     * the order scrollToPositionWithOffset expects. Negative positions are skipped; position 10
     * with offset -40 puts item 10's top 40 pixels above the list.
     */
    private void scrollToSavedPosition(int lastOffset, int lastPosition) {
        if (recyclerView.getLayoutManager() != null && lastOffset >= 0) {
            LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(lastOffset, lastPosition);
        }
    }

    @Override
    public void onItemSelected(SSZMediaMagicEffectEntity effect) {
        selectListener.onEffectCleared(effect);
    }

    /**
     * Searches linearly by uuid, and the first match wins. With no usable default, the selection
     * becomes Integer.MIN_VALUE, a position no item has; when the uuid is not in this tab, the
     * current selection is left as it is.
     */
    public void selectDefaultEffect() {
        if (adapter == null || defaultEffect == null
            || TextUtils.isEmpty(defaultEffect.getUuid())) {
            adapter.setSelectedPosition(Integer.MIN_VALUE);
            return;
        }
        List<SSZMediaMagicEffectEntity> items = adapter.getItems();
        MediaLog.d("MagicEffectListFragment", "setDefaultSelectMagic: list.size = " + items.size());
        int selectPosition = -1;
        for (int i = 0, size = items.size(); i < size; i++) {
            if (items.get(i).getUuid().equals(defaultEffect.getUuid())) {
                selectPosition = i;
                break;
            }
        }
        if (-1 == selectPosition) {
            return;
        }
        adapter.setSelectedPosition(selectPosition);
    }

    public void setDefaultEffect(SSZMediaMagicEffectEntity defaultEffect) {
        this.defaultEffect = defaultEffect;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // All child views are looked up before setupRecyclerView, because it may call showList or
        // showLoading right away.
        rootView = inflater.inflate(LayoutIds.fragmentMagicEffectList, container, false);
        recyclerView = rootView.findViewById(IdRes.magicRecyclerView);
        loadingView = rootView.findViewById(IdRes.magicLoadingView);
        placeholderView = rootView.findViewById(IdRes.magicPlaceholderView);
        titleView = rootView.findViewById(IdRes.magicPlaceholderTitle);
        retryButton = rootView.findViewById(IdRes.magicRetryButton);

        titleView.setText(ResourceHelper.getString(MediaResourceIds.placeholderTitle));
        retryButton.setText(ResourceHelper.getString(MediaResourceIds.retryText));

        // Needs the arguments read in onCreate and a bound repository; it either fills the list
        // from the cache or starts a network request.
        setupRecyclerView();
        setupRetryClick();
        initDownloadListener();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets the destroyed RecyclerView go while the fragment keeps the
        // adapter for the next view.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setMarqueeStyle(getContext());
        Bundle arguments = getArguments();
        tracker = TrackEventSender.getTracker();
        if (arguments != null) {
            magicType = arguments.getInt("magic_type");
            tabName = arguments.getString("magic_tab_name");
            tabId = arguments.getString("magic_tab_id");
            jobId = arguments.getString("jobid");
            cameraType = arguments.getInt("camera_type");
            segmentNumber = arguments.getInt("segment_number");
            position = arguments.getInt("position");
            resourceIndex = arguments.getInt("resource_index_number");
        }
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        getContext().unregisterReceiver(networkReceiver);
        // Drops thumbnail requests for this tag that are still pending, before the history is
        // saved.
        SSZMediaPicasso.with(getContext()).cancelTag("media_sdk_photo_tag");
        saveBrowsingHistory();
        impressionSet.clear();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The receiver object is reused, but a fresh filter for the connectivity change broadcast
        // is registered on every resume.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getContext().registerReceiver(networkReceiver, filter);
        // Runs on every resume, so coming back to a tab returns to the last scroll spot saved for
        // its magic and camera type.
        getHistoryAndRestore();
        super.onResume();
    }

    /**
     * Exactly one of list, spinner and placeholder is visible; INVISIBLE keeps each view's layout
     * space.
     */
    public void showList() {
        loadingView.setVisibility(View.INVISIBLE);
        placeholderView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * An inner class so it can reach refreshThumbnailsIfNeeded; each connectivity broadcast checks
     * whether failed thumbnails can be reloaded.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Before Lollipop it checks Wi-Fi and mobile info; the three branches act the same, so
            // a refresh follows whenever either one is connected, and none when both are down.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                boolean wifiConnected = mWifi != null && mWifi.isConnected();
                boolean mobileConnected = mobile != null && mobile.isConnected();
                if (wifiConnected && mobileConnected) {
                    refreshThumbnailsIfNeeded();
                } else if (wifiConnected && !mobileConnected) {
                    refreshThumbnailsIfNeeded();
                } else if (!wifiConnected && mobileConnected) {
                    refreshThumbnailsIfNeeded();
                }
            } else {
                System.out.println("API level 大于23");
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                // From Lollipop on, every network is checked, and each connected one calls
                // refresh; the flag cleared on the first call limits this to one rebind.
                Network[] networks = connectivityManager.getAllNetworks();
                NetworkInfo networkInfo;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < networks.length; i++) {
                    networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                    sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                    if (networkInfo.isConnected()) {
                        refreshThumbnailsIfNeeded();
                    }
                }
            }
        }
    }
}
