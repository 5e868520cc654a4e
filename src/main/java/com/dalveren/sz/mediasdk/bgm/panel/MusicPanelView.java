/*
 * Shows a tabbed, two-page panel, with a music library page and a volume page that are both built
 * in the constructor. Events from the two child panels arrive through adapter classes that hold
 * this view weakly. The adapters pass these events to the single MusicPanelCallback set by the
 * host, and some of them also send tracking events tagged with jobId, businessId and pageIndex.
 * The host should set the callback and the ids before calling showPage, because showPage reads
 * jobId and passes it, with the page index, to both child panels. When no callback is set, each
 * event meant for it is skipped.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.android.material.tabs.TabLayout;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.ui.viewpager.WrapContentNoScrollViewPager;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 音乐控制UI
 */
public class MusicPanelView extends RelativeLayout {

    /**
     * Titles are indexed by pager position: 0 is the library page and 1 is the volume page.
     * getPageTitle reads this array directly, so its order must match the order in which
     * setupPager adds the views.
     */
    private final String[] tabTitles = new String[]{
            ResourceHelper.getString(MediaResourceIds.musicTabTitle),
            ResourceHelper.getString(MediaResourceIds.volumeTabTitle)
    };

    private String jobId;

    private String businessId;

    /**
     * One-based page number used in the tracking calls; showPage stores its argument plus one.
     */
    private int pageIndex;

    /**
     * Stays null until setMusicPanelCallback is called, and each call made on it is guarded by a
     * null check.
     */
    private MusicPanelCallback callback;

    private MusicLibPanelView musicLibPanel;

    private MusicVolumePanelView volumePanel;

    private WrapContentNoScrollViewPager viewPager;

    private TabLayout tabLayout;
    private MusicPagerAdapter pagerAdapter;
    private TrackingReporter tracker;

