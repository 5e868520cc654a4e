/*
 * Runs a template-driven media picker in which each rule from the library params becomes one slot
 * that a single gallery pick fills. Slot state lives in two parallel lists indexed the same way:
 * selectedMediaList, where an empty cover path marks an empty slot, and templateEntities, which
 * pairs each rule with its media. A MediaSelectionHolder sits between the gallery page
 * (MediaPickFragment) and the bottom bar. Gallery picks go through the holder, are checked by
 * checkBeforeAddResource, land in the current slot, and then currentIndex moves to the next empty
 * slot. onCreate must build the holder before views and fragments are made, and initFragments must
 * create the lists before any slot access.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSdkDimens;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZLibraryParams;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateRuleEntity;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.utils.DateUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ImageUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.StringUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplateAlbumActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplatePreviewActivity;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZMediaTemplateFullscreenPreviewActivity;
import com.dalveren.sz.mediasdk.ui.util.VideoMediaUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaTemplatePreviewBottomBarView2;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaSelectionHolder;
import com.dalveren.sz.mediasdk.ui.view.topbar.MediaTemplateTopBar;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registered with the hosting album activity as a selection listener, so results from the
 * fullscreen preview come back through onMediaSelected.
 */
public class SSZMediaTemplateAlbumFragment extends BaseMediaGalleryFragment implements SSZMediaTemplateAlbumActivity.SelectionListener {

    private String logTag = "SSZMediaTemplateAlbumFragment";
    private SSZLibraryParams libraryParams;
    /**
     * One entry per template rule, in rule order, and always the same length as templateEntities
     * while the fragment is alive; set to null in onDestroy.
     */
    private List<SSZLocalMedia> selectedMediaList;
    /**
     * Parallel to selectedMediaList: entry i holds rule i and, once the slot is filled, the media
     * placed in slot i.
     */
    private List<SSZMediaTemplateEntity> templateEntities;
    private MediaTemplatePreviewBottomBarView2 bottomBar;
    private MediaTemplateTopBar topBar;

    /**
     * Character limit passed to TextViewUtils.getLimitString for every album title shown in the
     * top bar.
     */
    private int titleMaxLength = 10;
    /**
     * Slot that the next accepted pick fills; -1 means there is no target, and replaceMedia then
     * ignores picks.
     */
    private int currentIndex = 0;
    private String templateId = "";
    // Longest rule duration of the template, computed on first use (-1 until then)
    private long cachedMaxDuration = -1;

    /**
     * Always page 0 of the view pager; created in getFragments, so the loader callbacks that use
     * it must arrive after that.
     */
    private MediaPickFragment pickFragment;
    private FolderPopupWindow folderWindow;
    private ArrayList<SSZMediaGalleryFragmentEntity> fragmentEntities;
    /**
     * Created in onCreate through initGallery and released in onDestroy; the bottom bar, the extra
     * fragments and the pick callback all reach slot state only through it.
     */
    private MediaSelectionHolder<MediaEditBottomBarEntity> selectionHolder;

    /**
     * Builds one empty media and one rule-bearing entity per rule, so three rules give three empty
     * slots with currentIndex still 0. Null params leave both lists empty. It dereferences
     * bottomBar, so createFooterView must already have run.
     */
    private void initTemplateSlots(SSZLibraryParams params) {
        if (params == null) {
            return;
        }
        ArrayList<SSZMediaTemplateRuleEntity> source = params.getSource();
        int size = source.size();
        for (int i = 0; i < size; i++) {
            this.selectedMediaList.add(new SSZLocalMedia());
            SSZMediaTemplateEntity template = new SSZMediaTemplateEntity();
            template.setRule(source.get(i));
            this.templateEntities.add(template);
        }
        this.bottomBar.setTemplateResources(this.templateEntities);
    }

