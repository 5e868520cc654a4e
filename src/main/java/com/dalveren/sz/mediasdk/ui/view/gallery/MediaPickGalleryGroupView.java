/*
 * Hosts three gallery pages in a ViewPager with a tab strip, titled all, video and photo, and sits
 * between each MediaPickGalleryFragment and one outside MediaPickGalleryListener. bindConfig
 * stores the config and tracker and builds the pages and the pager adapter, so it must run before
 * setLocalMediaList, setMode or setSelectedMedia. setLocalMediaList splits the media by MIME type,
 * hands each page its share, then asks the pager to rebuild its pages. Fragment callbacks are
 * passed on to the outside listener, with fixed fallbacks when none is set, and every page change
 * is reported to the tracker.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.tab.PagerSlidingTabStrip;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import java.util.ArrayList;
import java.util.List;

public class MediaPickGalleryGroupView extends LinearLayout implements MediaPickGalleryFragment.GalleryListener {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private List<MediaPickGalleryFragment> galleries = new ArrayList<>();
    private MediaPickGalleryView.MediaPickGalleryListener listener;
    private List<SSZLocalMedia> selectedMedia;
    private GroupPagerAdapter pagerAdapter;
    /**
     * Set once any media list arrives, and passed to each page through setLoadFailed whenever the
     * pager fetches it.
     */
    private boolean localMediaLoaded = false;
    /**
     * Passed unchanged to every page when initPages builds them; set it before bindConfig for it
     * to take effect.
     */
    private int galleryType = 0;
    private SSZMediaGlobalConfig config;
    private TrackingReporter tracker;
    /**
     * Index of the page last selected, read by reportCurrentPage to pick the group name; it is 0
     * until the first page change.
     */
    private int currentPage;
    private View rootView;

    public MediaPickGalleryGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPickGalleryGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initPages() {
        // Clearing first keeps the list at exactly three pages when bindConfig runs more than
        // once.
        galleries.clear();

        galleries.add(MediaPickGalleryFragment.newInstance(0, config, 0, ResourceHelper.getString(MediaResourceIds.tab_all), this, galleryType));
        galleries.add(MediaPickGalleryFragment.newInstance(1, config, 2, ResourceHelper.getString(MediaResourceIds.tab_video), this, galleryType));
        galleries.add(MediaPickGalleryFragment.newInstance(2, config, 1, ResourceHelper.getString(MediaResourceIds.tab_photo), this, galleryType));

        // The view's context must be a FragmentActivity, since its support fragment manager owns
        // the pages.
        pagerAdapter = new GroupPagerAdapter(((FragmentActivity) rootView.getContext()).getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);


    }

    private void initViews(Context context) {
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.view_gallery_group, this, true);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(IdRes.tab_gallery);
        tabStrip.setShouldExpand(true);
        tabStrip.setPagerSlidingTabListener(new PagerSlidingTabStrip.PagerSlidingTabListener() {
            @Override
            public void onTabSelected(int position) {

            }
        });

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                reportCurrentPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager = rootView.findViewById(IdRes.vp_gallery);
        viewPager.setOffscreenPageLimit(0);
    }

    @Override
    public boolean isPathSelected(String path) {
        if (listener != null)
            return listener.canSelectPath(path);
        return false;
    }

    @Override
    public int getSelectIndex(String path) {
        if (listener != null)
            return listener.getSelectIndex(path);
        return -1;
    }

    @Override
    public boolean canSelectMedia(SSZLocalMedia media) {
        if (listener != null) {
            return listener.canSelectMedia(media);
        }
        return false;
    }

    @Override
    public void onPreview(int index, SSZLocalMedia media, List<SSZLocalMedia> localMediaList) {
        if (listener != null) {
            listener.onPreview(index, media, localMediaList);
        }
    }

    @Override
    public void onItemSelected(int mediaType, int index, SSZLocalMedia media) {
        if (listener != null) {
            listener.onMediaDeselected(index, media);
        }
    }

    @Override
    public void onItemUnselected(int mediaType, int index, SSZLocalMedia localMedia) {
        if (listener != null) {
            listener.onMediaSelected(index, localMedia);
        }
    }

    @Override
    public long getGalleryViewMaxDuration() {
        // Without a listener the duration range is left open: no upper limit here and 0 as the
        // minimum.
        if (listener != null) {
            return listener.getGalleryViewMaxDuration();
        }

        return Long.MAX_VALUE;
    }

    @Override
    public long getGalleryViewMinDuration() {
        if (listener != null) {
            return listener.getGalleryViewMinDuration();
        }

        return 0;
    }

    @Override
    public int getMaxSelectNum() {
        if (listener != null) {
            return listener.getMaxSelectNum();
        }
        return 0;
    }

    @Override
    public String getTemplateId() {
        return listener == null ? "" : listener.getTemplateId();
    }

    @Override
    public int getTotalSelectCount() {
        if (listener != null) {
            return listener.getTotalSelectCount();
        }
        return 0;
    }

    /**
     * Called on detach; afterwards pagerAdapter is null, so setLocalMediaList, setMode and
     * setSelectedMedia need bindConfig to run again first.
     */
    public void release() {
        if (galleries != null && galleries.size() > 0) {
            galleries.clear();
        }
        listener = null;
        pagerAdapter = null;
    }

    public void reportCurrentPage() {
        if (tracker != null) {
            // Page 1 is the video tab and page 2 the photo tab, in the order initPages adds them;
            // any other index reports all.
            String groupId = "";
            if (currentPage == 1) {
                groupId = "video";
            } else if (currentPage == 2) {
                groupId = "photo";
            } else {
                groupId = "all";
            }

            String templateId = listener == null ? "" : listener.getTemplateId();
            // config is read without a check; bindConfig sets it together with tracker, so a
            // non-null tracker means config is set.
            tracker.reportStopEvent(config.getJobId(), groupId, templateId);
        }
    }

    public void bindConfig(SSZMediaGlobalConfig config, TrackingReporter tracker) {
        this.config = config;
        this.tracker = tracker;
        initPages();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();

    }

    public void setGalleryImageSelectedListener(MediaPickGalleryView.MediaPickGalleryListener listener) {
        this.listener = listener;
    }

    public void setGalleryType(int galleryType) {
        this.galleryType = galleryType;
    }

    public void setLocalMediaList(ArrayList<SSZLocalMedia> localMediaList) {
        if (localMediaList == null) {
            return;
        }
        localMediaLoaded = true;
        final ArrayList<SSZLocalMedia> photoMediaList = new ArrayList<>();
        final ArrayList<SSZLocalMedia> videoMediaList = new ArrayList<>();
        for (SSZLocalMedia media : localMediaList) {
            // A MIME type whose media type is 2 goes to the video list; everything else, including
            // unrecognised types, is treated as a photo.
            if (MediaFileUtils.getMediaTypeByMime(media.getMimeType()) == 2) {
                videoMediaList.add(media);
            } else {
                photoMediaList.add(media);
            }
        }


        // Example: two videos and three photos give the type 0 page all five items, the type 1
        // page the three photos and the type 2 page the two videos; a page of any other type gets
        // nothing.
        for (MediaPickGalleryFragment fragment : galleries) {
            switch (fragment.getType()) {
                case 0:
                    fragment.setLocalMediaList(localMediaList);
                    break;
                case 1:
                    fragment.setLocalMediaList(photoMediaList);
                    break;
                case 2:
                    fragment.setLocalMediaList(videoMediaList);
                    break;
            }
        }


        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-create
        // its attached pages so they pick up the new lists.
        pagerAdapter.notifyDataSetChanged();
    }

    public void setMode(int mode) {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Besides returning the fragment, getItem re-attaches this view as the page's listener
            // and refreshes its load flag.
            MediaPickGalleryFragment fragment = (MediaPickGalleryFragment) pagerAdapter.getItem(i);
            fragment.setMode(mode);
        }
    }

    public void setSelectedMedia(List<SSZLocalMedia> selectedMediaList) {
        this.selectedMedia = selectedMediaList;
        // The same list object goes to every page, so all pages share one selection.
        for (MediaPickGalleryFragment fragment : galleries) {
            fragment.setSelectedMedia(selectedMedia);
        }
        pagerAdapter.notifyDataSetChanged();
    }


    public class GroupPagerAdapter extends FragmentStatePagerAdapter {
        public GroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the listener when a page is destroyed. getItem sets it again when the page comes
            // back.
            galleries.get(position).setListener(null);
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int i) {
            // Called by FragmentStatePagerAdapter when a page has to be created; the fragment
            // comes from galleries rather than a new instance, so a destroyed page comes back as
            // the same object.
            MediaPickGalleryFragment fragment = galleries.get(i);
            fragment.setListener(MediaPickGalleryGroupView.this);
            fragment.setLoadFailed(localMediaLoaded);
            return galleries.get(i);
        }

        @Override
        public int getCount() {
            return galleries.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, which is what makes notifyDataSetChanged rebuild the
            // pages instead of keeping the old ones.
            return POSITION_NONE;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from the strings passed to newInstance in initPages.
            return galleries.get(position).getTitle();
        }
    }

}
