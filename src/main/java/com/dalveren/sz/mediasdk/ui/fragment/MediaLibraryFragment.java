/*
 * Runs a media album screen with a top bar whose title opens a folder popup, a MediaPickFragment
 * grid, and a bottom bar listing the chosen items. The selection lives in selectedMedia, and
 * refreshGallery copies it into galleryView and the grid, while the bottom bar is updated next to
 * it. Grid events go through the MediaPickCallback to galleryView, whose SelectionCallback calls
 * back into this fragment's handlers. With a max count of one, a tap is validated and sent to the
 * trimmer or the editor; with more, items collect until Next opens the editor. onCreate builds
 * galleryView before getFragments reads it, and the EventBus and TrimmerManager registrations made
 * in initListeners and initFragments are undone in onDestroyView.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSdkDimens;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.event.MusicProgressEvent;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ImageUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.StringUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZNewMediaPreviewActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionHolder;
import com.dalveren.sz.mediasdk.ui.view.topbar.MediaPickTopBar;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerManager;
import com.dalveren.sz.mediasdk.ui.util.MediaTrimLauncher;
import com.dalveren.sz.mediasdk.ui.util.VideoMediaUtils;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.MediaTypeUtil;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaLibraryFragment extends BaseMediaGalleryFragment implements SSZMediaActivity.MediaResultListener {

    private MediaPickTopBar topBarView;
    private MediaPickFragment galleryFragment;
    private MediaEditBottomBarView bottomBarView;
    private FolderPopupWindow folderWindow;
    /**
     * Maximum passed to TextViewUtils.getLimitString whenever a folder name is written into the
     * top bar title.
     */
    private int titleMaxLength = 10;

    /**
     * Selection helper that holds the counting and validation hooks set in initGallery; the grid's
     * callback forwards most of its questions here.
     */
    private MediaSelectionHolder<MediaEditBottomBarEntity> galleryView;
    /**
     * Selection list that the rest of the screen is refreshed from; it is created in getFragments,
     * so it is null until that runs.
     */
    private List<SSZLocalMedia> selectedMedia;
    private Callback2 callback;
    /**
     * Last music chosen for index 1 through the EventBus; it is handed to every preview and editor
     * launch.
     */
    private MusicInfo musicInfo;

    /**
     * Takes the trim params from the trimmer result and prepares them for the editor. The chosen
     * left and right times become the range, the normalized line and minimum go to 0, the maximum
     * goes to 1, and the scroll state goes to zero. It returns null when the entity or its params
     * are null, and the editor is then started with null params.
     */
    private TrimVideoParams createTrimVideoParams(SSZTrimmerEntity sSZTrimmerEntity) {
        TrimVideoParams trimVideoParams = null;
        if (sSZTrimmerEntity != null && sSZTrimmerEntity.getTrimVideoParams() != null) {
            trimVideoParams = sSZTrimmerEntity.getTrimVideoParams();

            trimVideoParams.setLeftRange(trimVideoParams.getChooseLeftTime());
            trimVideoParams.setRightRange(trimVideoParams.getChooseRightTime());
            trimVideoParams.setNormalizedLineValue(0.0);
            trimVideoParams.setNormalizedMinValue(0.0);
            trimVideoParams.setNormalizedMaxValue(1.0);
            trimVideoParams.setScrollX(0.0F);
            trimVideoParams.setScrollPosition(0);
        }
        return trimVideoParams;
    }

    /**
     * Wraps the single trimmed media in a one-item list, because the editor entry point takes a
     * list.
     */
    private void navigateToEditActivity(FragmentActivity activity, SSZTrimmerEntity sSZTrimmerEntity, SSZLocalMedia media) {
        TrimVideoParams trimVideoParams = createTrimVideoParams(sSZTrimmerEntity);
        ArrayList<SSZLocalMedia> list = new ArrayList<>(1);
        list.add(media);
        SSZMediaEditActivity.startEditFromMedia(activity, list, getConfig(), trimVideoParams, musicInfo);
    }

    /**
     * Registered with TrimmerManager under key 1 in initFragments and removed in onDestroyView. It
     * returns true whatever the result, but opens the editor only when the result is an
     * SSZLocalMedia.
     */
    private TrimmerManager.TrimmerListener trimmerCallback = new TrimmerManager.TrimmerListener() {
        @Override
        public boolean handleEvent(FragmentActivity activity, SSZTrimmerEntity sSZTrimmerEntity, Object result) {
            if (result != null && result instanceof SSZLocalMedia) {
                navigateToEditActivity(activity, sSZTrimmerEntity, (SSZLocalMedia) result);
            }
            return true;
        }
    };

    @Override
    protected View createFooterView() {
        // Builds the bottom bar and wires its Next, preview and remove events to this fragment's
        // handlers.
        bottomBarView = new MediaEditBottomBarView(getContext());
        bottomBarView.setGlobalConfig(getConfig());
        bottomBarView.setOnBottomEventCallBack(new MediaEditBottomBarView.OnBottomEventCallBack() {
            @Override
            public void onNextClicked() {
                onNextClick();
            }

            @Override
            public void onItemSelected(MediaEditBottomBarEntity item, int position) {
                onBottomPreviewClick(item, position);
            }

            @Override
            public void onItemRemoved(MediaEditBottomBarEntity item, int position) {
                onBottomRemoveClick(item, position);
            }
        });
        // A single-choice album skips the bar entirely, because a tap goes straight to trim or
        // edit.
        if (getConfig().getAlbumConfig().getMaxCount() == 1) {
            bottomBarView.setVisibility(View.GONE);
        }

        // Starts the Next label at a count of zero, since nothing is selected when the bar is
        // created.
        bottomBarView.setNextText(0);
        bottomBarView.refreshState();
        return bottomBarView;
    }

    /**
     * Opens the preview with the grid's selected list as the items to page through and also as the
     * selection state.
     */
    private void openPreview(List<SSZLocalMedia> list, int index) {
        SSZNewMediaPreviewActivity.launch(getActivity(),
                list,
                galleryFragment.getSelectedMediaList(),
                index, getConfig(), musicInfo);
    }

    /**
     * Picks one of three count messages: the first-type one when the config allows only the first
     * media type, the second-type one when it allows only the second, and the general one
     * otherwise. It then formats the message with maxCount.
     */
    private void showMediaTypeLimitTip(int maxCount) {
        int messageRes = MediaResourceIds.maxCountTip;
        if (MediaTypeUtil.isFirstTypeOnly(getConfig().getAlbumConfig().getMediaType())) {
            messageRes = MediaResourceIds.firstTypeMaxCountTip;
        } else if (MediaTypeUtil.isSecondTypeOnly(getConfig().getAlbumConfig().getMediaType())) {
            messageRes = MediaResourceIds.secondTypeMaxCountTip;
        }
        showTip(ResourceHelper.getFormattedString(messageRes, maxCount));
    }

    private void onNextClick() {
        // The selection is reported before the editor opens, while the list still holds exactly
        // what is being sent on.
        reportSelectedMedia();
        openEditActivity(galleryFragment.getSelectedMediaList());
    }

    private void onBottomPreviewClick(MediaEditBottomBarEntity item, int position) {
        // A bar item whose picture type starts with "image" is tracked as "photo", and anything
        // else as "video".
        String mediaType = (item.getPictureType().startsWith("image")) ? "photo" : "video";
        getTracker().trackBottomPreviewClick(getConfig().getJobId(), mediaType, "", true);
        openPreview(galleryFragment.getSelectedMediaList(), position);
    }

    private void onBottomRemoveClick(MediaEditBottomBarEntity item, int position) {
        String mediaType = (item.getPictureType().startsWith("image")) ? "photo" : "video";
        getTracker().trackBottomRemoveClick(getConfig().getJobId(), mediaType, "");
        // Removes the item from selectedMedia by path, then rebuilds the grid state and the whole
        // bar from that list, so both views match the list.
        removeMediaByPath(item.getPath());
        refreshGallery();
        bottomBarView.setMediaList(selectedMedia, getConfig());
    }

    private void onTopTitleClick() {
        // The title does nothing until the loader has folders; after that each tap toggles the
        // popup and is tracked.
        if (getMediaLoader().hasFolders()) {
            if (folderWindow.isShowing()) {
                folderWindow.dismiss();
            } else {
                showFolderWindow();
            }
            getTracker().trackFolderClick(getConfig().getJobId(), false, "");
        }
    }

    private void onFolderSelected(int position, SSZLocalMediaFolder folder) {
        // An empty or null folder name leaves the previous title in place, but the grid still
        // switches to the folder's media.
        if (!StringUtils.strIsNull(folder.getFolderName())) {
            topBarView.getTitleTv().setText(TextViewUtils.getLimitString(folder.getFolderName(), titleMaxLength));
        }

        List<SSZLocalMedia> newMedia = folder.getMediaList();
        // The cast expects the folder to hand back an ArrayList.
        galleryFragment.setMediaList((ArrayList<SSZLocalMedia>) newMedia, position);
        getTracker().trackFolderClick(getConfig().getJobId(), true, "");
    }

    /**
     * Used when loading starts: shows the grid's empty or loading state and disables Next until
     * media arrives.
     */
    private void applyGalleryState(boolean showLoading) {
        galleryFragment.showEmptyState(showLoading);
        bottomBarView.disableNextButton();
    }

    /**
     * With a max count above one, a tap opens the preview with this fragment's selectedMedia and
     * not the passed selectedList. With exactly one, trimming is decided from isValidVideo before
     * validation, and only a media that passes checkMediaValid is sent on. A max count of zero or
     * less does nothing.
     */
    private void onMediaItemSelect(List<SSZLocalMedia> previewList, List<SSZLocalMedia> selectedList, SSZLocalMedia media, int position) {
        if (getConfig().getAlbumConfig().getMaxCount() > 1) {
            trackMediaSelect(media);
            SSZNewMediaPreviewActivity.launch(getActivity(), previewList, selectedMedia, position, getConfig(), musicInfo);
        } else if (getConfig().getAlbumConfig().getMaxCount() == 1) {
            boolean needTrim = isValidVideo(media);
            if (checkMediaValid(media)) {
                trimOrEdit(media, needTrim);
            }
        }
    }

    private void trackMediaSelect(SSZLocalMedia media) {
        String type = (media.getMimeType().startsWith("image")) ? "photo" : "video";
        // Only the multi-select mode tracks a preview, matching the only branch that opens one.
        if (getConfig().getAlbumConfig().getMaxCount() > 1) {
            getTracker().trackMediaPreview(getConfig().getJobId(), type, "");
        }
    }

    /**
     * A true flag sends the media to the trimmer, and false opens the editor on it directly.
     */
    private void trimOrEdit(SSZLocalMedia media, boolean btnEditText) {
        if (btnEditText) {
            openTrimActivity(media);
        } else {
            openSingleEdit(media);
        }
    }

    private void openSingleEdit(SSZLocalMedia media) {
        String type = getMediaTypeName(media.getMimeType());
        getTracker().trackSingleMediaSelect(getConfig().getJobId(), type, "true", "");
        ArrayList<SSZLocalMedia> list = new ArrayList<>(1);
        list.add(media);
        openEditActivity(list);
    }

    private void openTrimActivity(SSZLocalMedia sszLocalMedia) {
        // Passes 1 as the trimmer key, the same number trimmerCallback is registered under, with
        // the album's duration limits and job id.
        MediaTrimLauncher.startTrimFromMedia(getActivity(), sszLocalMedia, 1, getConfig().getAlbumConfig().getMinDuration(), getConfig().getAlbumConfig().getMaxDuration(), getConfig().getJobId());
    }

    /**
     * Runs the checks in order and stops at the first failure with its own tip or notice. The
     * order is file exists, count limit, video path valid, not ultra-high resolution, duration in
     * range, file size within limit, and aspect ratio allowed.
     */
    private boolean checkMediaValid(SSZLocalMedia media) {
        if (!new File(media.getPath()).exists()) {
            showTip(ResourceHelper.getString(MediaResourceIds.fileNotExistTip));
            return false;
        }
        int maxCount = getConfig().getAlbumConfig().getMaxCount();
        // An item that is already selected passes the count check even when the list is full, so
        // it can still be handled at the limit.
        if (!isSelected(media) && selectedMedia.size() >= maxCount) {
            galleryView.notifyMaxCountReached(maxCount);
            return false;
        }
        boolean isVideo = media.getMimeType().startsWith("video");
        if (isVideo && !VideoMediaUtils.isValidVideoPath(media.getPath())) {
            showLimitTip(media.getPath());
            return false;
        }
        if (isVideo && VideoMediaUtils.isUltraHighResolution(media)) {
            showTip(ResourceHelper.getString(MediaResourceIds.videoInvalidTip));
            return false;
        }
        long minDuration = getConfig().getAlbumConfig().getMinDuration();
        long maxDuration = getConfig().getAlbumConfig().getMaxDuration();
        int videoMaxSize = getConfig().getAlbumConfig().getVideoMaxSize();
        // this job allows videos of up to ten minutes
        if (MediaConfigUtil.isTrimSupported(getConfig().getJobId())) {
            // Overrides the configured maximum, in milliseconds, for this check only; the duration
            // notice then reports 600 seconds.
            maxDuration = 600000L;
        }
        // Durations are compared in milliseconds and reported in whole seconds. For example,
        // limits of 3000 and 60000 with a 90000 ms video fail and call notifyDurationOutOfRange(3,
        // 60).
        if (isVideo && (media.getDuration() < minDuration || media.getDuration() > maxDuration)) {
            galleryView.notifyDurationOutOfRange(minDuration / 1000L, maxDuration / 1000L);
            return false;
        }
        // The size check applies only to mime type code 2 and only when a positive limit is set.
        // With a limit of 50, a 51 MB file is rejected.
        if (MediaFileUtils.getMediaTypeByMime(media.getMimeType()) == 2 && videoMaxSize > 0
                && FileUtils.getFileSizeMB(media.getPath()) > videoMaxSize) {
            galleryView.notifyFileSizeExceeded(videoMaxSize);
            return false;
        }
        if (isVideo && VideoMediaUtils.isAspectRatioOutOfRange(media, getConfig().getJobId())) {
            showTip(ResourceHelper.getString(MediaResourceIds.videoRestrictedTip));
            return false;
        }
        return true;
    }

    private void showFolders(List<SSZLocalMediaFolder> folders) {
        // Hands the folders and the configured album folder name to the popup. If the first folder
        // is empty, the title is disabled so the popup can't be opened.
        folderWindow.setFolders((ArrayList<SSZLocalMediaFolder>) folders, getConfig().getAlbumConfig().getAlbumFolderName());
        if (folders != null && folders.size() > 0) {
            SSZLocalMediaFolder folder = folders.get(0);
            if (folder.getCount() == 0) {
                topBarView.setTitleEnable(false);
            }
        }
    }

    /**
     * In multi-select mode the media goes into the bar and selectedMedia and the grid is
     * refreshed. With a max count of one or less, selecting opens the editor at once instead of
     * keeping a selection.
     */
    private void addSelectedMedia(SSZLocalMedia media) {
        if (media != null) {
            int maxCount = getConfig().getAlbumConfig().getMaxCount();
            if (maxCount > 1) {
                bottomBarView.addMedia(media, getConfig());
                selectedMedia.add(media);
                refreshGallery();
            } else {
                openSingleEdit(media);
            }
        }
    }

    private void removeSelectedMedia(SSZLocalMedia media) {
        bottomBarView.removeMedia(media);
        // Drops only the first entry with the same path, so a duplicate path added twice would
        // leave one copy.
        Iterator<SSZLocalMedia> iterator = selectedMedia.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getPath().equals(media.getPath())) {
                iterator.remove();
                break;
            }
        }
        refreshGallery();
    }

    /**
     * Builds the folder popup; choosing a folder records its name with the loader before the grid
     * and title switch to it.
     */
    private void initFolderWindow() {
        folderWindow = new FolderPopupWindow(getContext());
        folderWindow.setOnFolderSelectedListener(new FolderPopupWindow.FolderSelectListener() {
            @Override
            public void onFolderSelected(int index, SSZLocalMediaFolder folder) {
                getMediaLoader().setSelectedFolderName(folder.getFolderName());
                MediaLibraryFragment.this.onFolderSelected(index, folder);
            }
        });
    }


    private void initGallery() {
        // Starts the holder with a count of zero; getFragments later reads this count when it
        // creates the grid.
        this.galleryView = new MediaSelectionHolder<>();
        galleryView.setSelectCount(0);
        // Each of the three hooks formats a tip from the numbers it gets: onStart a file size tip,
        // onProgress a duration range tip with two values, and onEnd the count tip chosen by media
        // type.
        galleryView.setProgressListener(new MediaSelectionHolder.ProgressListener2<MediaEditBottomBarEntity>() {
            @Override
            public void onStart(int maxId) {
                showTip(ResourceHelper.getFormattedString(MediaResourceIds.fileSizeLimitTip, maxId));
            }

            @Override
            public void onProgress(long param1, long param2) {
                showTip(ResourceHelper.getFormattedString(MediaResourceIds.durationRangeTip, param1, param2));
            }

            @Override
            public void onEnd(int maxId) {
                showMediaTypeLimitTip(maxId);
            }
        });
        galleryView.setSelectionCallback(new MediaSelectionHolder.SelectionCallback<MediaEditBottomBarEntity>() {
            @Override
            public boolean isPathSelected(String path) {
                // A path counts as selected when the bottom bar has a position for it, so this
                // answer follows the bar and not selectedMedia.
                return getSelectIndex(path) != -1;
            }

            @Override
            public int getSelectIndex(String path) {
                return bottomBarView.findPosition(path);
            }

            @Override
            public int getMaxSelectNum() {
                return getConfig().getAlbumConfig().getMaxCount();
            }

            @Override
            public int getSelectedCount() {
                // Counts the grid's own selected list, not selectedMedia.
                return galleryFragment.getSelectedMediaList().size();
            }

            @Override
            public boolean canSelectMedia(SSZLocalMedia media) {
                return checkMediaValid(media);
            }

            @Override
            public void onPreview(List<SSZLocalMedia> previewList, List<SSZLocalMedia> selectedList, SSZLocalMedia media, int index) {
                onMediaItemSelect(previewList, selectedList, media, index);
            }

            // Selecting adds the media and deselecting (onItemChanged) removes it, so the holder's
            // two events map to add and remove.
            @Override
            public void onItemSelected(int position, SSZLocalMedia media) {
                addSelectedMedia(media);
            }

            @Override
            public void onItemChanged(int position, SSZLocalMedia media) {
                removeSelectedMedia(media);
            }

            @Override
            public void onSelectBlocked(SSZLocalMedia media) {

            }
        });
    }

    /**
     * Matches by path, not by object, so a media reloaded from a new query still counts as
     * selected.
     */
    private boolean isSelected(SSZLocalMedia media) {
        for (SSZLocalMedia src : selectedMedia) {
            if (media.getPath().equals(src.getPath())) {
                return true;
            }
        }
        return false;
    }

    private void openEditActivity(ArrayList<SSZLocalMedia> mediaList) {
        // Opens the editor with no trim params, unlike the trimmer route, but still passes the
        // current music.
        SSZMediaEditActivity.startEditFromMedia(getActivity(), mediaList, getConfig(), null, musicInfo);
    }

    /**
     * Pushes selectedMedia into the holder and the grid, then redraws the grid's selection marks;
     * call it after every change to the list.
     */
    private void refreshGallery() {
        galleryView.setSelectedMedia(selectedMedia);
        galleryFragment.updateSelectedMedia(selectedMedia);
        galleryFragment.refreshSelection();
    }

    private void removeMediaByPath(String path) {
        Iterator<SSZLocalMedia> iterator = selectedMedia.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getPath().equals(path)) {
                iterator.remove();
                break;
            }
        }
    }


    /**
     * Sends one JSON entry for each selected item: media_type, video_duration and media_scale. For
     * a video with a negative orientation, the rotation is read from the file's metadata and
     * stored on the media before the scale is worked out, so the scale accounts for rotation.
     */
    private void reportSelectedMedia() {
        JsonArray jsonArray = new JsonArray();
        for (SSZLocalMedia media : selectedMedia) {
            JsonObject jsonObject = new JsonObject();
            String type = (media.getMimeType().startsWith("image")) ? "image" : "video";
            jsonObject.addProperty("media_type", type);
            jsonObject.addProperty("video_duration", media.getDuration());
            if (media.getMimeType().startsWith("video") && media.getOrientation() < 0) {
                media.setOrientation(MediaFileUtils.getMediaMetadata(media.getPath()).rotation);
            }
            jsonObject.addProperty("media_scale", ImageUtils.getMediaWidthHeightScale(media.getMimeType(), media.getWidth(), media.getHeight(), media.getOrientation()));
            jsonArray.add(jsonObject);
        }
        TrackManager.getInstance().trackLoginEvent(getConfig().getGeneralConfig().getBusinessId(),
                "video_library_page", TrackPageUtils.getSourcePage(getConfig()), getConfig().getJobId(), jsonArray, "");
    }

    /**
     * Returns the list position of the first item with this path, or -1 when the path is empty or
     * not found. For example, with selected paths [a, b], "b" gives 1 and "c" gives -1.
     */
    private int indexOfMedia(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        int index = -1;
        int count = selectedMedia.size();
        for (int i = 0; i < count; i++) {
            SSZLocalMedia item = selectedMedia.get(i);
            if (item.getPath().equals(path)) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void showFolderWindow() {
        // Measures the content view against the window's own width and height before showing, so
        // the drop-down has a size to place.
        folderWindow.getContentView().measure(ViewUtils.makeDropDownMeasureSpec(folderWindow.getWidth()), ViewUtils.makeDropDownMeasureSpec(folderWindow.getHeight()));
        // The dimension resources are negated, which shifts the popup up and toward the start edge
        // from the title.
        int offsetY = -ResourceHelper.getDimensionPixelSize(MediaSdkDimens.folderWindowOffsetY);
        folderWindow.refreshAdapter();
        int offsetX = -ResourceHelper.getDimensionPixelSize(MediaSdkDimens.folderWindowOffsetX);
        PopupWindowCompat.showAsDropDown(folderWindow, topBarView.getTitleTv(), offsetX, offsetY, Gravity.START);
    }

    /**
     * Used on an empty result: disables Next and switches the grid to its error state. Each view
     * is null-checked, since this can run before the views exist.
     */
    private void resetSelection() {
        if (bottomBarView != null) {
            bottomBarView.disableNextButton();
        }
        if (galleryFragment != null) {
            galleryFragment.showErrorState();
        }
    }

    /**
     * Creates a new empty selectedMedia each time it runs, so any earlier selection is dropped.
     * Also builds the single grid fragment, seeded with galleryView's count, which is why
     * galleryView must already exist.
     */
    @Override
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        selectedMedia = new ArrayList<>();
        galleryFragment = MediaPickFragment.newInstance(galleryView.getSelectCount(), getConfig(), getConfig().getAlbumConfig().getMediaType());
        // Most grid questions go to galleryView, but the select index comes from indexOfMedia over
        // selectedMedia, and the default-media and load hooks go to the callback and the loader.
        galleryFragment.setMediaPickCallback(new MediaPickFragment.MediaPickCallback() {
            @Override
            public boolean canSelectPath(String path) {
                return galleryView.isSelected(path);
            }

            @Override
            public int getSelectIndex(String path) {
                return indexOfMedia(path);
            }

            @Override
            public int getMaxSelectNum() {
                return galleryView.getMaxSelectNum2();
            }

            @Override
            public int getTotalSelectCount() {
                return galleryView.getSelectedCount();
            }

            @Override
            public boolean canSelectMedia(SSZLocalMedia media) {
                return galleryView.canSelect(media);
            }

            @Override
            public void onPreview(List<SSZLocalMedia> localList, List<SSZLocalMedia> selectedList, int position, SSZLocalMedia media) {
                // The preview always gets this fragment's selectedMedia; selectedList is not used.
                galleryView.dispatchPreview(localList, selectedMedia, media, position);
            }

            @Override
            public void onMediaDeselected(int index, SSZLocalMedia media) {
                // The local copy reads the outer field and then toggles the item at this index in
                // the holder.
                MediaSelectionHolder<MediaEditBottomBarEntity> galleryView = MediaLibraryFragment.this.galleryView;
                galleryView.toggleSelect(index, media);
            }

            @Override
            public void onMediaSelected(int index, SSZLocalMedia media) {
                galleryView.notifyItemChanged(index, media);
            }

            @Override
            public void onRequestLoad() {
                // Passing false asks the loader for permission before loading; what false selects
                // happens inside the loader.
                getMediaLoader().requestPermission(false);
            }

            @Override
            public void onDefaultMedia(SSZLocalMedia media) {
                // The default media is passed on only when a host set a Callback2; without one it
                // is ignored.
                if (callback != null) {
                    callback.onMediaPicked(media);
                }
            }

            @Override
            public long getGalleryViewMaxDuration() {
                return getConfig().getAlbumConfig().getMaxDuration();
            }

            @Override
            public long getGalleryViewMinDuration() {
                return getConfig().getAlbumConfig().getMinDuration();
            }

            @Override
            public String getTemplateId() {
                return "";
            }
        });

        list.add(galleryFragment);
        return list;
    }


    @Override
    protected View createHeaderView() {
        // Builds the top bar, sending back presses to onBackClick and title taps to the folder
        // toggle.
        topBarView = new MediaPickTopBar(getContext());
        topBarView.setGlobalConfig(getConfig());
        topBarView.setMediaPickTopBarCallback(new MediaPickTopBar.MediaPickTopBarCallback() {
            @Override
            public void onBack() {
                onBackClick();
            }

            @Override
            public void onTitle() {
                onTopTitleClick();
            }
        });
        return topBarView;
    }

    @Override
    public void initFragments() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SSZMediaActivity) {
            ((SSZMediaActivity) activity).addResultListener(this);
        }
        TrimmerManager.getInstance().addListener(1, trimmerCallback);
        if (getConfig().getGeneralConfig().getIntegrationType() == 2) {
            TrackManager.getInstance().trackVideoEdit(getConfig().getGeneralConfig().getBusinessId(), "video_library_page",
                    TrackPageUtils.getSourcePage(getConfig()), getConfig().getJobId(), false, true,
                    TrackPageUtils.getValidOrZero(getConfig().getAlbumConfig().getMediaType()),
                    TrackPageUtils.getCreateSource(getConfig().getGeneralConfig().getIntegrationType()), "");
        }
    }

    @Override
    public void initListeners() {
        // The popup must exist before any title tap; the EventBus registration here is undone in
        // onDestroyView.
        initFolderWindow();
        EventBus.getDefault().register(this);
    }

    private void onBackClick() {
        String action = "back";
        // With integration type 2 the hosting activity is finished and tracked as "close".
        // Otherwise closing is left to the callback, or to the host without one, and tracked as
        // "back". Tracking happens in both cases.
        if (getConfig().getGeneralConfig().getIntegrationType() == 2) {
            action = "close";
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            if (callback != null) {
                callback.close();
            } else if (getActivity() != null) {
                // A host that hands no callback (the single-choice album) holds only the album, so
                // it is closed.
                getActivity().finish();
            }
        }
        // Tracks the action as "close" or "back", as chosen above.
        getTracker().trackTopBarClick(getConfig().getJobId(), action, "");
    }

    /**
     * Optional host hooks, used for default-media delivery and for closing; null is allowed and
     * checked at each use.
     */
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }


    @Override
    protected void onMediaPageLoadedAt(String folderName, List<SSZLocalMedia> list, int index) {
        // Writes the folder name into the title, cut by getLimitString to titleMaxLength, then
        // shows the list starting at the given index.
        topBarView.getTitleTv().setText(TextViewUtils.getLimitString(folderName, titleMaxLength));
        galleryFragment.showMediaListWithIndex(folderName, list, index);
    }

    @Override
    public void onLoadStart() {
        applyGalleryState(true);
    }

    /**
     * Reports the page with isResult and its opposite as the two flags, then redraws the grouped
     * gallery. Nothing happens when the tracker or the config is null.
     */
    public void trackPageState(boolean isResult) {
        if (getTracker() != null && getConfig() != null) {
            TrackManager.getInstance().trackVideoEdit(getConfig().getGeneralConfig().getBusinessId(), "video_library_page", TrackPageUtils.getSourcePage(getConfig()), getConfig().getJobId(),
                    isResult, !isResult, TrackPageUtils.getValidOrZero(getConfig().getAlbumConfig().getMediaType()),
                    TrackPageUtils.getCreateSource(getConfig().getGeneralConfig().getIntegrationType()), "");
            MediaPickFragment pickFragment = galleryFragment;
            if (pickFragment != null) {
                pickFragment.refreshGroupGallery();
            }
        }
    }

    @Override
    public void onMediaLoaded(String folderName, List<SSZLocalMedia> list) {
        galleryFragment.showLocalMediaList(folderName, list);
    }

    @Override
    public void onEmptyResult() {
        resetSelection();
    }

    @Override
    public void onMediaResult(ArrayList<SSZLocalMedia> list) {
        // Replaces the whole selection with the list returned from the editor or preview, then
        // refreshes the grid and the bar; a null list keeps the current selection.
        if (list != null) {
            selectedMedia.clear();
            selectedMedia.addAll(list);
            refreshGallery();
            bottomBarView.setMediaList(selectedMedia, getConfig());
        }
    }

    @Override
    public void onMediaPageLoaded(String folderPath, List<SSZLocalMedia> newMediaList) {
        galleryFragment.showLocalMediaList(folderPath, newMediaList);
    }

    @Override
    public void onFoldersLoaded(List<SSZLocalMediaFolder> folders) {
        showFolders(folders);
    }

    @Override
    public void onFoldersUpdated(List<SSZLocalMediaFolder> folders) {
        showFolders(folders);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getFragments reads galleryView, so initGallery is placed before super.onCreate.
        initGallery();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Undoes the EventBus registration from initListeners and the trimmer listener from
        // initFragments.
        EventBus.getDefault().unregister(this);
        TrimmerManager.getInstance().removeListener(1, trimmerCallback);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicResultEvent(MusicProgressEvent event) {
        // Only index 1 events are used; a null music clears the stored music, so later launches go
        // without it.
        if (event.index == 1) {
            if (event.music != null) {
                this.musicInfo = event.music;
            } else {
                this.musicInfo = null;
            }
        }
    }

    /**
     * Adds the region's top margin to the top bar only once the bar exists; region must not be
     * null then.
     */
    public void applyRegionMargin(AdaptRegion region) {
        if (this.topBarView != null) {
            ViewUtils.adjustMarginTop(region.getMarginTop(), this.topBarView);
        }
    }

    /**
     * Asks the grid to query media again; it does nothing before the grid is created.
     */
    public void reloadGallery() {
        if (galleryFragment != null) {
            galleryFragment.requestMedia();
        }
    }

    /**
     * Same effect as the loading-start path: the grid shows its empty state if needed and Next is
     * disabled.
     */
    @Override
    public void setLoading(boolean isLoading) {
        galleryFragment.showEmptyIfNeeded(isLoading);
        bottomBarView.disableNextButton();
    }

    @Override
    protected void refreshMediaData() {
        // Selected items whose files no longer exist are found off the main thread and dropped
        // through postTask, where the bar and gallery are then rebuilt.
        final List<SSZLocalMedia> snapshot = new ArrayList<>(selectedMedia);
        runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<SSZLocalMedia> missing = new ArrayList<>();
                for (SSZLocalMedia item : snapshot) {
                    File file = new File(item.getPath());
                    if (!file.exists()) {
                        missing.add(item);
                    }
                }
                postTask(new Runnable() {
                    @Override
                    public void run() {
                        // missing holds the same objects taken from selectedMedia, so removeAll
                        // finds them even when matching by identity.
                        selectedMedia.removeAll(missing);
                        bottomBarView.setMediaList(selectedMedia, getConfig());
                        refreshGallery();
                    }
                });
            }
        });
    }

    /**
     * Host hooks: onMediaPicked gets the grid's default media, and close replaces finishing the
     * activity on back, except for integration type 2.
     */
    public interface Callback2 {

        void onMediaPicked(SSZLocalMedia media);

        void close();
    }
}
