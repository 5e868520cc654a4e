/*
 * Hosts a tabbed picker of magic effects: a pager of per-tab list pages, a tab strip bound to that
 * pager, and loading and error states. loadMagic records the source and media type, gets a loader
 * from the shared memory cache, and then either shows cached tables at once or shows loading and
 * fetches them. The loader's listener calls showMagicTables, which picks the selected effect,
 * tells MagicEffectCallback, fills the adapter and reselects the last browsed tab. Pages report
 * picks and clears back through MagicPageCallback to the inner adapter, which forwards them to
 * MagicEffectCallback and keeps one default effect per media type.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.react.bridge.UiThreadUtil;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.android.material.tabs.TabLayout;
import com.dalveren.sz.mediacamera.video.mms.StEffectUtils;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.trim.view.LoadingView;
import com.dalveren.sz.mediasdk.ui.adapter.BaseFragmentStatePagerAdapter;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagicEffectSelectView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "MagicEffectSelectView";

    /**
     * Process-wide singleton, so the tables and browsing history it returns are shared with any
     * other user of the cache.
     */
    private final MagicEffectMemoryCache repository = MagicEffectMemoryCache.getInstance();

    private ImageView confirmButton;
    private ViewPager viewPager;
    private FrameLayout pageContainer;
    private TabLayout tabLayout;
    private LoadingView loadingView;
    private LinearLayout errorLayout;
    private TextView hintText;
    private RobotoTextView refreshButton;

    private MagicTabAdapter tabAdapter;
    /**
     * Replaced on every startLoad; it stays null until the first loadMagic that is not skipped,
     * and reloadMagicTables relies on it being set.
     */
    private MagicEffectHelper loadTask;
    private TrackingReporter tracker;

    /**
     * Source 0 makes showMagicTables restore the per-media default effect and makes retries report
     * a full event; source 1 makes retries report a retry detail.
     */
    private int sourceType = 0;
    /**
     * 1 is photo and 2 is video, as typeNameOf maps them; -1 sends confirm tracking through
     * reportPairEvent. With the starting values, a first loadMagic(0, -1, x) matches and loads
     * nothing.
     */
    private int mediaType = -1;
    /**
     * Taken from loadMagic's reportSource; it goes into tracking and into the adapter as the
     * selected position handed to new pages.
     */
    private int tabPosition = 0;
    private String jobId = "";
    private int resourceIndex;
    private MagicEffectCallback magicEffectCallback;
    /**
     * Only used when mediaType is -1, as the last argument of reportPairEvent; loadMagicWithSource
     * overwrites it.
     */
    private int trackSource = 1;

    /**
     * The effect whose tab page gets it as its default when pages are bound; showMagicTables may
     * replace it with a per-media default.
     */
    private SSZMediaMagicEffectEntity selectedEffect;
    private SSZMediaMagicEffectEntity defaultPhotoEffect;
    private SSZMediaMagicEffectEntity defaultVideoEffect;

    /**
     * Once enabled, it is never reset in this class; bindTabEffect checks it for the first page.
     */
    private boolean pendingAutoPlay = false;

    public interface MagicEffectCallback {
        void onEffectApplied(SSZMediaMagicEffectEntity entity, boolean fromUser, boolean isDefault);
        void onSelectionCleared();
    }

    public interface MagicPageCallback {
        void onEffectSelected(SSZMediaMagicEffectEntity item);
        void onEffectCleared(SSZMediaMagicEffectEntity item);
        void onPagesReset();
    }

    public MagicEffectSelectView(Context context) {
        this(context, null);
    }

    public MagicEffectSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run first because the next two steps use its views. The adapter is set in
     * setupViewPager before setupWithViewPager builds tabs from it. The context must be a
     * FragmentActivity because of the cast in setupViewPager.
     */
    public MagicEffectSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        setupViewPager();
        bindTabLayout();
    }

    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.view_magic_effect_select, this);
        confirmButton = rootView.findViewById(IdRes.confirm_button);
        viewPager = rootView.findViewById(IdRes.view_pager);
        pageContainer = rootView.findViewById(IdRes.page_container);
        tabLayout = rootView.findViewById(IdRes.tab_layout);
        loadingView = rootView.findViewById(IdRes.loading_view);
        errorLayout = rootView.findViewById(IdRes.error_layout);
        hintText = rootView.findViewById(IdRes.hint_text);
        refreshButton = rootView.findViewById(IdRes.refresh_button);

        tracker = TrackEventSender.getTracker();
        hintText.setText(ResourceHelper.getString(MediaResourceIds.magic_error_hint));
        refreshButton.setText(ResourceHelper.getString(MediaResourceIds.magic_retry));

        bindListeners();
        adjustPagerHeight();
    }

    /**
     * Sizes the pager container from the height of one inflated effect item. For example, a 120 px
     * item gives a 300 px container, and the width always fills the parent.
     */
    private void adjustPagerHeight() {
        View probe = LayoutInflater.from(getContext()).inflate(LayoutIds.item_magic_effect, null, false);
        int specWidth = MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.AT_MOST);
        int specHeight = MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.AT_MOST);
        probe.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        probe.measure(specWidth, specHeight);
        int gridHeight = probe.getMeasuredHeight();
        ViewGroup.LayoutParams params = pageContainer.getLayoutParams();
        // Room for two and a half rows of effect items
        params.height = (int)(gridHeight * 2.5);
        params.width = LayoutParams.MATCH_PARENT;
        pageContainer.setLayoutParams(params);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // Tab events are only logged; page-change work is done in the pager listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MediaLog.i(TAG, "Magic TAB onTabSelected: " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                MediaLog.i(TAG, "Magic TAB onTabUnselected: " + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                MediaLog.i(TAG, "Magic TAB onTabReselected: " + tab.getPosition());
            }
        });
    }

    private void bindTabLayout() {
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            // The position is checked against the item count, and the page lookup may return null
            // when the fragment for that tab has not been created yet.
            @Override
            public void onPageSelected(int position) {
                ArrayList<SSZMediaMagicTable> items = tabAdapter.getItems();
                if (position < items.size()) {
                    MagicEffectListFragment page = tabAdapter.getTabFragment(items.get(position).getMagicTabId());
                    if (page != null) {
                        page.reportImpressions();
                        page.trackExposure();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Fragments come from the activity's support manager, so the cast throws
        // ClassCastException for any other context.
        tabAdapter = new MagicTabAdapter(((FragmentActivity) getContext()).getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
    }

    /**
     * The old loader's listener is detached first so that a late result from it cannot redraw this
     * view after the source changes.
     */
    private void startLoad() {
        if (loadTask != null) {
            loadTask.setListener(null);
        }
        loadTask = repository.getDataSource(sourceType, mediaType, jobId, getContext());
        loadTask.setListener(loadCallback);
    }

    public void showContent() {
        loadingView.setVisibility(INVISIBLE);
        errorLayout.setVisibility(INVISIBLE);
        viewPager.setVisibility(VISIBLE);
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        errorLayout.setVisibility(INVISIBLE);
        viewPager.setVisibility(INVISIBLE);
    }

    /**
     * Only media types 1 and 2 are handled; any other value does nothing. Effects applied here are
     * flagged as not from the user and as the default, and the callback must already be set.
     */
    public void applyDefaultEffect(int activeMediaType) {
        if (activeMediaType == 1) {
            if (defaultPhotoEffect != null) {
                selectedEffect = defaultPhotoEffect;
                magicEffectCallback.onEffectApplied(defaultPhotoEffect, false, true);
            } else {
                magicEffectCallback.onSelectionCleared();
            }
        } else if (activeMediaType == 2) {
            if (defaultVideoEffect != null) {
                selectedEffect = defaultVideoEffect;
                magicEffectCallback.onEffectApplied(defaultVideoEffect, false, true);
            } else {
                magicEffectCallback.onSelectionCleared();
            }
        }
    }

    /**
     * The tab is matched by its display text against the stored tab name. The loop does not stop,
     * so with duplicate names the last match ends up selected.
     */
    public void selectMatchingTab() {
        MagicEffectMemoryCache.BrowsingHistory history = MagicEffectMemoryCache.getInstance().getHistory(sourceType, mediaType);
        if (history != null) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null && TextUtils.equals(tabAt.getText(), history.getTabName())) {
                    tabAt.select();
                }
            }
        }
    }

    public void setSelectedEffect(SSZMediaMagicEffectEntity effect) {
        selectedEffect = effect;
    }

    public void enableAutoPlay() {
        pendingAutoPlay = true;
    }

    public void stopPages() {
        if (tabAdapter != null) {
            tabAdapter.stopAllPages();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            confirmSelection();
        } else if (v == refreshButton) {
            reloadMagicTables();
        }
    }

    /**
     * Tracking goes by source: 1 reports a retry detail and 0 a full event, while other sources
     * report nothing. The fetch goes straight to the network loader and does not check the cache.
     */
    private void reloadMagicTables() {
        if (sourceType == 1) {
            tracker.reportRetryDetail(jobId, "", resourceIndex);
        } else if (sourceType == 0) {
            tracker.reportFullEvent(jobId, typeNameOf(mediaType), sceneNameOf(mediaType), tabPosition, "", resourceIndex);
        }
        showLoading();
        loadTask.loadMagicTable();
        MediaLog.i(TAG, "Magic loading tab list");
        if (NetworkUtils.isNetWorkAvailable()) {
            // The effect model download is requested only when a network is available, the same as
            // in loadMagic.
            StEffectUtils.ensureModelDownloaded(MediaSDKSupportLibrary.get().getApplicationContext(), null);
        }
    }

    /**
     * Tracks the current effect's uuid, or an empty string if none is selected. It then clears the
     * selection on every cached page through the adapter, which also drops the default for the
     * current media type.
     */
    private void confirmSelection() {
        if (mediaType == -1) {
            tracker.reportPairEvent(jobId, selectedEffect != null ? selectedEffect.getUuid() : "", trackSource);
        } else {
            tracker.reportTemplateEvent(jobId, typeNameOf(mediaType), sceneNameOf(mediaType), tabPosition, selectedEffect != null ? selectedEffect.getUuid() : "");
        }
        if (tabAdapter != null) {
            tabAdapter.onEffectCleared(null);
        }
    }

    public void setDefaultPhotoMagic(SSZMediaMagicEffectEntity effect) {
        defaultPhotoEffect = effect;
    }

    public void setDefaultVideoMagic(SSZMediaMagicEffectEntity effect) {
        defaultVideoEffect = effect;
    }

    public void setJobId(String id) {
        jobId = id;
    }

    public void setMagicEffectSelectCallback(MagicEffectCallback cb) {
        magicEffectCallback = cb;
    }

    public void setResourceIndexNumber(int index) {
        resourceIndex = index;
    }

    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.setListener(null);
            loadTask.clearCallbacks();
        }
    }

    public void loadMagic(int provider, int mode, int reportSource) {
        // Skips reloading only when provider and mode equal the current sourceType and mediaType;
        // reportSource is not compared.
        if (mode == mediaType && provider == sourceType) {
            return;
        }
        sourceType = provider;
        mediaType = mode;
        tabPosition = reportSource;
        // Pages created from now on receive this position; pages already cached keep the one they
        // were built with.
        tabAdapter.setSelectedPosition(reportSource);
        // The loader must exist before the cache check, because the cache key uses its provider
        // type.
        startLoad();
        // On a cache hit the tables are shown synchronously and the loading state is never
        // displayed.
        if (repository.hasTables(provider, loadTask.getProviderType())) {
            MediaLog.d(TAG, " load from memory cache");
            showMagicTables(repository.getTables(provider, loadTask.getProviderType()));
        } else {
            MediaLog.d(TAG, " load from memory internet");
            showLoading();
            loadTask.loadMagicTable();
        }
        if (NetworkUtils.isNetWorkAvailable()) {
            StEffectUtils.ensureModelDownloaded(MediaSDKSupportLibrary.get().getApplicationContext(), null);
        }
    }

    public void loadMagicWithSource(int provider, int mode, int source) {
        trackSource = source;
        // Passes -1 as the report source, so tabPosition and the adapter's selected position both
        // become -1.
        loadMagic(provider, mode, -1);
    }

    /**
     * For source 0 the selection is forced to the default for the media type, which can be null;
     * for other sources the value from setSelectedEffect is kept. The list must really be an
     * ArrayList, or the cast on setItems throws.
     */
    private void showMagicTables(List<SSZMediaMagicTable> tables) {
        if (sourceType == 0) {
            if (mediaType == 1) {
                selectedEffect = defaultPhotoEffect;
            } else if (mediaType == 2) {
                selectedEffect = defaultVideoEffect;
            }
        }
        if (selectedEffect != null) {
            // Fires before the pages are rebuilt, with fromUser and isDefault both false.
            magicEffectCallback.onEffectApplied(selectedEffect, false, false);
        } else {
            magicEffectCallback.onSelectionCleared();
        }
        tabAdapter.setItems((ArrayList<SSZMediaMagicTable>)tables);
        // Runs after the new tables are set, so the history's tab name is matched against the new
        // tab titles.
        selectMatchingTab();
        showContent();
    }

    /**
     * Kept as a single field instance so startLoad and cancelLoad can attach and detach the same
     * listener.
     */
    private final MagicEffectHelper.MagicEffectListener loadCallback = new MagicEffectHelper.MagicEffectListener() {
        @Override
        public void onTablesLoaded(List<SSZMediaMagicTable> tables) {
            showMagicTables(tables);
        }

        @Override
        public void onTablesFailed(int code) {
            showError();
        }
    };

    /** The tabs could not be had: the hint and refresh button show. */
    public void showError() {
        loadingView.setVisibility(INVISIBLE);
        errorLayout.setVisibility(VISIBLE);
        viewPager.setVisibility(INVISIBLE);
    }

    private String sceneNameOf(int type) {
        if (type == 1) return "single_capture";
        if (type == 2) return "mixed_interaction";
        return "";
    }

    private String typeNameOf(int type) {
        if (type == 1) return "photo";
        if (type == 2) return "video";
        return "";
    }

    /**
     * Fragments are cached by tab id, not by position, so a tab keeps its page when tables reload
     * in a different order. The cache is never pruned here, so pages for tabs that are gone stay
     * in it and still receive reset, clear and pause calls.
     */
    class MagicTabAdapter extends BaseFragmentStatePagerAdapter<SSZMediaMagicTable> implements MagicPageCallback {
        private Map<String, MagicEffectListFragment> tabFragments = new HashMap<>();
        private int selectedPosition = -1;

        public MagicTabAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * The item argument is not used; the tab id and name are read from the list at position.
         * Cached pages are reused, but they are rebound to the current selection each time.
         */
        @Override
        protected Fragment createFragment(SSZMediaMagicTable item, int position) {
            String tabId = getItems().get(position).getMagicTabId();
            String tabName = getItems().get(position).getMagicName();
            MagicEffectListFragment page = tabFragments.get(tabId);
            if (page == null) {
                page = MagicEffectListFragment.newInstance(sourceType, tabName, tabId, jobId, mediaType, selectedPosition, resourceIndex, resourceIndex);
                page.setSelectListener(this);
                // Each new page shares the loader that is current when the page is created.
                page.bindRepository(loadTask);
                bindTabEffect(tabId, page, position);
                tabFragments.put(tabId, page);
            } else {
                bindTabEffect(tabId, page, position);
            }
            return tabFragments.get(tabId);
        }

        /**
         * A page gets the selected effect only when the effect's tab id is non-empty and equals
         * this tab; every other page is reset to null. With auto play pending, the page at
         * position 0 that holds the selection also gets onHidden.
         */
        private void bindTabEffect(String tabId, MagicEffectListFragment page, int position) {
            if (selectedEffect != null && !TextUtils.isEmpty(selectedEffect.getTabId())
                    && selectedEffect.getTabId().equals(tabId)) {
                page.setDefaultEffect(selectedEffect);
                if (pendingAutoPlay && position == 0) {
                    page.onHidden();
                }
            } else {
                page.setDefaultEffect(null);
            }
        }

        public MagicEffectListFragment getTabFragment(String tabId) {
            return tabFragments.get(tabId);
        }

        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getItems().get(position).getMagicName();
        }

        /**
         * Releases the items of every cached page, including pages not currently shown.
         */
        @Override
        public void onPagesReset() {
            for (String tabId : tabFragments.keySet()) {
                tabFragments.get(tabId).releaseItems();
            }
        }

        /**
         * The item argument is ignored. The callback and the clearing of the current media type's
         * default run inside a UI-thread runnable, while every cached page is released and
         * unselected directly on the calling thread.
         */
        @Override
        public void onEffectCleared(SSZMediaMagicEffectEntity item) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (magicEffectCallback != null) {
                        magicEffectCallback.onSelectionCleared();
                    }
                    if (mediaType == 1) {
                        defaultPhotoEffect = null;
                    } else if (mediaType == 2) {
                        defaultVideoEffect = null;
                    }
                }
            });
            for (String tabId : tabFragments.keySet()) {
                MagicEffectListFragment page = tabFragments.get(tabId);
                page.releaseItems();
                page.resetSelection();
            }
        }

        /**
         * Marks the effect as a user pick. Only for source 0 is it stored as the media default, so
         * a later showMagicTables with the same media type restores it.
         */
        @Override
        public void onEffectSelected(SSZMediaMagicEffectEntity item) {
            magicEffectCallback.onEffectApplied(item, true, false);
            if (sourceType == 0) {
                if (mediaType == 1) {
                    defaultPhotoEffect = item;
                } else if (mediaType == 2) {
                    defaultVideoEffect = item;
                }
            }
        }

        /**
         * Pauses downloads on every cached page, not just the visible one.
         */
        public void stopAllPages() {
            for (String tabId : tabFragments.keySet()) {
                tabFragments.get(tabId).pauseAllDownloads();
            }
        }
    }
}
