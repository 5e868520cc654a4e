/*
 * Shows a device media gallery inside a fragment, together with loading, empty and error states.
 * It does not load media itself. It asks the host through MediaPickCallback.onRequestLoad, and the
 * host pushes results back through showLocalMediaList, setMediaList, showEmptyState or
 * showErrorState. It uses a grouped gallery view when mediaType covers both types and a flat
 * gallery view otherwise. Both views get listeners that forward every selection, preview and limit
 * query to the callback, with fixed fallbacks when none is set. The host keeps selection state and
 * copies it in through updateSelectedMedia, then refreshSelection pushes it into the views.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryGroupView;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.MediaTypeUtil;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps config, gallery type and media type from its arguments, the views bound in onCreateView,
 * and a local copy of the host's selection.
 */
public class MediaPickFragment extends LazyLoadFragment {

    /**
     * Filled in onCreate, and replaced by a default instance when the arguments carry none, so
     * later calls such as config.getAlbumConfig() never run on a null config.
     */
    private SSZMediaGlobalConfig config;
    private MediaPickGalleryView galleryView;
    private MediaPickGalleryGroupView groupGalleryView;
    private ArrayList<SSZLocalMedia> selectedMediaList = new ArrayList<>();
    /**
     * Defaults to 0. The value 1 lets onViewCreated request a load without a storage permission
     * check, and any nonzero value makes the grouped gallery report its page during setup.
     */
    private int galleryType = 0;
    private MediaPickCallback callback;
    /**
     * Set by requestMedia so that repeated calls send only one load request, and cleared again
     * only by showErrorState.
     */
    private boolean loadRequested = false;
    /**
     * Read only through MediaTypeUtil; when hasBothTypes is true the grouped gallery is used
     * instead of the flat one.
     */
    private int mediaType;
    private FrameLayout galleryContainer;
    private FrameLayout emptyContainer;
    private LinearLayout emptyLayout;
    private SSZMediaLoadingView loadingView;
    private LinearLayout errorLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    private RobotoTextView errorTitle;
    private RobotoTextView errorSubtitle;
    private RobotoTextView retryButton;

    /**
     * A fallback of 0 means no minimum when no callback is set; setupGallery reads it once, so a
     * callback attached after the view exists does not change the flat gallery's stored minimum.
     */
    private long getMinDuration() {
        return callback != null ? callback.getGalleryViewMinDuration() : 0;
    }

    /**
     * Long.MAX_VALUE acts as "no upper limit" when there is no callback.
     */
    private long getMaxDuration() {
        return callback != null ? callback.getGalleryViewMaxDuration() : Long.MAX_VALUE;
    }

    private TrackingReporter tracker;

    /**
     * The bundle keys must match the ones read in onCreate, and keeping the values in arguments
     * lets them survive fragment recreation.
     */
    public static MediaPickFragment newInstance(int galleryType, SSZMediaGlobalConfig config, int mediaType) {
        MediaPickFragment fragment = new MediaPickFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", config);
        bundle.putInt("gallery_type", galleryType);
        bundle.putInt("media_type", mediaType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key leaves the default of 0 for both ints and null for config, which the
            // check below then replaces.
            config = getArguments().getParcelable("config");
            galleryType = getArguments().getInt("gallery_type");
            mediaType = getArguments().getInt("media_type");
        }
        if (config == null) {
            config = new SSZMediaGlobalConfig();
        }
        tracker = TrackEventSender.getTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false; the fragment framework attaches the
        // returned view to the container itself.
        View view = inflater.inflate(LayoutIds.mediaPickFragment, null, false);
        // bindViews also configures both galleries from config and mediaType, which depends on
        // onCreate having run first.
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A load starts at once when integration type is 2, storage read permission is granted, or
        // galleryType is 1. For example, with galleryType 0, integration type 1 and permission
        // denied, nothing is requested and the host must call requestMedia later. This path does
        // not set loadRequested.
        if (callback != null && (config.getGeneralConfig().getIntegrationType() == 2 || hasStoragePermission() || galleryType == 1)) {
            callback.onRequestLoad();
        }
    }