    public MusicPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The public methods that use viewPager, musicLibPanel or volumePanel rely on this having
        // run first, because those fields are only assigned inside setupPager.
        initViews();
    }

    /**
     * Reads the host's current progress rate (0 if there is no callback) and pushes it to the
     * volume panel as a seek change before reporting the choice, so the volume slider is updated
     * before the host reacts.
     */
    private void chooseMusic(MusicInfo musicInfo, int pushFrom) {
        float progressRate = 0;
        if (callback != null) {
            progressRate = callback.getProgressRate();
        }
        volumePanel.setSeekProgress(true, progressRate);
        if (callback != null) {
            callback.onMusicChosen(musicInfo, pushFrom);
        }
    }

    /**
     * Holds the panel through a WeakReference, so the listener kept by the volume panel does not
     * by itself keep this panel reachable.
     */
    public static class VolumeCallbackAdapter implements MusicVolumePanelView.VolumeChangeListener {
        private final WeakReference<MusicPanelView> panelRef;

        public VolumeCallbackAdapter(MusicPanelView panelView) {
            panelRef = new WeakReference<>(panelView);
        }

        @Override
        public void onMusicVolumeChanged(float originalRate, float musicRate, boolean isFromPanel) {
            // Live music volume changes go through handleVolumeChange, which logs both rates
            // before forwarding them.
            panelRef.get().handleVolumeChange(originalRate, musicRate, isFromPanel);
        }

        @Override
        public void onOriginalVolumeChanged(float originalRate) {
            // Live original volume changes are forwarded to the host as progress rate changes, not
            // as volume changes.
            if (panelRef.get() != null && panelRef.get().callback != null) {
                panelRef.get().dispatchProgressRate(originalRate);
            }
        }

        @Override
        public void onMusicVolumeChangeFinished(float musicRate) {
            // When a music volume drag ends, the host receives the final rate, and then a
            // draft-save event records both seek bar positions as read from the volume panel at
            // that moment.
            if (panelRef.get() != null && panelRef.get().callback != null) {
                panelRef.get().callback.onMusicVolumeChanged(musicRate);
                TrackManager.getInstance().trackDraftSave(
                        panelRef.get().jobId,
                        panelRef.get().pageIndex,
                        panelRef.get().businessId,
                        "video_edit_page",
                        TrackPageUtils.getCurrentPageName(),
                        panelRef.get().jobId,
                        String.valueOf(panelRef.get().volumePanel.getOriginalSeekBarProgress()),
                        String.valueOf(panelRef.get().volumePanel.getMusicSeekBarProgress()));
            }
        }

        @Override
        public void onOriginalVolumeChangeFinished(float originalRate) {
            // Mirrors onMusicVolumeChangeFinished for the original sound track, sending the same
            // draft-save event with both current seek bar positions.
            if (panelRef.get() != null && panelRef.get().callback != null) {
                panelRef.get().callback.onOriginalVolumeChanged(originalRate);
                TrackManager.getInstance().trackDraftSave(
                        panelRef.get().jobId,
                        panelRef.get().pageIndex,
                        panelRef.get().businessId,
                        "video_edit_page",
                        TrackPageUtils.getCurrentPageName(),
                        panelRef.get().jobId,
                        String.valueOf(panelRef.get().volumePanel.getOriginalSeekBarProgress()),
                        String.valueOf(panelRef.get().volumePanel.getMusicSeekBarProgress()));
            }
        }
    }

    /**
     * Builds a two-line log message with both rates, then forwards all three values unchanged.
     */
    private void handleVolumeChange(float originalRate, float musicRate, boolean isFromPanel) {
        String tip = String.format(
                                   "handleMusicVolumeChange: progressRate = %f\n" +
                                        "handleMusicVolumeChange: volumeRate = %f",
                originalRate, musicRate
        );
        MediaLog.d("MusicPanelView", tip);

        if (callback != null) {
            callback.onMusicVolumeChange(originalRate, musicRate, isFromPanel);
        }
    }

    private void dispatchProgressRate(float originalRate) {
        if (callback != null) {
            callback.onProgressRateChanged(originalRate);
        }
    }

    /**
     * Forwards library panel events to the host, holding this view weakly in the same way as
     * VolumeCallbackAdapter.
     */
    public static class MusicLibCallbackAdapter implements MusicLibPanelView.MusicLibPanelViewCallback {
        private final WeakReference<MusicPanelView> panelRef;

        public MusicLibCallbackAdapter(MusicPanelView panelView) {
            panelRef = new WeakReference<>(panelView);
        }

        @Override
        public void onPanelCleared() {
            // Clearing the library panel is handled as an "all music" click, which is tracked and
            // then reported to the host.
            panelRef.get().onAllMusicClicked();
        }

        @Override
        public void onSelectionStateChanged(boolean isShown, boolean isSeekSupport) {
            // The same isSeekSupport flag goes to setSeekEnable when the selection is shown and to
            // setSeekDisable when it is not.
            if (isShown) {
                panelRef.get().volumePanel.setSeekEnable(isSeekSupport);
            } else {
                panelRef.get().volumePanel.setSeekDisable(isSeekSupport);
            }
        }


        @Override
        public int getTrimMinDuration() {
            // The trim minimum duration comes from the host's getMusicLibValue, or is 0 when no
            // callback is set.
            if (panelRef.get().callback != null) {
                return panelRef.get().callback.getMusicLibValue();
            }
            return 0;
        }

        @Override
        public void onMusicSelected(MusicInfo musicInfo, int pushFrom) {
            panelRef.get().chooseMusic(musicInfo, pushFrom);
        }

        @Override
        public void setMusicVolume(boolean isSeekChange, float progressRate) {
            if (panelRef != null) {
                panelRef.get().volumePanel.setSeekProgress(isSeekChange, progressRate);
            }
        }

        @Override
        public void onMusicReady(MusicInfo musicInfo) {
            // The names differ between the two interfaces: onMusicReady maps to the host's
            // onMusicSelected, and onMusicConfirmed maps to onMusicUsed.
            if (panelRef.get().callback != null) {
                panelRef.get().callback.onMusicSelected(musicInfo);
            }
        }

        @Override
        public void onMusicConfirmed(MusicInfo musicInfo) {
            if (panelRef.get().callback != null) {
                panelRef.get().callback.onMusicUsed(musicInfo);
            }
        }
    }

    /**
     * Both the tracking event and the host notification fire only when a callback is set.
     */
    private void onAllMusicClicked() {
        if (callback != null) {
            TrackManager.getInstance().trackFilterApply(
                    jobId,
                    pageIndex,
                    businessId,
                    "video_edit_page",
                    TrackPageUtils.getCurrentPageName(),
                    jobId,
                    "click_all_music"
            );
            callback.onAllMusicClick();
        }
    }


    /**
     * initial
     */
    private void initViews() {
        // Inflating with attachToRoot set to true makes the layout's views children of this
        // RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(
                LayoutIds.musicPanelLayout, this, true);
        viewPager = view.findViewById(IdRes.musicPanelViewPager);
        tabLayout = view.findViewById(IdRes.musicPanelTabLayout);
        // Must run after viewPager is found and before setupWithViewPager, so that the tabs take
        // their titles from an adapter that is already set.
        setupPager();
        // Passing false for autoRefresh means the tabs are not rebuilt when the adapter's data
        // changes.
        tabLayout.setupWithViewPager(viewPager, false);
        tracker = TrackEventSender.getTracker();
    }

    private void setupPager() {
        List<View> views = new ArrayList<>();
        musicLibPanel = new MusicLibPanelView(getContext());
        musicLibPanel.setMusicLibPanelViewCallback(new MusicLibCallbackAdapter(this));

        volumePanel = new MusicVolumePanelView(getContext());
        volumePanel.setMusicVolumePanelCallback(new VolumeCallbackAdapter(this));

        views.add(musicLibPanel);
        views.add(volumePanel);

        // The two page views are created once here and reused by the adapter for the lifetime of
        // this panel.
        pagerAdapter = new MusicPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(
                    int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the library page sends a draft-save event with the current seek
                // positions, plus a tab click and an impression. Selecting the volume page sends
                // only its own click and impression.
                if (position == 0) { // music lib
                    TrackManager.getInstance().trackDraftSave(
                            jobId,
                            pageIndex,
                            businessId,
                            "video_edit_page",
                            TrackPageUtils.getCurrentPageName(),
                            jobId,
                            String.valueOf(volumePanel.getOriginalSeekBarProgress()),
                            String.valueOf(volumePanel.getMusicSeekBarProgress()));
                    tracker.reportMusicTabClick(jobId, pageIndex);
                    tracker.reportMusicTabImpression(jobId, pageIndex);
                } else if (position == 1) { // volume
                    tracker.reportVolumeTabClick(jobId, pageIndex);
                    tracker.reportVolumeTabImpression(jobId, pageIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void resetPage() {
        if (viewPager != null) {

            // If the pager was on the volume page, this switch also fires onPageSelected(0) and
            // its tracking events.
            viewPager.setCurrentItem(0);
        }
    }

    public void loadMusic(MusicInfo musicInfo) {
        musicLibPanel.resetSelection(musicInfo);
    }

    public void hidePanel() {
        // 设置当前是否是音量调节页面
        musicLibPanel.hide(viewPager.getCurrentItem() == 1);
        setVisibility(GONE);
    }

    /**
     * When b is true the trim result goes to the library panel; when it is false, the library
     * panel's music manager is reinitialized instead.
     */
    public void setTrimResult(TrimAudioParams data, boolean b) {
        if (b) {
            musicLibPanel.setTrimResult(data);
        } else {
            musicLibPanel.initMusicManager();
        }
    }

    public class MusicPagerAdapter extends PagerAdapter {
        private final List<View> views;

        public MusicPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page from the container; the view stays in the list so that
            // instantiateItem can add it again.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return views == null ? 0 : views.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes tabTitles directly, and tabTitles has two entries to match the
            // two views.
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, because instantiateItem returns the view it added.
            return object == view;
        }
    }

    /**
     * Implemented by the host; the library and volume events are delivered through these methods.
     */
    public interface MusicPanelCallback {
        int getMusicLibValue();

        void onMusicVolumeChanged(float musicRate);

        void onOriginalVolumeChanged(float originalRate);

        void onMusicChosen(MusicInfo musicInfo, int pushFrom);

        void onProgressRateChanged(float progressRate);

        void onMusicVolumeChange(float originalRate, float musicRate, boolean isFromPanel);

        float getProgressRate();

        void onMusicUsed(MusicInfo musicInfo);

        void onAllMusicClick();

        void onMusicSelected(MusicInfo musicInfo);
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setMusicPanelCallback(MusicPanelCallback callback) {
        this.callback = callback;
    }

    public void setOriginalVolume(float voiceMuting) {
        volumePanel.setOriginalVolume(voiceMuting);
    }

    public void addMusicInfo(MusicInfo gradleMusicInfo) {
        musicLibPanel.startDownload(gradleMusicInfo);
    }

    /**
     * 清除背景音乐信息
     */
    public void clearMusic() {
        musicLibPanel.refreshIfNotEmpty();
    }

    public void updateMusic(MusicInfo musicInfo, boolean isChanged) {
        musicLibPanel.setSelectedMusic(musicInfo, isChanged);
    }

    /**
     * 允许拖拽音量时的音量控制
     */
    public void setSeekState(boolean isAllowSeek, float progressRate) {
        if (isAllowSeek) {
            // Unlike onSelectionStateChanged, this passes false to setSeekEnable and
            // setSeekDisable. When seeking is allowed, it also sets the original volume to
            // progressRate.
            volumePanel.setSeekEnable(false);
            volumePanel.setOriginalVolume(progressRate);
        } else {
            volumePanel.setSeekDisable(false);
        }
    }

    public void showPage(int pageIndex) {
        // Stores the page as one-based, for example showPage(2) stores 3. The impression is
        // reported, and the pager reset, before the child panels receive the job id and page index
        // and the panel becomes visible.
        this.pageIndex = pageIndex + 1;
        tracker.reportMusicPanelImpression(jobId, this.pageIndex, true);
        resetPage();
        volumePanel.setJobId(jobId);
        volumePanel.setPageIndexNumber(this.pageIndex);
        musicLibPanel.setPageIndex(this.pageIndex);
        musicLibPanel.setJobId(jobId);
        musicLibPanel.show();
        setVisibility(VISIBLE);
    }
}
