/*
 * Hosts one page of the media picker: a MediaPickGalleryView grid for one media type, or an empty
 * container showing either a loading spinner or an empty-state message. newInstance packs
 * position, config, type, title and gallery type into the arguments, and onCreate reads them back.
 * The GalleryListener is set only on the instance, so it is null after the system recreates the
 * fragment. onCreateView builds the view tree once, caches it in rootView, and wires the grid's
 * callbacks to the listener, with fixed defaults when there is none. Mode, selected media and the
 * media list may arrive before or after the view exists; each is stored and applied again in
 * onCreateView.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import java.util.ArrayList;
import java.util.List;

public class MediaPickGalleryFragment extends Fragment {

    private LinearLayout emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    SSZMediaLoadingView loadingView;
    FrameLayout emptyContainer;

    /**
     * Page index reported back through the listener's selection callback.
     */
    private int position;
    private SSZMediaGlobalConfig globalConfig;
    //1 为图片 2为视频 其他为全部媒体
    private int type = 0;
    private String title = "";
    private FrameLayout rootView;
    private MediaPickGalleryView galleryView;
    private int mode;

    /**
     * Starts empty, so onCreateView has a list to apply unless setSelectedMedia is given null.
     */
    private List<SSZLocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Null until setLocalMediaList is called; null or empty means the empty container is shown.
     */
    private ArrayList<SSZLocalMedia> localMediaList;

    private GalleryListener listener;

    private int galleryType;

    /**
     * Falls back to Long.MAX_VALUE, leaving no upper limit, when no listener is set; it is read
     * only when onCreateView first builds the grid.
     */
    private long getGalleryMaxDuration() {
        if (listener != null) {
            return listener.getGalleryViewMaxDuration();
        } else {
            return Long.MAX_VALUE;
        }
    }

    /**
     * Falls back to 0 with no listener; like the maximum, it is read only when the grid is first
     * built.
     */
    private long getGalleryMinDuration() {
        if (listener != null) {
            return listener.getGalleryViewMinDuration();
        } else {
            return 0;
        }
    }

    /**
     * The fields are set directly as well as in the arguments, so getTitle and getType work before
     * onCreate. The listener does not go into the bundle and lives only on this instance.
     */
    public static MediaPickGalleryFragment newInstance(int position,
                                                       SSZMediaGlobalConfig config,
                                                       int type, String title,
                                                       GalleryListener listener,
                                                       int galleryType) {

        MediaPickGalleryFragment f = new MediaPickGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelable("config", config);
        bundle.putInt("type", type);
        bundle.putString("title", title);
        bundle.putInt("gallery_type", galleryType);
        f.setArguments(bundle);
        f.setListener(listener);
        f.type = type;
        f.title = title;
        f.position = position;
        return f;
    }

    /**
     * Picks text and image by type: 2 uses the video text and image, 1 the photo text, and
     * anything else the all-media text. Each text comes from the album config for this job id and
     * falls back to the string resource when that value is empty. It needs globalConfig, so it can
     * only run after onCreate.
     */
    private void updateEmptyView() {
        SSZMediaAlbumConfig albumConfig = MediaConfigUtil.getAlbumConfig(globalConfig.getJobId());
        if (type == 2) {
            emptyText.setText(!TextUtils.isEmpty(albumConfig.getAlbumEmptyVideoContent()) ? albumConfig.getAlbumEmptyVideoContent() : ResourceHelper.getString(MediaResourceIds.album_empty_video));
            emptyImage.setImageResource(DrawableRes.empty_video);
        } else if (type == 1) {
            emptyText.setText(!TextUtils.isEmpty(albumConfig.getAlbumEmptyPhotoContent()) ? albumConfig.getAlbumEmptyPhotoContent() : ResourceHelper.getString(MediaResourceIds.album_empty_photo));
            emptyImage.setImageResource(DrawableRes.empty_media);
        } else {
            emptyText.setText(!TextUtils.isEmpty(albumConfig.getAlbumEmptyMediaContent()) ? albumConfig.getAlbumEmptyMediaContent() : ResourceHelper.getString(MediaResourceIds.album_empty_media));
            emptyImage.setImageResource(DrawableRes.empty_media);
        }
    }

    /**
     * Stored for the grid that onCreateView builds later, and pushed to the grid now if it already
     * exists.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (galleryView != null) {
            galleryView.setMode(mode);
        }
    }

    public void setSelectedMedia(List<SSZLocalMedia> selectedMedia) {
        this.selectedMedia = selectedMedia;
        if (galleryView != null) {
            galleryView.setSelectedMedia(selectedMedia);
        }
    }

    /**
     * Reads back what newInstance stored. getArguments is dereferenced directly, so the fragment
     * must be created through newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        globalConfig = getArguments().getParcelable("config");
        type = getArguments().getInt("type");
        title = getArguments().getString("title");
        galleryType = getArguments().getInt("gallery_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Built once per fragment instance. A later call returns the cached root after refreshing
        // the content state below, until onDestroy clears it.
        if (rootView == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            rootView = new FrameLayout(getActivity());
            rootView.setLayoutParams(layoutParams);

            // Inflated without a parent, so the layout params are set explicitly.
            View pageView = inflater.inflate(LayoutIds.media_pick_gallery_page, null);

            pageView.setLayoutParams(layoutParams);
            rootView.addView(pageView);

            emptyContainer = pageView.findViewById(IdRes.empty_container);

            emptyLayout = pageView.findViewById(IdRes.empty_layout);
            loadingView = pageView.findViewById(IdRes.loading_view);
            loadingView.setTvColor(ResourceHelper.getColor(MediaSdkColors.loading_text));

            emptyImage = pageView.findViewById(IdRes.empty_image);
            emptyText = pageView.findViewById(IdRes.empty_text);

            // Limits and job id are copied into the grid only here, so later changes on the
            // listener's side do not reach it until the view is rebuilt.
            galleryView = new MediaPickGalleryView(getActivity());
            galleryView.setGalleryType(galleryType);
            galleryView.setLayoutParams(layoutParams);
            galleryView.setMaxSelectNum(globalConfig.getAlbumConfig().getMaxCount());
            galleryView.setVideoMinDuration(getGalleryMinDuration());
            galleryView.setVideoMaxDuration(getGalleryMaxDuration());
            galleryView.setVideoMaxSize(globalConfig.getAlbumConfig().getVideoMaxSize());
            galleryView.setJobId(globalConfig.getJobId());
            // Each callback forwards to the fragment's current listener when there is one, and
            // otherwise returns a fixed default: false, -1, Long.MAX_VALUE, 0 or an empty string.
            galleryView.setGalleryImageSelectedListener(new MediaPickGalleryView.MediaPickGalleryListener() {
                @Override
                public boolean canSelectPath(String path) {
                    if (MediaPickGalleryFragment.this.listener != null) {
                        return MediaPickGalleryFragment.this.listener.isPathSelected(path);
                    }
                    return false;
                }

                @Override
                public int getSelectIndex(String path) {
                    if (MediaPickGalleryFragment.this.listener != null) {
                        return MediaPickGalleryFragment.this.listener.getSelectIndex(path);
                    }
                    return -1;
                }

                @Override
                public boolean canSelectMedia(SSZLocalMedia media) {
                    if (MediaPickGalleryFragment.this.listener != null) {
                        return MediaPickGalleryFragment.this.listener.canSelectMedia(media);
                    }

                    return false;
                }

                @Override
                public void onPreview(int localSelectedCount, SSZLocalMedia selected, List<SSZLocalMedia> selectedMedia) {
                    if (MediaPickGalleryFragment.this.listener != null) {
                        MediaPickGalleryFragment.this.listener.onPreview(localSelectedCount, selected, selectedMedia);
                    }
                }

                @Override
                public void onMediaDeselected(int localSelectedCount, SSZLocalMedia media) {
                    if (MediaPickGalleryFragment.this.listener != null) {
                        MediaPickGalleryFragment.this.listener.onItemSelected(position, localSelectedCount, media);
                    }
                }

                @Override
                public void onMediaSelected(int localSelectedCount, SSZLocalMedia selectedMedia) {
                    if (MediaPickGalleryFragment.this.listener != null) {
                        MediaPickGalleryFragment.this.listener.onItemUnselected(MediaPickGalleryFragment.this.position, localSelectedCount, selectedMedia);
                    }
                }

                @Override
                public long getGalleryViewMaxDuration() {
                    if (MediaPickGalleryFragment.this.listener != null) {
                        return MediaPickGalleryFragment.this.listener.getGalleryViewMaxDuration();
                    } else {
                        return Long.MAX_VALUE;
                    }
                }

                @Override
                public long getGalleryViewMinDuration() {
                    if (MediaPickGalleryFragment.this.listener != null) {
                        return MediaPickGalleryFragment.this.listener.getGalleryViewMinDuration();
                    } else {
                        return 0;
                    }
                }

                @Override
                public int getMaxSelectNum() {
                    if (MediaPickGalleryFragment.this.listener != null) {
                        return MediaPickGalleryFragment.this.listener.getMaxSelectNum();
                    } else {
                        return 0;
                    }
                }

                @Override
                public String getTemplateId() {
                    if (MediaPickGalleryFragment.this.listener != null) {
                        return MediaPickGalleryFragment.this.listener.getTemplateId();
                    } else {
                        return "";
                    }
                }

                @Override
                public int getTotalSelectCount() {
                    if (MediaPickGalleryFragment.this.listener != null) {
                        return MediaPickGalleryFragment.this.listener.getTotalSelectCount();
                    } else {
                        return 0;
                    }
                }
            });

            // Applies any mode set before the view existed.
            galleryView.setMode(mode);
            rootView.addView(galleryView);
        }

        // Content state: a non-empty list shows the grid. Otherwise the empty container shows the
        // message if setLoadFailed(true) was called, and the spinner if not.
        updateEmptyView();
        if (localMediaList != null && localMediaList.size() > 0) {
            galleryView.setLocalMediaList(localMediaList);
            galleryView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            galleryView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            if (loadFailed) {
                emptyLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        // Re-applies the stored selection on every call, including when the cached root is reused.
        if (selectedMedia != null) {
            galleryView.setSelectedMedia(selectedMedia);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Detaches the grid's callback and drops the cached views so no event reaches a destroyed
        // fragment. The listener is nulled too, so any remaining grid callback returns its
        // default.
        if (rootView != null && galleryView != null) {

            galleryView.setGalleryImageSelectedListener(null);
            galleryView = null;
            rootView = null;
        }

        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setListener(GalleryListener galleryListener) {
        this.listener = galleryListener;
    }

    /**
     * Read only in onCreateView, so setting it after the view is built does not change what is
     * shown by itself.
     */
    private boolean loadFailed = false;
    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }

    /**
     * Updates the grid at once if it exists; the empty branch leaves the choice between spinner
     * and message as onCreateView last set it.
     */
    public void setLocalMediaList(ArrayList<SSZLocalMedia> localMediaList) {
        this.localMediaList = localMediaList;
        if (galleryView != null) {
            galleryView.setLocalMediaList(localMediaList);

            if (localMediaList != null && localMediaList.size() > 0) {
                galleryView.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
            } else {
                galleryView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Implemented by the picker's host: it supplies selection state and limits to each page and
     * receives its preview and selection events.
     */
    public interface GalleryListener {

        boolean isPathSelected(String path);

        int getSelectIndex(String path);

        boolean canSelectMedia(SSZLocalMedia media);

        void onPreview(int localSeletedCount, SSZLocalMedia selected, List<SSZLocalMedia> selectedMedia);

        void onItemSelected(int position, int localSelectedCount, SSZLocalMedia media);

        void onItemUnselected(int position, int localSelectedCount, SSZLocalMedia media);

        long getGalleryViewMaxDuration();

        long getGalleryViewMinDuration();

        int getMaxSelectNum();

        String getTemplateId();

        int getTotalSelectCount();
    }

}
