/*
 * Skeleton of a media picking screen. onCreate reads the SSZMediaGlobalConfig from the
 * "media_sdk_param" argument. onViewCreated builds the header, the footer and a pager of subclass
 * fragments, then creates the MediaLoadManager and an album observer before calling initFragments.
 * Loader callbacks and album changes are forwarded to abstract hooks the subclass implements, and
 * each onResume reloads through refreshMediaData. onDestroy unregisters the observer and cancels
 * the loader.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.MediaLoadManager;
import com.dalveren.sz.mediasdk.mediautils.utils.album.AlbumFileObserverManager;
import com.dalveren.sz.mediasdk.ui.adapter.FragmentListPagerAdapter;
import com.dalveren.sz.mediasdk.ui.util.VideoMediaUtils;
import com.dalveren.sz.mediasdk.ui.view.topbar.MediaPickTopBar;
import com.dalveren.sz.mediasdk.ui.viewpager.NoScrollViewPager;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMediaGalleryFragment extends LazyLoadFragment {
    /**
     * Set in onCreateView; initViews looks up every child view in it.
     */
    private View rootView;
    private FragmentListPagerAdapter fragmentAdapter;
    /**
     * Never null after onCreate: it falls back to a new SSZMediaGlobalConfig when the arguments
     * carry none.
     */
    private SSZMediaGlobalConfig config;
    private TrackingReporter tracker;
    /**
     * Made in onViewCreated after initViews, so getMediaLoader returns null before then, including
     * inside initListeners.
     */
    private MediaLoadManager mediaLoader;
    private NoScrollViewPager viewPager;
    private LinearLayout tipLayout;
    private RobotoTextView tipText;
    private AlbumFileObserverManager albumObserver;
    private BaseMediaGalleryFragment.AlbumObserverCallback albumCallback;
    /**
     * Hides the tip bar; showTip cancels and reposts it for each new tip.
     */
    private Runnable hideTipTask = new Runnable() {
        public void run() {
            tipLayout.setVisibility(View.GONE);
        }
    };

    public BaseMediaGalleryFragment() {
    }

    /**
     * Returns the first fragment already in the manager whose class is exactly fragmentClass (a
     * subclass does not match), and then args are not applied to it. Otherwise it builds one
     * through the public no-argument constructor and sets args. Returns null if the class cannot
     * be instantiated.
     */
    protected <T extends Fragment> T findOrCreateFragment(FragmentManager fragmentManager, Class<T> fragmentClass, Bundle args) {
        for (Fragment searchedFragment : fragmentManager.getFragments()) {
            if (searchedFragment.getClass() == fragmentClass) {
                return (T) searchedFragment;
            }
        }

        try {
            T fragmentFound = fragmentClass.newInstance();
            fragmentFound.setArguments(args);
            return fragmentFound;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

    public TrackingReporter getTracker() {
        return this.tracker;
    }

    public SSZMediaGlobalConfig getConfig() {
        return this.config;
    }

    public MediaLoadManager getMediaLoader() {
        return this.mediaLoader;
    }

    /**
     * Read from the config, so it is usable from onCreate onward; the loader also fetches media of
     * this type.
     */
    protected int getMediaType() {
        return this.config.getAlbumConfig().getMediaType();
    }

    protected String getMediaTypeName(String mimeType) {
        // Any MIME type not starting with "image" is named "video".
        return mimeType.startsWith("image") ? "photo" : "video";
    }

    protected NoScrollViewPager getViewPager() {
        return this.viewPager;
    }

    protected void showLimitTip(String path) {
        // Only formats 2 and 3 have a tip; any other value returned by getVideoFormat shows
        // nothing.
        int videoFormat = VideoMediaUtils.getVideoFormat(path);
        if (videoFormat == 2) {
            this.showTip(ResourceHelper.getString(MediaResourceIds.videoLimitTipFormat2));
        } else if (videoFormat == 3) {
            this.showTip(ResourceHelper.getString(MediaResourceIds.videoLimitTipFormat3));
        }

    }

    /**
     * tipLayout and tipText are set in initViews, so calling this before onViewCreated throws
     * NullPointerException.
     */
    protected void showTip(String text) {
        this.tipText.setText(text);
        this.tipLayout.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the 1.5-second timer: a second tip shown 1
        // second after the first stays a full 1.5 seconds instead of vanishing after 0.5.
        this.tipLayout.removeCallbacks(this.hideTipTask);
        this.tipLayout.postDelayed(this.hideTipTask, 1500L);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.config = (SSZMediaGlobalConfig) this.getArguments().getParcelable("media_sdk_param");
        }

        if (this.config == null) {
            this.config = new SSZMediaGlobalConfig();
        }

        this.tracker = TrackEventSender.getTracker();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes from the file are not applied; the
        // fragment manager adds the returned view to the container itself.
        this.rootView = inflater.inflate(LayoutIds.mediaGalleryFragment, null, false);
        return this.rootView;
    }

    public void onDestroy() {
        // Observer and loader are null if the view was never created, hence the checks; the
        // callback unregistered is the same instance that was set.
        if (this.albumObserver != null) {
            this.albumObserver.unregister(this.albumCallback);
            this.albumObserver.release();
        }

        if (this.mediaLoader != null) {
            this.mediaLoader.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onLazyLoad() {
    }

    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads through the subclass; album changes reach
        // refreshMediaData through AlbumObserverCallback as well.
        this.refreshMediaData();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: it sets the pager and the tip views and calls getFragments and
        // initListeners, all before the loader exists.
        this.initViews(this.rootView);
        this.setupMediaLoader();
        // The device's albums are watched while the gallery lives (onDestroy lets them go): a
        // change reloads the shown media.
        this.albumObserver = AlbumFileObserverManager.getInstance(getContext());
        this.albumObserver.init();
        this.albumCallback = new AlbumObserverCallback();
        this.albumObserver.setAlbumFileObserverManagerCallback(this.albumCallback);
        // initFragments runs last, once the pager adapter, loader and observer are all in place.
        this.initFragments();
    }

    private void initViews(View root) {
        FrameLayout headerContainer = (FrameLayout) root.findViewById(IdRes.headerContainer);
        FrameLayout footerContainer = (FrameLayout) root.findViewById(IdRes.footerContainer);
        this.tipLayout = (LinearLayout) root.findViewById(IdRes.tipLayout);
        ImageView tipIcon = (ImageView) root.findViewById(IdRes.tipIcon);
        this.tipText = (RobotoTextView) root.findViewById(IdRes.tipText);
        this.viewPager = (NoScrollViewPager) root.findViewById(IdRes.viewPager);
        this.setupHeaderView(headerContainer);
        this.setupViewPager();
        this.attachFooterView(footerContainer);
        this.initListeners();
    }

    private void setupMediaLoader() {
        this.mediaLoader = new MediaLoadManager(this.getContext(), null, this.getMediaType());
        // The listener maps each callback to a hook of a different name. onGrantDone's result goes
        // unchanged to setLoading, a denied permission goes to onEmptyResult whatever its cancel
        // flag, and an empty load goes to onLoadStart.
        this.mediaLoader.setCallback(new MediaLoadManager.MediaLoadListener() {
            public void onGrantStart() {
            }

            public void onGrantDone(boolean suc) {
                BaseMediaGalleryFragment.this.setLoading(suc);
            }

            public void onPermissionDenied(boolean cancel) {
                BaseMediaGalleryFragment.this.onEmptyResult();
            }

            public void onLoadEmpty() {
                BaseMediaGalleryFragment.this.onLoadStart();
            }

            public void onFoldersLoaded(List<SSZLocalMediaFolder> folders) {
                BaseMediaGalleryFragment.this.onFoldersLoaded(folders);
            }

            public void onProgressiveImages(String folderName, List<SSZLocalMedia> images) {
                BaseMediaGalleryFragment.this.onMediaLoaded(folderName, images);
            }

            public void onProgressiveFolders(List<SSZLocalMediaFolder> folders) {
                BaseMediaGalleryFragment.this.onFoldersUpdated(folders);
            }

            public void onImagesUpdated(String folderName, List<SSZLocalMedia> images, int page) {
                // TextUtils.isEmpty treats null and "" alike. With no folder selected, the update
                // goes to onMediaPageLoaded without its page number; with a folder selected,
                // onMediaPageLoadedAt receives the page as well.
                if (TextUtils.isEmpty(BaseMediaGalleryFragment.this.mediaLoader.getSelectedFolderName())) {
                    BaseMediaGalleryFragment.this.onMediaPageLoaded(folderName, images);
                } else {
                    BaseMediaGalleryFragment.this.onMediaPageLoadedAt(folderName, images, page);
                }

            }
        });
    }

    private void setupViewPager() {
        ArrayList<Fragment> fragments = this.getFragments();
        // Uses the child fragment manager, so the pages are children of this fragment and follow
        // its lifecycle; mode 0 is BEHAVIOR_SET_USER_VISIBLE_HINT.
        this.fragmentAdapter = new FragmentListPagerAdapter(this.getChildFragmentManager(), 0, fragments);
        this.viewPager.setAdapter(this.fragmentAdapter);
        this.viewPager.setCurrentItem(0);
    }

    private void attachFooterView(FrameLayout container) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the footer spans the width and takes its
        // own height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        View footerView = this.createFooterView();
        // A null from createFooterView gets a default MediaPickTopBar in its place.
        if (footerView == null) {
            MediaPickTopBar pickFooterView = new MediaPickTopBar(this.getContext());
            this.onFooterViewCreated(pickFooterView);
            footerView = pickFooterView;
        }

        footerView.setLayoutParams(params);
        container.addView(footerView);
    }

    private void setupHeaderView(FrameLayout container) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        // Same fallback as the footer: a null from createHeaderView puts in a default
        // MediaPickTopBar.
        View headerView = this.createHeaderView();
        if (headerView == null) {
            MediaPickTopBar pickTopBar = new MediaPickTopBar(this.getContext());
            this.onHeaderViewCreated(pickTopBar);
            headerView = pickTopBar;
        }

        headerView.setLayoutParams(params);
        container.addView(headerView);
    }

    /**
     * Called once from initViews to fill the pager; the adapter keeps the returned list, not a
     * copy.
     */
    public abstract ArrayList<Fragment> getFragments();

    /**
     * Returning a view replaces the default header bar; this is called during onViewCreated,
     * before the loader exists.
     */
    protected View createHeaderView() {
        return null;
    }

    private void onHeaderViewCreated(MediaPickTopBar pickTopBar) {
    }

    protected View createFooterView() {
        return null;
    }

    private void onFooterViewCreated(MediaPickTopBar pickFooterView) {
    }

    public abstract void initFragments();

    public abstract void initListeners();

    protected boolean isValidVideo(SSZLocalMedia media) {
        // Requires a video MIME type and a job id for which trimming is supported. Both bounds
        // check getSize(): it must exceed the config's max duration and be at most 600000. Example
        // with a max duration of 60000: 90000 qualifies, while 30000 and 700000 do not.
        return media.getMimeType().startsWith("video") && MediaConfigUtil.isTrimSupported(this.config.getJobId()) && media.getSize() > this.config.getAlbumConfig().getMaxDuration() && media.getSize() <= 600000L;
    }

    /**
     * Called on every onResume and whenever the album observer reports a change.
     */
    protected abstract void refreshMediaData();

    public abstract void onLoadStart();

    public abstract void onFoldersLoaded(List<SSZLocalMediaFolder> list);

    public abstract void onFoldersUpdated(List<SSZLocalMediaFolder> list);

    public abstract void onMediaLoaded(String folderName, List<SSZLocalMedia> images);

    public abstract void onEmptyResult();

    public abstract void setLoading(boolean loading);

    public abstract void onMediaPageLoaded(String folderName, List<SSZLocalMedia> images);

    protected abstract void onMediaPageLoadedAt(String folderName, List<SSZLocalMedia> images, int page);

    /**
     * Inner (non-static) class so it can call this fragment's refreshMediaData; onDestroy
     * unregisters the same instance that was set.
     */
    class AlbumObserverCallback implements AlbumFileObserverManager.AlbumFileObserverManagerCallback {
        AlbumObserverCallback() {
        }

        @Override
        public void onAlbumChange() {
            // The device's albums changed: the shown media are loaded again.
            refreshMediaData();
        }
    }
}