    /**
     * Resolves each extra page through the child fragment manager, reusing an existing instance
     * when one is found, and keeps the input order so that these pages follow the pick page.
     */
    private List<Fragment> buildExtraFragments(ArrayList<SSZMediaGalleryFragmentEntity> entities) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (entities != null && entities.size() > 0) {
            Iterator<SSZMediaGalleryFragmentEntity> it = entities.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SSZMediaGalleryFragmentEntity entity = it.next();
                Class fragmentClass = entity.getFragmentClass();
                Bundle extras = entity.getExtras();
                Fragment fragment = findOrCreateFragment(getChildFragmentManager(), fragmentClass, extras);
                // Pages that need shared selection state are given the same holder the pick page
                // uses.
                if (fragment instanceof MediaSelectionHolder.ReadyCallback) {
                    ((MediaSelectionHolder.ReadyCallback) fragment).onReady(this.selectionHolder);
                }
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    /**
     * Largest duration among the template rules, for example rules of 3000, 5000 and 2000 give
     * 5000. Missing params or a missing source give 0, while an empty source returns
     * Long.MIN_VALUE because the loop never runs.
     */
    private long getMaxRuleDuration() {
        SSZLibraryParams params = this.libraryParams;
        if (params == null || params.getSource() == null) {
            return 0L;
        }
        long maxDuration = Long.MIN_VALUE;
        Iterator<SSZMediaTemplateRuleEntity> it = this.libraryParams.getSource().iterator();
        while (it.hasNext()) {
            SSZMediaTemplateRuleEntity rule = it.next();
            if (rule.getDuration() > maxDuration) {
                maxDuration = rule.getDuration();
            }
        }
        return maxDuration;
    }

    /**
     * Searches for an empty slot from currentIndex to the end, then wraps around to the start.
     * With four slots, currentIndex 2 and slots 0 and 3 empty, it returns 3; if only slot 0 is
     * empty, it returns 0. Full slots, or a current index of -1, give -1.
     */
    private int findNextEmptyIndex() {
        if (this.currentIndex == -1) {
            return -1;
        }
        int size = this.selectedMediaList.size();
        for (int i = this.currentIndex; i < size; i++) {
            if (this.selectedMediaList.get(i).getCoverPath().equals("")) {
                return i;
            }
        }
        for (int i = 0; i < this.currentIndex; i++) {
            if (this.selectedMediaList.get(i).getCoverPath().equals("")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clones only the filled slots, keeping slot order, so positions shift: slots [A, empty, B]
     * become [A, B], with B at position 1.
     */
    private List<SSZLocalMedia> copyFilledMedia() {
        List<SSZLocalMedia> copies = new ArrayList<>();
        for (SSZLocalMedia media : this.selectedMediaList) {
            if (!TextUtils.isEmpty(media.getCoverPath())) {
                copies.add((SSZLocalMedia) media.clone());
            }
        }
        return copies;
    }

    public static SSZMediaTemplateAlbumFragment newInstance(SSZMediaGlobalConfig config, ArrayList<SSZMediaGalleryFragmentEntity> fragmentList, SSZLibraryParams params) {
        SSZMediaTemplateAlbumFragment fragment = new SSZMediaTemplateAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_sdk_param", config);
        bundle.putParcelableArrayList("fragment_list", fragmentList);
        bundle.putParcelable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * First position in the given list whose cover path matches. An empty path returns -1 so that
     * it can never match an empty slot.
     */
    private int indexOfMedia(List<SSZLocalMedia> list, String coverPath) {
        if (list == null || TextUtils.isEmpty(coverPath)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCoverPath().equals(coverPath)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Slot that currently holds the path, or -1. The empty-path guard stops empty slots from
     * matching, which is why empty slots can never count as selected.
     */
    private int indexOfPath(String coverPath) {
        if (TextUtils.isEmpty(coverPath) || this.selectedMediaList.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < this.selectedMediaList.size(); i++) {
            if (coverPath.equals(this.selectedMediaList.get(i).getCoverPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts the filled slots, so the result runs from 0 up to the number of rules.
     */
    private int countSelected() {
        Iterator<SSZLocalMedia> it = this.selectedMediaList.iterator();
        int sum = 0;
        while (it.hasNext()) {
            if (!TextUtils.isEmpty(it.next().getCoverPath())) {
                sum++;
            }
        }
        return sum;
    }

    /**
     * The three preview launches share this; it passes the live entity list as is, together with
     * the template id and the media type code.
     */
    private SSZTemplatePreviewParams buildPreviewParams() {
        SSZTemplatePreviewParams previewParams = new SSZTemplatePreviewParams();
        previewParams.setTemplateEntityList(this.templateEntities);
        previewParams.setTemplateId(this.templateId);
        previewParams.setMediaType(getMediaType());
        return previewParams;
    }

    /**
     * Runs, in order, a file existence check, a check on whether the slots are full, and video
     * validity, resolution and length checks. Each failure shows a tip or sends a holder event and
     * returns false. A path already in a slot skips the full check, so re-tapping selected media
     * still reaches the holder, which treats it as a deselect.
     */
    private boolean checkBeforeAddResource(SSZLocalMedia item) {
        if (!new File(item.getCoverPath()).exists()) {
            showTip(ResourceHelper.getString(MediaResourceIds.fileNotFoundTip));
            return false;
        }
        MediaLog.i(this.logTag, "handleCheckBeforeAddResource file = " + item.getCoverPath());
        int size = this.templateEntities.size();
        int countSelected = countSelected();
        int indexOfPath = indexOfPath(item.getCoverPath());
        // A new path with every slot filled sends dispatchProgressEnd, which the holder routes
        // back to showSelectLimitToast with the slot count.
        if (!(indexOfPath != -1) && countSelected >= size) {
            this.selectionHolder.dispatchProgressEnd(size);
            return false;
        }
        // The rule used for the duration tip is the one of the slot that already holds this path,
        // or else the current slot's rule.
        SSZMediaTemplateEntity templateEntity = this.templateEntities.get(indexOfPath != -1 ? indexOfPath : this.currentIndex);
        boolean startsWith = item.getMimeType().startsWith("video");
        if (startsWith && !VideoMediaUtils.isValidVideoPath(item.getCoverPath())) {
            showLimitTip(item.getCoverPath());
            return false;
        }
        if (startsWith && VideoMediaUtils.isUltraHighResolution(item)) {
            showTip(ResourceHelper.getString(MediaResourceIds.highResolutionNotSupportedTip));
            return false;
        }
        // The maximum rule duration is computed once here and reused by later checks and by
        // getGalleryViewMinDuration.
        if (this.cachedMaxDuration == -1) {
            this.cachedMaxDuration = getMaxRuleDuration();
        }
        // Rule duration rounded up by DateUtils and scaled by 1000; it goes into the limit tip,
        // where formatDuration divides it by 1000 again.
        long timeConvertWithCeil = (long) (DateUtils.timeConvertWithCeil(templateEntity.getRule().getDuration()) * 1000.0d);
        long timeParse2MilliSecondWithCeil = DateUtils.timeParse2MilliSecondWithCeil(item.getSize(), this.cachedMaxDuration, 600000L);
        MediaLog.d(this.logTag, "handleCheckBeforeAddResource: templateDuration = " + timeConvertWithCeil + " localMediaDuration = " + timeParse2MilliSecondWithCeil);
        // Only videos face the 600000 length limit. The tip receives 600, and onProgress prints
        // that number unchanged next to the formatted rule duration.
        if (startsWith && timeParse2MilliSecondWithCeil > 600000) {
            this.selectionHolder.dispatchProgress(timeConvertWithCeil, 600L);
            return false;
        }
        return true;
    }

    /**
     * Media type code 1 picks the video text, 2 the photo text, and any other code the generic
     * text; each is formatted with the given count.
     */
    private void showSelectLimitToast(int maxFileSelectionCount) {
        int resId = MediaResourceIds.selectLimitTip;
        if (getMediaType() == 1) {
            resId = MediaResourceIds.videoSelectLimitTip;
        } else if (getMediaType() == 2) {
            resId = MediaResourceIds.photoSelectLimitTip;
        }
        showTip(ResourceHelper.getFormattedString(resId, maxFileSelectionCount));
    }

    /**
     * Pointing currentIndex at the emptied slot makes the next gallery pick refill exactly that
     * slot.
     */
    private void onSlotMediaRemoved(int itemIndex, SSZLocalMedia media) {
        clearMediaPath(media.getCoverPath());
        this.currentIndex = itemIndex;
        getTracker().trackDeleteMedia(getConfig().getJobId(), getMediaTypeName(media.getMimeType()), this.templateId);
    }

    /**
     * Converts the tapped slot index into a position within the filled-only copy, so that slots
     * [A, empty, B] with slot 2 tapped open the preview at position 1. An empty slot finds no
     * match and returns after the click has already been tracked.
     */
    private void openFullscreenPreview(SSZLocalMedia media, int itemIndex) {
        String mediaTypeName = getMediaTypeName(media.getMimeType());
        getTracker().trackSlotClick(getConfig().getJobId(), mediaTypeName, this.templateId, true);
        SSZLocalMedia slotMedia = this.selectedMediaList.get(itemIndex);
        List<SSZLocalMedia> filledMedia = copyFilledMedia();
        int indexOfMedia = indexOfMedia(filledMedia, slotMedia.getCoverPath());
        if (indexOfMedia == -1) {
            return;
        }
        SSZTemplatePreviewParams previewParams = buildPreviewParams();
        SSZMediaTemplateFullscreenPreviewActivity.launch(getActivity(), filledMedia, this.selectedMediaList, indexOfMedia, getConfig(), previewParams, this.currentIndex);
    }

    /**
     * The top bar title changes only when the folder has a name, but the folder's list and
     * position always reach the pick page.
     */
    private void onFolderSelected(int position, SSZLocalMediaFolder folder) {
        if (!StringUtils.strIsNull(folder.getFolderName())) {
            this.topBar.getAlbumTitleTv().setText(TextViewUtils.getLimitString(folder.getFolderName(), this.titleMaxLength));
        }
        ArrayList<SSZLocalMedia> mediaList = (ArrayList) folder.getMediaList();
        this.pickFragment.setMediaList(mediaList, position);
        getTracker().trackFolderClick(getConfig().getJobId(), true, this.templateId);
    }

    /**
     * Opens the fullscreen preview on the gallery list at the tapped position, passing the slots
     * so that the preview can show and change the template selection.
     */
    private void openPreviewFromGallery(List<SSZLocalMedia> mediaList, List<SSZLocalMedia> items, SSZLocalMedia currentMedia, int position) {
        String mediaTypeName = getMediaTypeName(currentMedia.getMimeType());
        getTracker().trackGalleryPreview(getConfig().getJobId(), mediaTypeName, this.templateId);
        SSZTemplatePreviewParams previewParams = buildPreviewParams();
        SSZMediaTemplateFullscreenPreviewActivity.launch(getActivity(), mediaList, this.selectedMediaList, position, getConfig(), previewParams, this.currentIndex);
    }

    /**
     * One clone goes into both the slot list and the entity, so both always refer to the same
     * object. The bottom bar is updated before the index advances, because insertMediaAt needs the
     * slot that was filled. The index then wraps to the next empty slot, or becomes -1 when all
     * are full.
     */
    private void replaceMedia(SSZLocalMedia item) {
        if (this.currentIndex == -1) {
            return;
        }
        SSZLocalMedia tempMedia = (SSZLocalMedia) item.clone();
        this.selectedMediaList.set(this.currentIndex, tempMedia);
        this.templateEntities.get(this.currentIndex).setData(tempMedia);
        this.bottomBar.insertMediaAt(this.currentIndex, tempMedia);
        updateCurrentIndex();
        this.selectionHolder.setSelectedMedia(this.selectedMediaList);
        refreshGallery();
        trackSelection(item, "true");
    }

    /**
     * Shared by the initial load and by page loads: it shortens the title for the top bar and
     * hands the full name and list to the pick page.
     */
    private void updateAlbumTitleAndList(String title, List<SSZLocalMedia> mediaList) {
        this.topBar.getAlbumTitleTv().setText(TextViewUtils.getLimitString(title, this.titleMaxLength));
        this.pickFragment.showLocalMediaList(title, mediaList);
    }

    /**
     * The folder window receives the shortened hint text, chosen by media type. When the first
     * folder reports a count of zero, the title is disabled so that the empty folder window cannot
     * be opened.
     */
    private void updateFolderTitle(List<SSZLocalMediaFolder> list) {
        this.folderWindow.setFolders((ArrayList) list, TextViewUtils.getLimitString(MediaConfigUtil.getHintText(getMediaType()), this.titleMaxLength));
        if (list != null && list.size() > 0 && list.get(0).getCount() == 0) {
            this.topBar.setTitleEnable(false);
        }
    }

    /**
     * Builds one JSON object per slot, empty slots included, for the next-click event. "photo" is
     * reported as "image", and the media size is reported as the video duration.
     */
    private void trackMediaInfo() {
        JsonArray jsonArray = new JsonArray();
        for (SSZLocalMedia media : this.selectedMediaList) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("media_type", getMediaTypeName(media.getMimeType()).equals("photo") ? "image" : getMediaTypeName(media.getMimeType()));
            jsonObject.addProperty("video_duration", media.getSize());
            // For videos not yet measured, the metadata rotation is stored in selectionIndex. This
            // changes the slot media, so later calls reuse the value, and the scale below reads it
            // as the rotation.
            if (media.getMimeType().startsWith("video") && media.getSelectionIndex() < 0) {
                media.setSelectionIndex(MediaFileUtils.getMediaMetadata(media.getCoverPath()).rotation);
            }
            jsonObject.addProperty("media_scale", ImageUtils.getMediaWidthHeightScale(media.getMimeType(), media.getWidth(), media.getHeight(), media.getSelectionIndex()));
            jsonArray.add(jsonObject);
        }
        getTracker().trackNextClick(getConfig().getJobId(), jsonArray, this.templateId);
    }

    private void trackExceedSelection(SSZLocalMedia media) {
        getTracker().trackMediaSelect(getConfig().getJobId(), getMediaTypeName(media.getMimeType()), "exceed_selection", this.templateId);
    }

    /**
     * The loader learns the chosen folder name before the list is swapped, so later reloads stay
     * on that folder.
     */
    private void initFolderWindow() {
        FolderPopupWindow popupWindow = new FolderPopupWindow(getContext());
        this.folderWindow = popupWindow;
        popupWindow.setOnFolderSelectedListener(new FolderPopupWindow.FolderSelectListener() {
            @Override
            public void onFolderSelected(int position, SSZLocalMediaFolder folder) {
                SSZMediaTemplateAlbumFragment.this.getMediaLoader().setSelectedFolderName(folder.getFolderName());
                SSZMediaTemplateAlbumFragment.this.onFolderSelected(position, folder);
            }
        });
    }

    /**
     * Must run before the header, footer and pages are created, because they all read
     * selectionHolder. It wires three listeners: progress events become tips, the selection
     * callback answers the holder from slot state, and the list listener reacts to slot actions.
     */
    private void initGallery() {
        MediaSelectionHolder<MediaEditBottomBarEntity> holder = new MediaSelectionHolder<>();
        this.selectionHolder = holder;
        // This value also becomes the select count passed to MediaPickFragment.newInstance in
        // getFragments.
        holder.setSelectCount(1);
        this.selectionHolder.setProgressListener(new MediaSelectionHolder.ProgressListener2<MediaEditBottomBarEntity>() {
            @Override
            public void onStart(int maxSelectCount) {
                SSZMediaTemplateAlbumFragment.this.showTip(ResourceHelper.getFormattedString(MediaResourceIds.selectCountTip, maxSelectCount));
            }

            @Override
            public void onEnd(int maxSelectCount) {
                SSZMediaTemplateAlbumFragment.this.showSelectLimitToast(maxSelectCount);
            }

            @Override
            public void onProgress(long yourDuration, long maxDuration) {
                SSZMediaTemplateAlbumFragment.this.showTip(ResourceHelper.getFormattedString(MediaResourceIds.durationLimitTip, SSZMediaTemplateAlbumFragment.this.formatDuration(yourDuration), maxDuration));
            }
        });

        this.selectionHolder.setSelectionCallback(new MediaSelectionHolder.SelectionCallback<SSZMediaTemplateEntity>() {
            @Override
            public boolean isPathSelected(String path) {
                return SSZMediaTemplateAlbumFragment.this.indexOfPath(path) != -1;
            }

            @Override
            public int getSelectIndex(String path) {
                return SSZMediaTemplateAlbumFragment.this.indexOfPath(path);
            }

            @Override
            public boolean canSelectMedia(SSZLocalMedia item) {
                return SSZMediaTemplateAlbumFragment.this.checkBeforeAddResource(item);
            }

            @Override
            public int getSelectedCount() {
                return SSZMediaTemplateAlbumFragment.this.countSelected();
            }

            @Override
            public void onSelectBlocked(SSZLocalMedia media) {
                SSZMediaTemplateAlbumFragment.this.trackExceedSelection(media);
            }

            @Override
            public void onPreview(List<SSZLocalMedia> mediaList, List<SSZLocalMedia> options, SSZLocalMedia currentMedia, int currentIndex) {
                SSZMediaTemplateAlbumFragment.this.openPreviewFromGallery(mediaList, options, currentMedia, currentIndex);
            }

            @Override
            public void onItemChanged(int position, SSZLocalMedia item) {
                // The slot index is read before clearMediaPath, because once the path is cleared
                // indexOfPath can no longer find it and currentIndex could not point back to the
                // freed slot.
                int i = SSZMediaTemplateAlbumFragment.this.indexOfPath(item.getCoverPath());
                SSZMediaTemplateAlbumFragment.this.bottomBar.selectMedia(position, item);
                SSZMediaTemplateAlbumFragment.this.clearMediaPath(item.getCoverPath());
                SSZMediaTemplateAlbumFragment.this.currentIndex = i;
                SSZMediaTemplateAlbumFragment.this.trackSelection(item, "cancel_selection");
            }

            @Override
            public void onItemSelected(int position, SSZLocalMedia media) {
                SSZMediaTemplateAlbumFragment.this.replaceMedia(media);
            }

            @Override
            public int getMaxSelectNum() {
                return SSZMediaTemplateAlbumFragment.this.templateEntities.size();
            }
        });

        this.selectionHolder.addListener(new MediaSelectionHolder.MediaListListener() {
            @Override
            public void onCleared() {
                SSZMediaTemplateAlbumFragment.this.trackMediaInfo();
                SSZTemplatePreviewParams params = SSZMediaTemplateAlbumFragment.this.buildPreviewParams();
                SSZMediaTemplatePreviewActivity.launch(SSZMediaTemplateAlbumFragment.this.getActivity(), params, SSZMediaTemplateAlbumFragment.this.getConfig(), null, SSZMediaTemplateAlbumFragment.this.templateId);
            }

            @Override
            public void onItemRemoved(int itemIndex, SSZLocalMedia item) {
                SSZMediaTemplateAlbumFragment.this.onSlotMediaRemoved(itemIndex, item);
            }

            @Override
            public void onItemAdded(int itemIndex, SSZLocalMedia item) {
                SSZMediaTemplateAlbumFragment.this.openFullscreenPreview(item, itemIndex);
            }

            @Override
            public void onItemUpdated(int index, SSZLocalMedia newMedia) {
                SSZMediaTemplateAlbumFragment.this.getTracker().trackSlotClick(SSZMediaTemplateAlbumFragment.this.getConfig().getJobId(), "", SSZMediaTemplateAlbumFragment.this.templateId, false);
                SSZMediaTemplateAlbumFragment.this.currentIndex = index;
            }
        });
    }

    /**
     * Only the extra page list is read here; the config and params in the same bundle are read
     * elsewhere.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.fragmentEntities = arguments.getParcelableArrayList("fragment_list");
        }
    }

    /**
     * Pushes the slot list to the holder and the pick page, then redraws the page's selection
     * marks.
     */
    private void refreshGallery() {
        this.selectionHolder.setSelectedMedia(this.selectedMediaList);
        this.pickFragment.updateSelectedMedia(this.selectedMediaList);
        this.pickFragment.refreshSelection();
    }

    /**
     * Undoes the registration made in initFragments, so the activity stops calling back into a
     * destroyed fragment.
     */
    private void detachFromActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SSZMediaTemplateAlbumActivity) {
            ((SSZMediaTemplateAlbumActivity) activity).removeSelectionListener(this);
        }
    }

    /**
     * Empties the matching slot in both lists; a path that is not in any slot only triggers the
     * refresh. currentIndex is left alone, so each caller sets it.
     */
    private void clearMediaPath(String coverPath) {
        int indexOfPath = indexOfPath(coverPath);
        if (indexOfPath != -1) {
            this.selectedMediaList.get(indexOfPath).setCoverPath("");
            this.templateEntities.get(indexOfPath).getData().setCoverPath("");
        }
        this.selectionHolder.setSelectedMedia(this.selectedMediaList);
        refreshGallery();
    }

    /**
     * Keeps the bottom bar highlight in step with the slot that the next pick fills, including -1
     * when every slot is full.
     */
    private void updateCurrentIndex() {
        int index = findNextEmptyIndex();
        this.currentIndex = index;
        this.bottomBar.setCurrentPosition(index);
    }

    /**
     * Does nothing until the loader has folders; otherwise it flips the window and tracks the
     * click whether the window opened or closed.
     */
    private void toggleFolderWindow() {
        if (getMediaLoader().hasFolders()) {
            if (this.folderWindow.isShowing()) {
                this.folderWindow.dismiss();
            } else {
                showFolderWindow();
            }
            getTracker().trackFolderClick(getConfig().getJobId(), false, this.templateId);
        }
    }

    /**
     * The content is measured before showing so the drop-down has a size. The negative dimension
     * offsets pull it left and up from the title, and 8388611 is Gravity.START.
     */
    private void showFolderWindow() {
        this.folderWindow.getContentView().measure(ViewUtils.makeDropDownMeasureSpec(this.folderWindow.getWidth()), ViewUtils.makeDropDownMeasureSpec(this.folderWindow.getHeight()));
        int offsetY = -ResourceHelper.getDimensionPixelSize(MediaSdkDimens.FOLDER_WINDOW_OFFSET_Y);
        this.folderWindow.refreshAdapter();
        PopupWindowCompat.showAsDropDown(this.folderWindow, this.topBar.getAlbumTitleTv(), -ResourceHelper.getDimensionPixelSize(MediaSdkDimens.FOLDER_WINDOW_OFFSET_X), offsetY, 8388611);
    }

    /**
     * Divides by 1000 and keeps one decimal, so 1500 becomes "1.5" and 500 becomes "0.5".
     */
    private String formatDuration(long duration) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("#0.0");
        return decimalFormat.format(duration / 1000.0f);
    }

    private void trackSelection(SSZLocalMedia item, String action) {
        String mediaTypeName = getMediaTypeName(item.getMimeType());
        getTracker().trackMediaSelect(getConfig().getJobId(), mediaTypeName, action, this.templateId);
    }

    /**
     * The same flag is sent once as is and once inverted, and a missing params object sends media
     * type 0.
     */
    private void trackPageEvent(boolean editEvent) {
        if (getTracker() != null) {
            TrackManager trackManager = TrackManager.getInstance();
            String businessId = getConfig().getGeneralConfig().getBusinessId();
            String sourcePage = TrackPageUtils.getSourcePage(getConfig());
            String jobId = getConfig().getJobId();
            SSZLibraryParams params = this.libraryParams;
            trackManager.trackVideoEdit(businessId, "video_library_page", sourcePage, jobId, editEvent, !editEvent, params != null ? params.getMediaType() : 0, "media_template", this.templateId);
        }
    }

    /**
     * Makes every entity point at its slot media and sets adapter type 1 for filled slots and 0
     * for empty ones. It needs selectedMediaList to be at least as long as templateEntities.
     */
    private void syncTemplateData() {
        if (this.templateEntities == null) {
            return;
        }
        for (int i = 0; i < this.templateEntities.size(); i++) {
            this.templateEntities.get(i).setData(this.selectedMediaList.get(i));
            if (!TextUtils.isEmpty(this.selectedMediaList.get(i).getCoverPath())) {
                this.templateEntities.get(i).setAdapterType(1);
            } else {
                this.templateEntities.get(i).setAdapterType(0);
            }
        }
    }

    /**
     * Needs selectionHolder from onCreate. It hands over the current entity list, which
     * initTemplateSlots and onMediaSelected later replace through setTemplateResources.
     */
    @Override
    protected View createFooterView() {
        MediaTemplatePreviewBottomBarView2 bottomBarView = new MediaTemplatePreviewBottomBarView2(getContext());
        this.bottomBar = bottomBarView;
        bottomBarView.setGalleryManager(this.selectionHolder);
        this.bottomBar.setTemplateResources(this.templateEntities);
        this.bottomBar.setMediaType(getMediaType());
        this.bottomBar.setGlobalConfig(getConfig());
        return this.bottomBar;
    }

    /**
     * The pick page is inserted at index 0, ahead of the extra pages; the top bar relies on this
     * when it switches between pages 0 and 1. Every pick callback goes to the holder, which calls
     * back into the selection callback from initGallery, so all decisions end in slot state.
     */
    @Override
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = (ArrayList) buildExtraFragments(this.fragmentEntities);
        this.pickFragment = MediaPickFragment.newInstance(this.selectionHolder.getSelectCount(), getConfig(), getMediaType());
        this.pickFragment.setMediaPickCallback(new MediaPickFragment.MediaPickCallback() {
            @Override
            public boolean canSelectPath(String path) {
                return SSZMediaTemplateAlbumFragment.this.selectionHolder.isSelected(path);
            }

            @Override
            public int getSelectIndex(String path) {
                return SSZMediaTemplateAlbumFragment.this.selectionHolder.getSelectIndex(path);
            }

            @Override
            public boolean canSelectMedia(SSZLocalMedia media) {
                return SSZMediaTemplateAlbumFragment.this.selectionHolder.canSelect(media);
            }

            @Override
            public void onMediaSelected(int position, SSZLocalMedia media) {
                SSZMediaTemplateAlbumFragment.this.selectionHolder.notifyItemChanged(position, media);
            }

            @Override
            public void onPreview(List<SSZLocalMedia> mediaList, List<SSZLocalMedia> options, int defaultIndex, SSZLocalMedia currentMedia) {
                SSZMediaTemplateAlbumFragment.this.selectionHolder.dispatchPreview(mediaList, options, currentMedia, defaultIndex);
            }

            @Override
            public void onDefaultMedia(SSZLocalMedia media) {
            }

            @Override
            public void onRequestLoad() {
                SSZMediaTemplateAlbumFragment.this.getMediaLoader().requestPermission(false);
            }

            @Override
            public long getGalleryViewMinDuration() {
                // Before the first check has cached the value, the maximum is computed on each
                // call without being stored.
                return SSZMediaTemplateAlbumFragment.this.cachedMaxDuration == -1 ? SSZMediaTemplateAlbumFragment.this.getMaxRuleDuration() : SSZMediaTemplateAlbumFragment.this.cachedMaxDuration;
            }

            @Override
            public long getGalleryViewMaxDuration() {
                return 600000L;
            }

            @Override
            public int getMaxSelectNum() {
                return SSZMediaTemplateAlbumFragment.this.selectionHolder.getMaxSelectNum2();
            }

            @Override
            public String getTemplateId() {
                return SSZMediaTemplateAlbumFragment.this.templateId;
            }

            @Override
            public int getTotalSelectCount() {
                return SSZMediaTemplateAlbumFragment.this.selectionHolder.getSelectedCount();
            }

            @Override
            public void onMediaDeselected(int position, SSZLocalMedia media) {
                SSZMediaTemplateAlbumFragment.this.selectionHolder.toggleSelect(position, media);
            }
        });
        fragments.add(0, this.pickFragment);
        return fragments;
    }

    // Maps the library media type to the album media type code (1 and 2 kept, anything else 3)
    private int toMediaTypeCode(int mediaType) {
        int code = 1;
        if (mediaType != 1) {
            if (mediaType != 2) {
                return 3;
            }
            code = 2;
        }
        return code;
    }

    /**
     * Missing params pass 0, which maps to code 3.
     */
    @Override
    protected int getMediaType() {
        SSZLibraryParams params = this.libraryParams;
        return toMediaTypeCode(params != null ? params.getMediaType() : 0);
    }

    /**
     * Also creates the folder window, so toggleFolderWindow only works once the header exists.
     * Multi mode is on only when extra pages were given.
     */
    @Override
    protected View createHeaderView() {
        MediaTemplateTopBar mediaTemplateTopBar = new MediaTemplateTopBar(getContext());
        this.topBar = mediaTemplateTopBar;
        ArrayList<SSZMediaGalleryFragmentEntity> entities = this.fragmentEntities;
        mediaTemplateTopBar.setMultiMode(entities != null && entities.size() > 0);
        this.topBar.setDefaultTitle(MediaConfigUtil.getHintText(getMediaType()));
        this.topBar.setMediaTemplatePickTopBarEventListener(new MediaTemplateTopBar.MediaTemplateTopBarEventListener() {
            @Override
            public void onMultiClick() {
                SSZMediaTemplateAlbumFragment.this.getViewPager().setCurrentItem(1);
            }

            @Override
            public void onTitleClick() {
                // A title tap on any page other than the gallery first returns to page 0; only a
                // tap on page 0 opens or closes the folder window.
                if (SSZMediaTemplateAlbumFragment.this.getViewPager().getCurrentItem() != 0) {
                    SSZMediaTemplateAlbumFragment.this.getViewPager().setCurrentItem(0);
                    return;
                }
                SSZMediaTemplateAlbumFragment.this.toggleFolderWindow();
            }

            @Override
            public void onClose() {
                SSZMediaTemplateAlbumFragment.this.getTracker().trackTopBarClick(SSZMediaTemplateAlbumFragment.this.getConfig().getJobId(), "close", SSZMediaTemplateAlbumFragment.this.templateId);
                SSZMediaTemplateAlbumFragment.this.getActivity().finish();
            }
        });

        initFolderWindow();
        return this.topBar;
    }

    /**
     * Creates fresh slot lists and fills them from the params. Page tracking fires here only when
     * the integration type is 2, in addition to the call in onCreate.
     */
    @Override
    public void initFragments() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SSZMediaTemplateAlbumActivity) {
            ((SSZMediaTemplateAlbumActivity) activity).addSelectionListener(this);
        }
        if (getConfig().getGeneralConfig().getIntegrationType() == 2) {
            trackPageEvent(false);
        }
        this.selectedMediaList = new ArrayList<>();
        this.templateEntities = new ArrayList<>();
        initTemplateSlots(this.libraryParams);
    }

    @Override
    public void onLoadStart() {
        this.pickFragment.showEmptyState(true);
    }

    @Override
    public void onMediaPageLoaded(String folderName, List<SSZLocalMedia> mediaList) {
        updateAlbumTitleAndList(folderName, mediaList);
    }

    @Override
    public void onFoldersLoaded(List<SSZLocalMediaFolder> folders) {
        updateFolderTitle(folders);
    }

    @Override
    public void onFoldersUpdated(List<SSZLocalMediaFolder> folders) {
        updateFolderTitle(folders);
    }

    @Override
    protected void onMediaPageLoadedAt(String folderName, List<SSZLocalMedia> mediaList, int clickPosition) {
        this.topBar.getAlbumTitleTv().setText(TextViewUtils.getLimitString(folderName, this.titleMaxLength));
        this.pickFragment.showMediaListWithIndex(folderName, mediaList, clickPosition);
    }

    @Override
    public void onMediaLoaded(String folderName, List<SSZLocalMedia> mediaList) {
        updateAlbumTitleAndList(folderName, mediaList);
    }

    @Override
    public void onEmptyResult() {
        this.pickFragment.showErrorState();
    }

    /**
     * Replaces every slot with the activity's list, then rebuilds the entity links, the gallery
     * marks and the bottom bar. firstIndex becomes the slot that the next pick fills. A null list
     * changes nothing.
     */
    @Override
    public void onMediaSelected(ArrayList<SSZLocalMedia> selectedMedia, int firstIndex) {
        if (selectedMedia != null) {
            this.selectedMediaList.clear();
            this.selectedMediaList.addAll(selectedMedia);
            syncTemplateData();
            refreshGallery();
            this.bottomBar.setTemplateResources(this.templateEntities);
            this.currentIndex = firstIndex;
            this.bottomBar.setCurrentPosition(firstIndex);
        }
    }

    /**
     * The visibility flag goes straight into trackPageEvent; the group gallery refresh is skipped
     * while the pick page does not yet exist.
     */
    public void onPageVisibilityChanged(boolean isVisible) {
        trackPageEvent(isVisible);
        MediaPickFragment mediaPickFragment = this.pickFragment;
        if (mediaPickFragment != null) {
            mediaPickFragment.refreshGroupGallery();
        }
    }

    /**
     * Params, templateId, the holder and the extra page list are all set up before super.onCreate
     * runs, so everything that creation step builds can find them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            SSZLibraryParams params = (SSZLibraryParams) arguments.getParcelable("params");
            this.libraryParams = params;
            this.templateId = params.getTemplateId();
        }
        initGallery();
        readArguments();
        super.onCreate(savedInstanceState);
        trackPageEvent(false);
    }

    /**
     * The lists are set to null so that a refresh task still queued finds them missing and
     * returns.
     */
    @Override
    public void onDestroy() {
        List<SSZLocalMedia> mediaList = this.selectedMediaList;
        if (mediaList != null) {
            mediaList.clear();
            this.selectedMediaList = null;
        }
        List<SSZMediaTemplateEntity> entities = this.templateEntities;
        if (entities != null) {
            entities.clear();
            this.templateEntities = null;
        }
        if (this.libraryParams != null) {
            this.libraryParams = null;
        }
        // The holder is released and then dropped; nothing in this class may use it after this
        // point.
        this.selectionHolder.release();
        this.selectionHolder = null;
        detachFromActivity();
        super.onDestroy();
    }

    /**
     * Forwards the loading state to the pick page, which decides whether to show its empty state.
     */
    @Override
    public void setLoading(boolean loading) {
        this.pickFragment.showEmptyIfNeeded(loading);
    }

    /**
     * File checks run in the posted task, on the same thread as the slot updates, and the views
     * are updated afterwards in that task.
     */
    @Override
    protected void refreshMediaData() {
        // The outer task only posts the inner one, and all the slot work below happens in that
        // posted task.
        runInBackground(new Runnable() {
            @Override
            public void run() {
                SSZMediaTemplateAlbumFragment.this.postTask(new Runnable() {
                    @Override
                    public void run() {
                        // Returns when onDestroy has already set the lists to null.
                        if (SSZMediaTemplateAlbumFragment.this.templateEntities == null || SSZMediaTemplateAlbumFragment.this.selectedMediaList == null) {
                            return;
                        }
                        // Clear slots whose files no longer exist on disk
                        for (int i = 0; i < SSZMediaTemplateAlbumFragment.this.templateEntities.size(); i++) {
                            SSZMediaTemplateEntity templateEntity = SSZMediaTemplateAlbumFragment.this.templateEntities.get(i);
                            if (templateEntity != null && templateEntity.getData() != null && !TextUtils.isEmpty(templateEntity.getData().getCoverPath()) && !FileUtils.isFileExists(new File(templateEntity.getData().getCoverPath()))) {
                                SSZMediaTemplateAlbumFragment.this.templateEntities.get(i).getData().setCoverPath("");
                                // currentIndex is redirected only when it was -1, so with all
                                // slots full and the file of slot 2 deleted it becomes 2, while an
                                // existing target such as 0 stays in place.
                                SSZMediaTemplateAlbumFragment.this.currentIndex = SSZMediaTemplateAlbumFragment.this.currentIndex == -1 ? i : SSZMediaTemplateAlbumFragment.this.currentIndex;
                            }
                            SSZLocalMedia media = SSZMediaTemplateAlbumFragment.this.selectedMediaList.get(i);
                            // The slot media is checked separately from the entity data, because
                            // after onMediaSelected or replaceMedia they may be the same object or
                            // different ones.
                            if (media != null && !TextUtils.isEmpty(media.getCoverPath()) && !FileUtils.isFileExists(new File(media.getCoverPath()))) {
                                SSZMediaTemplateAlbumFragment.this.selectedMediaList.get(i).setCoverPath("");
                            }
                        }
                        // Views are refreshed once, after every slot has been checked, so the
                        // bottom bar receives the final entities and current slot.
                        SSZMediaTemplateAlbumFragment.this.refreshGallery();
                        SSZMediaTemplateAlbumFragment.this.bottomBar.setTemplateResources(SSZMediaTemplateAlbumFragment.this.templateEntities);
                        SSZMediaTemplateAlbumFragment.this.bottomBar.setCurrentPosition(SSZMediaTemplateAlbumFragment.this.currentIndex);
                    }
                });
            }
        });
    }

    @Override
    public void initListeners() {
    }
}
