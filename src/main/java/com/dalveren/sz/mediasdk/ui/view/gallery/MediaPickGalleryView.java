/*
 * Shows local media in a four-column grid with a 128dp header frame above the items, and passes
 * selection events from a gallery helper on to a MediaPickGalleryListener. The constructor builds
 * the adapter, so the setters can be called at any time afterwards. setGalleryType installs a
 * helper that calls back into this view through GallerySelectionListener. Image loading pauses
 * while the grid scrolls and resumes once it stops. Without a listener, queries answer false, -1
 * or 0, and events are dropped.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper.AnimatedGalleryHelper;
import com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper.BaseGalleryHelper;
import com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper.GallerySelectionListener;
import com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper.NumberedGalleryHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MediaPickGalleryView extends FrameLayout implements GallerySelectionListener {
    View rootView;
    MediaPickScrollRecycleView recyclerView;
    GalleryAdapter adapter;
    MediaPickGalleryListener listener;
    /**
     * This view's own copy of the last list given to setLocalMediaList; the same object goes to
     * the adapter and to onPreview.
     */
    ArrayList<SSZLocalMedia> localMediaList = new ArrayList<>();
    int galleryType = 0;


    public MediaPickGalleryView(Context context) {
        this(context, null);
    }

    public MediaPickGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPickGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    private BaseGalleryHelper createHelper() {
        BaseGalleryHelper baseGalleryHelper = null;
        // Type 1 gives a NumberedGalleryHelper and type 0 an AnimatedGalleryHelper.
        if (1 == galleryType) {
            baseGalleryHelper = new NumberedGalleryHelper(getContext());
        } else if (0 == galleryType) {
            baseGalleryHelper = new AnimatedGalleryHelper(getContext());
        }
        // The helper reports taps back through this view, which passes them on to the listener.
        baseGalleryHelper.setListener(this);
        return baseGalleryHelper;
    }

    private void initRecyclerView() {
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.view_gallery, this, true);
        recyclerView = rootView.findViewById(IdRes.rv_gallery);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(getContext(), 1.2f), false));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Picasso picasso = SSZMediaPicasso.with(getContext());
                // State 0 is RecyclerView.SCROLL_STATE_IDLE: requests tagged for gallery photos
                // resume when scrolling stops and pause while the list is being dragged or is
                // settling.
                if (newState == 0) {
                    picasso.resumeTag("media_sdk_photo_tag");
                } else {
                    picasso.pauseTag("media_sdk_photo_tag");
                }
            }
        });
        FrameLayout frameLayout = new GalleryFrameLayout(getContext());

        // The header frame spans the full width and is 128dp tall, converted to pixels for the
        // current screen.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getContext(), 128)));
        recyclerView.addHeaderView(frameLayout);
        adapter = new GalleryAdapter(getContext(), null);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public boolean isFileExists(String path) {
        // Answers through the listener's canSelectPath; with no listener every path counts as
        // missing.
        if (listener != null) {
            return listener.canSelectPath(path);
        }
        return false;
    }

    @Override
    public int getSelectIndex(String path) {
        if (listener != null) {
            return listener.getSelectIndex(path);
        }
        return -1;
    }

    @Override
    public void onSelectRequest(SSZLocalMedia media, int index) {
        if (listener != null) {
            // A tap that asks for selection opens a preview over the whole current list rather
            // than selecting directly; the index is the one the helper reports.
            listener.onPreview(index, media, localMediaList);
        }
    }

    @Override
    public void onDeselect(SSZLocalMedia item, int index) {
        if (listener != null) {
            listener.onMediaDeselected(index, item);
        }
    }

    @Override
    public boolean canSelect(SSZLocalMedia media) {
        if (listener != null) {
            return listener.canSelectMedia(media);
        }
        return false;
    }

    @Override
    public void onSelect(SSZLocalMedia media, int index) {
        if (listener != null) {
            listener.onMediaSelected(index, media);
        }
    }

    /**
     * Returns the live internal list, not a copy, so callers see later setLocalMediaList updates.
     */
    public ArrayList<SSZLocalMedia> getLocalMediaArrayList() {
        return localMediaList;
    }

    @Override
    public int getMaxSelectNum() {
        if (listener != null) {
            return listener.getMaxSelectNum();
        }
        return 0;
    }

    @Override
    public int getTotalSelectCount() {
        if (listener != null) {
            return listener.getTotalSelectCount();
        }
        return 0;
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void setGalleryImageSelectedListener(MediaPickGalleryListener listener) {
        this.listener = listener;
    }

    public void setGalleryType(int type) {
        // Replaces the helper on each call, so the type can change after construction.
        this.galleryType = type;
        if (adapter != null) {
            adapter.setGalleryHelper(createHelper());
        }
    }

    public void setJobId(String jobId) {
        if (adapter != null) {
            adapter.selectByPath(jobId);
        }
    }

    public void setLocalMediaList(ArrayList<SSZLocalMedia> localMediaList) {
        // A null list is ignored; otherwise the contents are copied, so later adds or removals on
        // the caller's list do not reach the grid.
        if (localMediaList != null) {
            this.localMediaList.clear();
            this.localMediaList.addAll(localMediaList);
            adapter.setItems(this.localMediaList);
        }
    }

    public void setMaxSelectNum(int num) {
        adapter.onSelectionChanged(num);
    }

    public void setMode(int mode) {
        if (mode == 3) {
            recyclerView.removeHeaderView(null);
        }

        adapter.removeItem(mode);
    }

    /**
     * The selected list is handed to the adapter as is, with no copy made here.
     */
    public void setSelectedMedia(List<SSZLocalMedia> selectedMediaList) {
        adapter.setMediaList(selectedMediaList);
    }

    public void setVideoMaxDuration(long duration) {
        adapter.setVideoMaxDuration(duration);
    }


    public void setVideoMaxSize(int size) {
        adapter.setSelectionType(size);
    }

    public void setVideoMinDuration(long duration) {
        adapter.setVideoMinDuration(duration);
    }


    /**
     * Callback set both on this view and on MediaPickGalleryGroupView; its query methods decide
     * the selection rules and its void methods receive selection and preview events.
     */
    public interface MediaPickGalleryListener {
        boolean canSelectPath(String path);

        int getSelectIndex(String path);

        boolean canSelectMedia(SSZLocalMedia media);

        void onPreview(int index, SSZLocalMedia media, List<SSZLocalMedia> mediaList);

        void onMediaDeselected(int index, SSZLocalMedia media);

        void onMediaSelected(int index, SSZLocalMedia media);

        long getGalleryViewMaxDuration();

        long getGalleryViewMinDuration();

        int getMaxSelectNum();

        String getTemplateId();

        int getTotalSelectCount();
    }
}
