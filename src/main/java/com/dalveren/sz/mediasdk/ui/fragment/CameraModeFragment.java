/*
 * Builds the camera page's tabs and pages from the bit flags of the configured camera type, where
 * bit 1 is photo, 2 is video and 4 is template. Photo and video share one capture fragment at
 * pager index 0, and the template page follows it. Selecting a tab updates currentMode, the pager
 * item, the host activity's paging and the mode listeners, and sends tracking events. Tabs are
 * told apart by their localized title strings, so tabTypes and every mode check compare resource
 * strings. Each resume after markNeedReport sends the page-create and init tracking events once.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.BeautyInfo;
import com.dalveren.sz.mediasdk.data.SSZMEBeautyInfoItem;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.adapter.BaseFragmentStatePagerAdapter;
import com.dalveren.sz.mediasdk.ui.inter.EditStateListener;
import com.dalveren.sz.mediasdk.util.MediaTypeUtil;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.mediasdk.widget.ScrollControlViewPager;
import com.dalveren.sz.mediasdk.widget.tab.CenterTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraModeFragment extends LazyLoadFragment {
    private ConstraintLayout rootLayout;
    private ScrollControlViewPager viewPager;
    private PageAdapter adapter;
    private TemplatesFragment videoFragment;

    /**
     * Pages in pager order: the capture fragment first if photo or video is enabled, then the
     * templates fragment.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private CenterTabLayout tabLayout;

    /**
     * Notified with 1 for photo and 2 for video tab selections; cleared in onDestroy.
     */
    private final ArrayList<TabChangeListener> modeListeners = new ArrayList<>();

    private String tabTitle;
    /**
     * Tab titles in the order photo, video, template, keeping only enabled types; an index here
     * matches the tab bar position.
     */
    private final ArrayList<String> tabTypes = new ArrayList<>();
    private String currentMode = "photo"; // Default value
    /**
     * Set only by initTabs, which uses 0, and by onTabSelected.
     */
    private int currentTabIndex;

    public String getCurrentMode() {
        return currentMode;
    }

    private SSZMediaGlobalConfig config;
    private EditStateListener listener;

    private SSZMediaTakeFragment cameraFragment;

    /**
     * A pending report is sent on the next resume; isFirstOpen is true only until the first
     * resume.
     */
    private boolean reportPending = true;
    private boolean isFirstOpen = true;
    private TrackingReporter tracker;
    
    private void initViews(View view) {
        if (getArguments() != null) {
            // A missing argument falls back to a default config, so the later getCameraConfig
            // calls always have an object.
            config = (SSZMediaGlobalConfig) getArguments().getParcelable("media_sdk_param");
        }
        if (config == null) {
            config = new SSZMediaGlobalConfig();
        }
        tracker = TrackEventSender.getTracker();
        rootLayout = view.findViewById(IdRes.cameraModeRoot);
        viewPager = view.findViewById(IdRes.cameraModePager);
        // Swiping is off; pages change only through tab selection.
        viewPager.setScrollEnabled(false);
        tabLayout = view.findViewById(IdRes.cameraModeTabs);

        int cameraType = config.getCameraConfig().getCameraType();

        // Cleared so that building the view again does not add tabs and pages twice.
        tabTypes.clear();
        fragments.clear();
        initTabs(cameraType, config.getCameraConfig().getCameraSelectedMode());

        // Photo and video both use the single capture fragment. For example, camera type 5 gives
        // tabs [Photo, Template] and pages [camera, templates], so template tab 1 maps to page 1.
        boolean includesMediaCamera = (cameraType & 1) != 0 ||
            (cameraType & 2) != 0;
        boolean includesVideoChoice = (cameraType & 4) != 0;

        if (includesMediaCamera) {
            // Photo and video tabs share the camera page
            cameraFragment = SSZMediaTakeFragment.newInstance(config);
            cameraFragment.setListener(listener);
            fragments.add(cameraFragment);
        }

        if (includesVideoChoice) {
            videoFragment = TemplatesFragment.newInstance(config);
            // The config is also stored in the template fragment's arguments under the same key
            // that is read above.
            Bundle bundle = new Bundle();
            bundle.putParcelable("media_sdk_param", config);
            videoFragment.setArguments(bundle);
            fragments.add(videoFragment);
        }
        adapter = new PageAdapter(getChildFragmentManager());
        adapter.setItems(fragments);
        initTabListener();
        viewPager.setAdapter(adapter);
    }

    /**
     * Picks the starting mode from the selected mode (1 is video, 2 is template, anything else is
     * photo), then clears it if that type's bit is off. Camera type 6 with mode 0 has no photo
     * bit, so currentMode becomes "" and falls back to tab 0, which is video. tabTitle keeps the
     * requested title.
     */
    private void initTabs(int cameraType, int initSelectedMode) {
        switch (initSelectedMode) {
            case 1:
                currentMode = "video";
                tabTitle = ResourceHelper.getString(MediaResourceIds.videoTabTitle);
                break;
            case 2:
                currentMode = "template";
                tabTitle = ResourceHelper.getString(MediaResourceIds.templateTabTitle);
                break;
            default:
                currentMode = "photo";
                tabTitle = ResourceHelper.getString(MediaResourceIds.photoTabTitle);
                break;
        }
        if ((cameraType & 1) != 0) {
            tabTypes.add(ResourceHelper.getString(MediaResourceIds.photoTabTitle)); // Photo
        } else if ("photo".equals(currentMode)) {
            currentMode = "";
        }

        if ((cameraType & 2) != 0) {
            tabTypes.add(ResourceHelper.getString(MediaResourceIds.videoTabTitle)); // Video
        } else if ("video".equals(currentMode)) {
            currentMode = "";
        }

        if ((cameraType & 4) != 0) {
            tabTypes.add(ResourceHelper.getString(MediaResourceIds.templateTabTitle)); // Template
        } else if ("template".equals(currentMode)) {
            currentMode = "";
        }

        // With no known bit set, tabTypes is empty and updateCurrentMode leaves the mode as "".
        if (TextUtils.isEmpty(currentMode)) {
            currentTabIndex = 0;
            updateCurrentMode();
        }
    }

    private void initTabListener() {
        tabLayout.setOnSelectChangeListener(
                (position, show, config) -> {
                    onTabSelected(position, show, config);
                });
        // Sets the tab bar's visibility and fills it with tabTypes, preselecting tabTitle.
        onCameraTypeChanged(config.getCameraConfig().getCameraType());
    }

    private void setActivityNavVisible(boolean show) {
        FragmentActivity activity = getActivity();
        // Only SSZMediaActivity exposes the paging toggle; other host activities are left
        // untouched.
        if (activity instanceof SSZMediaActivity) {
            ((SSZMediaActivity) activity).setScrollEnabled(show);
        }
    }

    public void pauseCamera() {
        if (cameraFragment != null) {
            // Calls the child's lifecycle method directly instead of going through the fragment
            // manager.
            cameraFragment.onPause();
        }
    }

    public void resumeCamera() {
        if (cameraFragment != null) {
            cameraFragment.onResume();
        }
    }

    public boolean isVideoTab() {
        // The bounds check covers an empty tab list, which returns false.
        if (currentTabIndex < tabTypes.size()) {
            String tabType = tabTypes.get(currentTabIndex);
            return ResourceHelper.getString(MediaResourceIds.videoTabTitle).equals(tabType);
        }
        return false;
    }

    public void applyAdaptRegion(AdaptRegion adaptRegion) {
        if (getActivity() == null || tabLayout == null) {
            return;
        }
        // Update tab layout position
        ViewGroup.MarginLayoutParams tabParams = (ViewGroup.MarginLayoutParams) tabLayout.getLayoutParams();
        // The tab bar takes the function-bottom height. Its bottom margin is the remaining height,
        // plus 4 dp when the function bottom is in use.
        tabParams.height = adaptRegion.getFunctionBottomHeight();
        if (adaptRegion.isUseFunctionBottom()) {
            int spacing = ScreenUtils.dip2px(getActivity(), 4.0F);
            tabParams.bottomMargin = adaptRegion.getRemainHeight() + spacing;
        } else {
            tabParams.bottomMargin = adaptRegion.getRemainHeight();
        }
        tabLayout.setLayoutParams(tabParams);

        // Update template fragment layout
        if (videoFragment != null) {
            videoFragment.adaptLayout(adaptRegion);
        }
        
        // The root is made visible only here, after the tab bar has been sized.
        rootLayout.setVisibility(View.VISIBLE);
    }

    public void onPageShown() {
        tracker.reportInitEvent(config.getJobId(), getCurrentMode());
        if (cameraFragment != null) {
            cameraFragment.restoreToolPanel();
        }
    }

    public void reportPageCreate(boolean isFirstOpen) {
        if (config != null) {
            // Passes both the negated and the plain first-open flag, together with the camera type
            // and the current mode.
            TrackManager.getInstance().trackVideoUpload(
                    config.getGeneralConfig().getBusinessId(),
                    "video_create_page",
                    TrackPageUtils.getCurrentPageName(),
                    "",
                    config.getJobId(),
                    !isFirstOpen,
                    isFirstOpen, // If it's open for the first time
                    config.getCameraConfig().getCameraType(),
                    currentMode,
                    config.getGeneralConfig().getIntegrationType());
        }
    }

    public void markNeedReport() {
        reportPending = true;
    }

    private void onTabSelected(int position, boolean show, boolean changeTab) {
        // The previous mode is kept so the tracking calls below can report the switch from the old
        // mode to the new one.
        String pre = currentMode;
        // A position outside tabTypes changes neither the mode nor the page, but tracking below
        // still runs.
        if (position < tabTypes.size()) {
            currentTabIndex = position;
            updateCurrentMode();
            String tabType = tabTypes.get(currentTabIndex);
            if (ResourceHelper.getString(MediaResourceIds.photoTabTitle).equals(tabType)) { // Photo
                // Photo and video both show page 0 with activity paging off. They differ only in
                // the code (1 or 2) sent to the mode listeners.
                setActivityNavVisible(false);
                viewPager.setCurrentItem(0, false);
                for (TabChangeListener l : modeListeners) {
                    l.onTabChanged(1, show, changeTab);
                }
            } else if (ResourceHelper.getString(MediaResourceIds.videoTabTitle).equals(tabType)) { // Video
                setActivityNavVisible(false);
                viewPager.setCurrentItem(0, false);
                for (TabChangeListener l : modeListeners) {
                    l.onTabChanged(2, show, changeTab);
                }
            } else if (ResourceHelper.getString(MediaResourceIds.templateTabTitle).equals(tabType)) { // Template
                // The template tab turns activity paging back on and moves the pager to the tab's
                // own position, with no listener call.
                setActivityNavVisible(true);
                viewPager.setCurrentItem(position, false);
            }
        }
        // When changeTab is false, the edit listener gets onFinished(false, null). Then either a
        // finish-detail or a load-source event is sent depending on show, followed by an init
        // event for the new mode.
        if (!changeTab) {
            if (listener != null) {
                listener.onFinished(false, null);
            }
            if (show) {
                tracker.reportFinishDetail(config.getJobId(), pre, getCurrentMode());
            } else {
                tracker.reportLoadSource(config.getJobId(), pre, getCurrentMode());
            }
            tracker.reportInitEvent(config.getJobId(), getCurrentMode());
        }
    }

    public void onCameraTypeChanged(int cameraType) {
        // Hide the tab bar when only a single camera type is enabled
        if (cameraType == 1
            || cameraType == 2
            || cameraType == 4) {
            setFunctionBarVisible(false);
        } else {
            setFunctionBarVisible(true);
        }
        tabLayout.setTabsWithSelection(tabTypes, tabTitle);
    }

    /**
     * Maps the title at currentTabIndex back to a mode string; an index out of range or an
     * unmatched title leaves the mode unchanged.
     */
    public void updateCurrentMode() {
        if (currentTabIndex < tabTypes.size()) {
            String tabType = tabTypes.get(currentTabIndex);
            if (ResourceHelper.getString(MediaResourceIds.photoTabTitle).equals(tabType)) {
                currentMode = "photo";
            } else if (ResourceHelper.getString(MediaResourceIds.videoTabTitle).equals(tabType)) {
                currentMode = "video";
            } else if (ResourceHelper.getString(MediaResourceIds.templateTabTitle).equals(tabType)) {
                currentMode = "template";
            }
        }
    }

    public void setCameraFlashMode(int cameraFlashMode) {
        if (cameraFragment != null) {
            cameraFragment.setEnableMode(cameraFlashMode);
        }
    }

    public void setPreviewMedia(SSZLocalMedia media) {
        if (cameraFragment != null) {
            cameraFragment.setGalleryMedia(media);
        }
    }

    public void setEditStateListener(EditStateListener listener) {
        this.listener = listener;
        if (cameraFragment != null) {
            cameraFragment.setListener(listener);
        }
    }

    public void setFunctionBarVisible(boolean show) {
        // Checks the configured camera type, not the value passed to onCameraTypeChanged, so
        // show=true still hides the bar when the config has a single type.
        if (!show || !MediaTypeUtil.hasMultipleTypes(config.getCameraConfig().getCameraType())) {
            tabLayout.hide();
        } else {
            tabLayout.show();
        }
    }

    public boolean onBackPressed() {
        if (cameraFragment != null) {
            // Without a capture fragment, back is reported as not handled.
            return cameraFragment.handleBackPressed(true);
        }
        return false;
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragmentCameraMode, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onDestroy() {
        modeListeners.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports once per pending flag. The first resume sends isFirstOpen true; a later resume
        // after markNeedReport sends false.
        if (reportPending) {
            reportPageCreate(isFirstOpen);
            onPageShown();
            reportPending = false;
        }
        isFirstOpen = false;
    }

    public interface TabChangeListener {
        void onTabChanged(int tabType, boolean show, boolean changeTab);
    }

    public void addModeListener(TabChangeListener listener) {
        // Ignores null and duplicate listeners, so each is notified at most once per selection.
        if (listener != null && !modeListeners.contains(listener)) {
            modeListeners.add(listener);
        }
    }
    
    public void applyRegionToCamera(AdaptRegion adaptRegion) {
        if (cameraFragment != null) {
            cameraFragment.adjustLayoutRegion(adaptRegion);
        }
    }

    public SSZMediaPageToolUsage buildToolUsage(int mediaType) {
        // Returns null when there is no capture fragment. Otherwise it fills in the media type,
        // any used magic IDs and the beauty settings, logging each beauty item first.
        SSZMediaPageToolUsage usage = null;
        if (cameraFragment != null) {
            usage = new SSZMediaPageToolUsage();
            usage.setMediaType(mediaType);
            String[] useMagicIds = cameraFragment.getUsedMagicIds();
            if (useMagicIds != null) {
                usage.setMagic(Arrays.asList(useMagicIds));
            }
            List<BeautyInfo> infos = cameraFragment.getBeautyInfos();
            for (BeautyInfo info : infos) {
                MediaLog.d("MEDIA_TOOL", "set Beauty:" + info.beautyType );
                for (SSZMEBeautyInfoItem pct : info.beautyPct) {
                    MediaLog.d("MEDIA_TOOL", "name:" + pct.name + " ,value:" + pct.intensity );
                }
            }
            usage.setBeautyV2Infos(infos);
        }
     
        return usage;
    }

    public int getCameraMode() {
        // Falls back to 0 when there is no capture fragment.
        return (cameraFragment != null) ? cameraFragment.getSegmentIndex() : 0;
    }

    /**
     * The page items are the fragments themselves; wrapFragment returns each one unchanged, and
     * subclasses can override it.
     */
    private static class PageAdapter extends BaseFragmentStatePagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment createFragment(Object item, int position) {
            Fragment fragment = (Fragment) item;
            return wrapFragment(fragment, position);
        }

        protected Fragment wrapFragment(Fragment fragment, int position) {
            return fragment;
        }
    }
}
