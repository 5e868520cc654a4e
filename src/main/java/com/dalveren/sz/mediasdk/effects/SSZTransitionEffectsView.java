/*
 * Shows a horizontal, tappable list of transition effects with loading, failure and retry states.
 * loadEffects must be called first: it stores the job id and source page used by tracking, creates
 * the EffectLoader and fills the list from the memory cache when the "-1" entry exists, otherwise
 * from the network. Loader callbacks update a single row's download indicator, fill the adapter,
 * or switch the view to the failure state. Taps pass ready effects to the listener and start
 * downloads for the rest. Each distinct effect id is reported once as an impression after loading
 * and whenever scrolling stops; release clears the adapter, the reported ids and the loader.
 */
package com.dalveren.sz.mediasdk.effects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackEventTask;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SSZTransitionEffectsView extends RelativeLayout implements TransitionEffectsAdapter.OnItemListener {
    private static final String TAG = "SSZTransitionEffectsView";
    /**
     * Stored by loadEffects and sent with each tracking report.
     */
    public String sourcePage;
    public String jobId;
    public RecyclerView effectsRecyclerView;
    public TransitionEffectsAdapter effectsAdapter;
    public SSZMediaLoadingView loadingView;
    public LoadingFailedView loadingFailedView;
    public RobotoTextView retryButton;
    public EffectLoader effectLoader;
    public TransitionEffectsListener transitionEffectsListener;
    /**
     * Set after the first failure; it keeps showLoadFailed from reporting again for this view.
     */
    public boolean trackedFailure = false;

    /**
     * Effect ids already reported as impressions. HashSet.add returns false for an id that is
     * already present, which stops repeat reports.
     */
    public HashSet<String> cachedTabKeys = new HashSet<>();

    public SSZTransitionEffectsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_layout_transition_effects, this, true);
        effectsRecyclerView = view.findViewById(R.id.rv_effects);
        loadingView = view.findViewById(R.id.loading);
        loadingView.setTvColor(getResources().getColor(R.color.media_sdk_a5ffffff));
        loadingFailedView = view.findViewById(R.id.v_loading_failed);
        loadingFailedView.setLoadingFailedCallback(new LoadingFailedRetryCallback(this));
        retryButton = view.findViewById(R.id.tv_retry);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        effectsRecyclerView.setLayoutManager(linearLayoutManager);
        // Item prefetch is off and the view cache size is 0, so rows are rebound from the adapter
        // rather than reused from the cache.
        effectsRecyclerView.setHasFixedSize(true);
        linearLayoutManager.setItemPrefetchEnabled(false);
        effectsRecyclerView.setItemViewCacheSize(0);
        effectsAdapter = new TransitionEffectsAdapter(getContext());
        effectsRecyclerView.setAdapter(effectsAdapter);
        // Taps come back to onItemClick on this view.
        effectsAdapter.itemListener = this;
        retryButton.setOnClickListener(new RetryClickListener(this));

        effectsRecyclerView.addOnScrollListener(new EffectsScrollListener(this));
    }

    public final void loadEffects(String jobId, String sourcePage, int magicType, int videoWidth, int videoHeight) {
        this.jobId = jobId;
        this.sourcePage = sourcePage;
        getContext();
        // Replaces any earlier loader; the listener below belongs to the new one only.
        effectLoader = new EffectLoader(magicType, jobId, sourcePage, videoWidth, videoHeight);
        effectLoader.stateListener = new EffectLoader.EffectStateListener() {
            @Override
            public final void onStateChanged(int state, final SSZTransitionEffectEntity effectEntity, final int position) {
                Logger2.debug(TAG, "effect state change = " + state);
                effectEntity.setState(state);
                View curFocusViewByLayoutManager = effectsRecyclerView.getLayoutManager().findViewByPosition(position);
                if (curFocusViewByLayoutManager != null && effectsAdapter != null) {
                    ProgressBar progressBar = curFocusViewByLayoutManager.findViewById(R.id.pb);
                    ImageView imageView = curFocusViewByLayoutManager.findViewById(R.id.image_download);
                    if (progressBar != null && imageView != null) {
                        effectsAdapter.updateDownloadState(imageView, progressBar, effectEntity);
                    }
                }
            }

            @Override
            public final void onEffectsLoaded(List<SSZTransitionEffectEntity> effects) {
                if (effectsAdapter != null) {
                    effectsAdapter.setData(effects);
                }
                Logger2.debug(TAG, "loading Completed");
                loadingView.setVisibility(INVISIBLE);
                loadingFailedView.setVisibility(INVISIBLE);
                effectsRecyclerView.setVisibility(VISIBLE);
                effectsRecyclerView.post(new EffectsLoadedRunnable(SSZTransitionEffectsView.this));
            }

            @Override
            public final void onEffectsFailed(int code) {
                Logger2.debug(TAG, "Loading Failed, code = " + code);
                showLoadFailed();
            }
        };
        TransitionEffectMemoryCache cache = TransitionEffectMemoryCache.getInstance();
        Logger2.info("SSZTransitionEffectMemoryCache", "checkCacheEffectList: magicType: " + magicType + " tabId: -1");
        // Cache hit needs both the outer entry for this magic type and the inner "-1" entry. On a
        // hit the loader is given the cached list, so no request is sent and the view goes
        // straight to the loaded state.
        if (cache.cacheMap.containsKey(TransitionEffectMemoryCache.getCacheKey(magicType))
                && ((Map) cache.cacheMap.get(TransitionEffectMemoryCache.getCacheKey(magicType))).containsKey("-1")) {
            List cacheList = (List) ((Map) cache.cacheMap.get(TransitionEffectMemoryCache.getCacheKey(magicType))).get("-1");
            if (effectsAdapter != null) {
                effectsAdapter.setData(cacheList);
            }
            effectLoader.setEffects(cacheList);
            Logger2.debug(TAG, "loading Completed");
            loadingView.setVisibility(INVISIBLE);
            loadingFailedView.setVisibility(INVISIBLE);
            effectsRecyclerView.setVisibility(VISIBLE);
            effectsRecyclerView.post(new EffectsLoadedRunnable(this));
        } else {
            // On a cache miss with no network, the view shows the failure state at once and makes
            // no request; retry then goes through the same network check.
            if (NetworkUtils.isNetworkAvailable()) {
                showLoading();

                effectLoader.requestEffects();
            } else {
                Logger2.debug(TAG, "Loading Failed");

                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showShortToast(getContext(), R.string.media_sdk_toast_network_error);
                }
                showLoadFailed();
            }
        }
    }

    /** The failure state; the failure is reported once per view, however often loading fails. */
    public final void showLoadFailed() {
        loadingView.setVisibility(INVISIBLE);
        loadingFailedView.setVisibility(VISIBLE);
        effectsRecyclerView.setVisibility(INVISIBLE);

        if (!trackedFailure) {
            TrackReporter reporter = TrackReporter.Holder.INSTANCE;
            TrackEventTask trackEventTask = new TrackEventTask(reporter, MediaConfigUtil.getBusinessId(this.jobId), this.sourcePage, this.jobId);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            // The failure event is sent only when the reporter supports the V2 track type.
            // trackedFailure is set either way, so an unsupported type is never retried.
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                trackEventTask.invoke();
            }
            trackedFailure = true;
        }
    }


    public final void release() {
        Logger2.debug(TAG, "destroy");
        if (effectsAdapter != null) {
            // Empties the adapter before dropping it. After this, the null checks in the loader
            // callbacks and in trackVisibleEffects turn them into no-ops.
            if (effectsAdapter.dataList != null && effectsAdapter.dataList.size() > 0) {
                effectsAdapter.dataList.clear();
                effectsAdapter.notifyDataSetChanged();
            }
            effectsAdapter = null;
        }
        cachedTabKeys.clear();

        if (effectLoader != null) {
            effectLoader.release();
        }
    }

    public final void showLoading() {
        Logger2.debug(TAG, "loading...");
        loadingView.setVisibility(VISIBLE);
        loadingFailedView.setVisibility(INVISIBLE);
        effectsRecyclerView.setVisibility(INVISIBLE);
    }

    public void setTransitionEffectsListener(TransitionEffectsListener listener) {
        transitionEffectsListener = listener;
    }

    /**
     * A ready effect goes to the page; any other is fetched first (its row shows the download)
     * and is applied by a later tap.
     */
    @Override
    public final void onItemClick(SSZTransitionEffectEntity effectEntity, int position) {
        if (effectEntity.isReady()) {
            if (transitionEffectsListener != null) {
                transitionEffectsListener.onEffectSelected(effectEntity, position);
            }
        } else if (effectEntity.getState() != 2 && effectLoader != null) {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showShortToast(getContext(), R.string.media_sdk_toast_network_error);
                return;
            }
            effectLoader.downloadEffect(effectEntity, position);
        }
    }

    /** Reports each effect the list shows once (ids kept in cachedTabKeys until release). */
    public final void trackVisibleEffects() {
        // Returns early after release or before any layout manager is set.
        if (effectsAdapter == null || !(effectsRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) effectsRecyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        List<SSZTransitionEffectEntity> effects = effectsAdapter.dataList;
        // findFirstVisibleItemPosition returns -1 when nothing is visible, so it is clamped to 0;
        // with last also -1 the loop does not run. With first 3, last 6 and five effects,
        // positions 3 and 4 are checked.
        for (int position = Math.max(first, 0); position <= last && position < effects.size(); position++) {
            String effectId = effects.get(position).getEffectId();
            if (effectId != null && cachedTabKeys.add(effectId)) {
                TrackEventSender.getTracker().reportEffectImpression(MediaConfigUtil.getBusinessId(jobId),
                        sourcePage, effectId, position);
            }
        }
    }

    /** The retry under the failure message requests the list again. */
    public static final class RetryClickListener implements OnClickListener {
        public final WeakReference<SSZTransitionEffectsView> viewRef;

        public RetryClickListener(SSZTransitionEffectsView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void onClick(View v) {
            SSZTransitionEffectsView view = viewRef.get();
            if (view == null || view.effectLoader == null) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showShortToast(view.getContext(), R.string.media_sdk_toast_network_error);
                return;
            }
            view.showLoading();
            view.effectLoader.requestEffects();
        }
    }

    public static final class EffectsScrollListener extends RecyclerView.OnScrollListener {
        public final WeakReference<SSZTransitionEffectsView> viewRef;

        public EffectsScrollListener(SSZTransitionEffectsView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            SSZTransitionEffectsView view = viewRef.get();
            if (view != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                view.trackVisibleEffects();
            }
        }
    }

    /**
     * Posted after the effects load so impressions are reported once the new rows have had a
     * chance to be laid out.
     */
    public static final class EffectsLoadedRunnable implements Runnable {
        public final WeakReference<SSZTransitionEffectsView> viewRef;

        public EffectsLoadedRunnable(SSZTransitionEffectsView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void run() {
            SSZTransitionEffectsView view = viewRef.get();
            if (view != null) {
                view.trackVisibleEffects();
            }
        }
    }

    /**
     * Passes a retry from the failure view to the same logic as the retry button.
     */
    public static final class LoadingFailedRetryCallback implements LoadingFailedView.RetryCallback {

        public final WeakReference<SSZTransitionEffectsView> viewRef;

        public LoadingFailedRetryCallback(SSZTransitionEffectsView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void onRetry() {
            // Does what the retry under the failure message does: requests the list again.
            new RetryClickListener(viewRef.get()).onClick(null);
        }
    }

    /**
     * Receives only effects that are already ready, together with their adapter position.
     */
    public interface TransitionEffectsListener {
        void onEffectSelected(SSZTransitionEffectEntity effectEntity, int position);
    }
}