    /**
     * Called only from onViewCreated, where the fragment is attached and getContext() returns a
     * context.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Gallery type and config are always bound, but the listener is attached and the view shown
     * only when both media types are enabled.
     */
    private void setupGroupGallery(int mediaType) {
        groupGalleryView.setGalleryType(galleryType);
        groupGalleryView.bindConfig(config, tracker);
        if (MediaTypeUtil.hasBothTypes(mediaType)) {
            groupGalleryView.setVisibility(View.VISIBLE);
            // Each method forwards to the host callback. Without one, the fallbacks are index -1,
            // nothing selectable, limits of 0 and an unbounded max duration.
            groupGalleryView.setGalleryImageSelectedListener(new MediaPickGalleryView.MediaPickGalleryListener() {

                @Override
                public int getSelectIndex(String path) {
                    return callback != null ? callback.getSelectIndex(path) : -1;
                }

                @Override
                public boolean canSelectPath(String path) {
                    return callback != null ? callback.canSelectPath(path) : false;
                }

                @Override
                public boolean canSelectMedia(SSZLocalMedia media) {
                    return callback != null ? callback.canSelectMedia(media) : false;
                }

                @Override
                public void onMediaSelected(int index, SSZLocalMedia media) {
                    if (callback != null) {
                        callback.onMediaSelected(index, media);
                    }
                }

                @Override
                public void onMediaDeselected(int index, SSZLocalMedia media) {
                    if (media != null) {
                        if (callback != null) {
                            callback.onMediaDeselected(index, media);
                        }
                    }
                }

                @Override
                public void onPreview(int index, SSZLocalMedia media, List<SSZLocalMedia> localMediaList) {
                    if (callback != null) {
                        // The host gets the gallery's list and the fragment's own live selection
                        // list, with the arguments reordered to the callback's signature.
                        callback.onPreview(localMediaList, selectedMediaList, index, media);
                    }
                }

                @Override
                public long getGalleryViewMinDuration() {
                    return callback != null ? callback.getGalleryViewMinDuration() : 0;
                }

                @Override
                public long getGalleryViewMaxDuration() {
                    return callback != null ? callback.getGalleryViewMaxDuration() : Long.MAX_VALUE;
                }

                @Override
                public int getMaxSelectNum() {
                    return callback != null ? callback.getMaxSelectNum() : 0;
                }

                @Override
                public int getTotalSelectCount() {
                    return callback != null ? callback.getTotalSelectCount() : 0;
                }

                @Override
                public String getTemplateId() {
                    return callback != null ? callback.getTemplateId() : "";
                }
            });
            // The page is reported right away only for a nonzero gallery type or integration type
            // 2. refreshGroupSelection and refreshGroupGallery cover later reporting and updates.
            if (galleryType != 0 || config.getGeneralConfig().getIntegrationType() == 2) {
                groupGalleryView.reportCurrentPage();
            }
        }
    }

    private void setupGallery(int mediaType) {
        galleryView.setGalleryType(galleryType);
        // The select limit and video limits are copied into the view once here, while the listener
        // below still asks the callback for limits each time.
        galleryView.setMaxSelectNum(config.getAlbumConfig().getMaxCount());
        galleryView.setJobId(config.getJobId());
        galleryView.setVideoMinDuration(getMinDuration());
        galleryView.setVideoMaxDuration(getMaxDuration());
        galleryView.setVideoMaxSize(config.getAlbumConfig().getVideoMaxSize());
        // Uses the same forwarding and fallbacks as the grouped gallery's listener.
        galleryView.setGalleryImageSelectedListener(new MediaPickGalleryView.MediaPickGalleryListener() {

            @Override
            public int getSelectIndex(String path) {
                return callback != null ? callback.getSelectIndex(path) : -1;
            }

            @Override
            public boolean canSelectPath(String path) {
                return callback != null ? callback.canSelectPath(path) : false;
            }

            @Override
            public boolean canSelectMedia(SSZLocalMedia media) {
                return callback != null ? callback.canSelectMedia(media) : false;
            }

            @Override
            public void onMediaSelected(int index, SSZLocalMedia media) {
                if (callback != null) {
                    callback.onMediaSelected(index, media);
                }
            }

            @Override
            public void onMediaDeselected(int index, SSZLocalMedia media) {
                if (media != null) {
                    if (callback != null) {
                        callback.onMediaDeselected(index, media);
                    }
                }
            }

            @Override
            public void onPreview(int index, SSZLocalMedia media, List<SSZLocalMedia> localMediaList) {
                if (callback != null) {
                    callback.onPreview(localMediaList, selectedMediaList, index, media);
                }
            }

            @Override
            public long getGalleryViewMinDuration() {
                return callback != null ? callback.getGalleryViewMinDuration() : 0;
            }

            @Override
            public long getGalleryViewMaxDuration() {
                return callback != null ? callback.getGalleryViewMaxDuration() : Long.MAX_VALUE;
            }

            @Override
            public int getMaxSelectNum() {
                return callback != null ? callback.getMaxSelectNum() : 0;
            }

            @Override
            public int getTotalSelectCount() {
                return callback != null ? callback.getTotalSelectCount() : 0;
            }

            @Override
            public String getTemplateId() {
                return callback != null ? callback.getTemplateId() : "";
            }
        });
        // When both types are enabled the grouped gallery is the one shown, so the flat gallery
        // starts hidden.
        if (MediaTypeUtil.hasBothTypes(mediaType)) {
            galleryView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds every child view, wires the retry button, and then configures both galleries. The
     * order matters because the setup methods use galleryView and groupGalleryView.
     */
    private void bindViews(View view) {
        galleryView = (MediaPickGalleryView) view.findViewById(IdRes.galleryView);
        groupGalleryView = (MediaPickGalleryGroupView) view.findViewById(IdRes.groupGalleryView);
        galleryContainer = (FrameLayout) view.findViewById(IdRes.galleryContainer);
        emptyContainer = (FrameLayout) view.findViewById(IdRes.emptyContainer);
        loadingView = (SSZMediaLoadingView) view.findViewById(IdRes.loadingView);
        // Loading text colour comes from the SDK colour resources rather than the layout.
        loadingView.setTvColor(ResourceHelper.getColor(MediaSdkColors.loadingTextColor));
        emptyLayout = (LinearLayout) view.findViewById(IdRes.emptyLayout);
        errorLayout = (LinearLayout) view.findViewById(IdRes.errorLayout);
        emptyText = (TextView) view.findViewById(IdRes.emptyText);
        emptyImage = (ImageView) view.findViewById(IdRes.emptyImage);
        errorTitle = (RobotoTextView) view.findViewById(IdRes.errorTitle);
        errorSubtitle = (RobotoTextView) view.findViewById(IdRes.errorSubtitle);
        retryButton = (RobotoTextView) view.findViewById(IdRes.retryButton);
        // Retry calls onRequestLoad directly and does not check or set loadRequested, so it always
        // issues a request.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRequestLoad();
                }
            }
        });
        setupGallery(mediaType);
        setupGroupGallery(mediaType);
    }

    @Override
    public void onLazyLoad() {
    }

    /**
     * Hides the empty/loading container and the error layout and shows the gallery container; it
     * does not choose which gallery is visible inside it.
     */
    private void showGalleryLayout() {
        emptyContainer.setVisibility(View.GONE);
        galleryContainer.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the live list, not a copy, so callers see later changes made by updateSelectedMedia.
     */
    public ArrayList<SSZLocalMedia> getSelectedMediaList() {
        return selectedMediaList;
    }

    /**
     * Sets both galleries to mode 2 when more than one item may be picked and to mode 3 otherwise:
     * maxCount 9 gives 2 and maxCount 1 gives 3. mediaList must be a non-empty ArrayList, because
     * its first element is read and it is cast below.
     */
    public void showLocalMediaList(String path, List<SSZLocalMedia> mediaList) {
        showGalleryLayout();
        if (config.getAlbumConfig().getMaxCount() > 1) {
            galleryView.setMode(2);
            groupGalleryView.setMode(2);
        } else {
            galleryView.setMode(3);
            groupGalleryView.setMode(3);
        }

        if (callback != null) {
            // Hands the first item of the new list to the host as the default media.
            callback.onDefaultMedia(mediaList.get(0));
        }
        // Picks the target view only by mediaType and leaves visibility as setup left it, unlike
        // setMediaList.
        if (MediaTypeUtil.hasBothTypes(mediaType)) {
            groupGalleryView.setLocalMediaList((ArrayList<SSZLocalMedia>) mediaList);
        } else {
            galleryView.setLocalMediaList((ArrayList<SSZLocalMedia>) mediaList);
        }
    }

    /**
     * Delegates to setMediaList; the list must be an ArrayList for the cast to succeed.
     */
    public void showMediaListWithIndex(String path, List<SSZLocalMedia> mediaList, int startIndex) {
        setMediaList((ArrayList<SSZLocalMedia>) mediaList, startIndex);
    }

    /**
     * An empty list shows the empty message. Otherwise the grouped gallery is used only when both
     * types are enabled and startIndex is 0. For example, both types with startIndex 2 shows the
     * flat gallery, fills it and scrolls it to the top.
     */
    public void setMediaList(ArrayList<SSZLocalMedia> mediaList, int startIndex) {
        if (mediaList.size() > 0) {
            showGalleryLayout();
            if (MediaTypeUtil.hasBothTypes(mediaType) && startIndex == 0) {
                groupGalleryView.setVisibility(View.VISIBLE);
                galleryView.setVisibility(View.GONE);
                groupGalleryView.setLocalMediaList(mediaList);
            } else {
                groupGalleryView.setVisibility(View.GONE);
                galleryView.setVisibility(View.VISIBLE);
                galleryView.setLocalMediaList(mediaList);
                galleryView.scrollToTop();
            }
        } else {
            showEmptyState(true);
        }
    }

    /**
     * Reports the grouped gallery's page only while it is visible, so a hidden grouped view stays
     * silent.
     */
    public void refreshGroupGallery() {
        if (groupGalleryView != null && groupGalleryView.getVisibility() == View.VISIBLE) {
            groupGalleryView.reportCurrentPage();
        }
    }

    /**
     * Refills the existing list instead of replacing it, so references handed out earlier stay
     * current. The views are not updated until refreshSelection runs.
     */
    public void updateSelectedMedia(List<SSZLocalMedia> selectedList) {
        selectedMediaList.clear();
        selectedMediaList.addAll(selectedList);
    }

    public void setMediaPickCallback(MediaPickCallback callback) {
        this.callback = callback;
    }

    /**
     * Swaps to the error layout with fresh strings, and clears loadRequested so that requestMedia
     * can ask again.
     */
    public void showErrorState() {
        emptyContainer.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        galleryContainer.setVisibility(View.GONE);
        errorTitle.setText(ResourceHelper.getString(MediaResourceIds.errorTitle));
        errorSubtitle.setText(ResourceHelper.getString(MediaResourceIds.errorSubtitle));
        retryButton.setText(ResourceHelper.getString(MediaResourceIds.retryText));
        loadRequested = false;
    }

    /**
     * The message depends on media type: second type only shows the video text and image, first
     * type only shows the photo text, and a mix shows the generic media text. Each uses the job's
     * configured text when it is not empty and the resource string otherwise. The flag picks the
     * message (true) or the loading spinner (false) inside the same container.
     */
    public void showEmptyState(boolean showEmptyLayout) {
        emptyContainer.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        galleryContainer.setVisibility(View.GONE);
        // The album config is looked up by job id through MediaConfigUtil, not taken from
        // config.getAlbumConfig().
        SSZMediaAlbumConfig albumConfig = MediaConfigUtil.getAlbumConfig(config.getJobId());
        if (MediaTypeUtil.isSecondTypeOnly(mediaType)) {
            emptyText.setText(!TextUtils.isEmpty(albumConfig.getAlbumEmptyVideoContent()) ? albumConfig.getAlbumEmptyVideoContent() : ResourceHelper.getString(MediaResourceIds.emptyVideoText));
            emptyImage.setImageDrawable(getResources().getDrawable(DrawableRes.emptyVideo));
        } else if (MediaTypeUtil.isFirstTypeOnly(mediaType)) {
            emptyText.setText(!TextUtils.isEmpty(albumConfig.getAlbumEmptyPhotoContent()) ? albumConfig.getAlbumEmptyPhotoContent() : ResourceHelper.getString(MediaResourceIds.emptyPhotoText));
            emptyImage.setImageDrawable(getResources().getDrawable(DrawableRes.emptyMedia));
        } else {
            emptyText.setText(!TextUtils.isEmpty(albumConfig.getAlbumEmptyMediaContent()) ? albumConfig.getAlbumEmptyMediaContent() : ResourceHelper.getString(MediaResourceIds.emptyMediaText));
            emptyImage.setImageDrawable(getResources().getDrawable(DrawableRes.emptyMedia));
        }
        if (showEmptyLayout) {
            emptyLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both galleries receive the same selection list, grouped view first, and each setter returns
     * early if its view is not bound yet.
     */
    public void refreshSelection() {
        refreshGroupSelection();
        refreshGallerySelection();
    }

    public void refreshGroupSelection() {
        if (groupGalleryView == null) {
            return;
        }
        groupGalleryView.setSelectedMedia(selectedMediaList);
    }

    public void refreshGallerySelection() {
        if (galleryView == null) {
            return;
        }
        galleryView.setSelectedMedia(selectedMediaList);
    }

    /**
     * Shows the loading spinner, not the empty message. It does so when the flat gallery is
     * visible or when canShowLoadingOnly is true; otherwise nothing changes.
     */
    public void showEmptyIfNeeded(boolean canShowLoadingOnly) {
        if (galleryView.getVisibility() == View.VISIBLE || canShowLoadingOnly) {
            showEmptyState(false);
        }
    }

    /**
     * The flag is set only when a callback exists, so a call made before setMediaPickCallback does
     * not block a later request.
     */
    public void requestMedia() {
        if (!loadRequested) {
            if (callback != null) {
                loadRequested = true;
                callback.onRequestLoad();
            }
        }
    }

    /**
     * The host contract: the host owns selection state and limits, and the fragment queries them
     * each time a gallery asks.
     */
    public interface MediaPickCallback {

        void onRequestLoad();

        boolean canSelectPath(String path);

        int getSelectIndex(String path);

        boolean canSelectMedia(SSZLocalMedia media);

        void onPreview(List<SSZLocalMedia> localList, List<SSZLocalMedia> selectedList, int position, SSZLocalMedia media);

        /**
         * The galleries pass their item index in the count argument.
         */
        void onMediaSelected(int count, SSZLocalMedia media);

        /**
         * Called with the first media of a newly shown list.
         */
        void onDefaultMedia(SSZLocalMedia media);

        void onMediaDeselected(int count, SSZLocalMedia media);

        int getMaxSelectNum();

        /**
         * Queried on demand by both gallery listeners, and once by setupGallery when the flat
         * gallery is configured.
         */
        long getGalleryViewMaxDuration();

        long getGalleryViewMinDuration();

        String getTemplateId();

        int getTotalSelectCount();
    }

}
