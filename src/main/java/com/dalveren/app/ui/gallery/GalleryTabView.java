/*
 * Hosts the gallery picker as tabs. galleryType decides whether a photo album tab, a video tab or
 * both are built, and which capture and import actions the action bar offers. While nothing is
 * checked, the bar shows those actions. Once any item is checked in either tab, the bar shows a
 * single submit action, which returns the checked paths as file URI strings to the hosting
 * activity and finishes it. While the view is shown, selection events from the UI bus trigger that
 * check again. A selection handed in before the album tab exists is parked and applied when a tab
 * cell is shown.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.uikit.tab.TabAdapter;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.ixtefen.android.uikit.tab.cell.TabHeaderCell;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarItem;
import com.dalveren.app.ui.common.EqualWidthIndicator;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TabTitleView;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.gallery.instagram.InstagramGalleryActivity_;
import com.dalveren.app.ui.gallery.video.VideoGalleryLayout;
import com.dalveren.app.ui.gallery.video.VideoGalleryView;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;

public class GalleryTabView extends MaterialTabView {
    /**
     * actionBar and activity are injected in the constructor and must be set before init runs.
     */
    ActionBarController actionBar;
    Activity activity;
    EventBusRegistration busRegistration;
    /**
     * Starts the photo capture screen for result code 4, passing the same maxCount limit; the
     * source mode is 2 for galleryType 2 and 0 for every other type.
     */
    private ActionBarItem cameraItem = new ActionBarItem("CAMERA", R.drawable.com_ixtefen_shopee_ic_camera) {
        @Override
        public void onClick() {
            int cameraSourceId;
            if (GalleryTabView.this.galleryType == 2) {
                cameraSourceId = 2;
            } else {
                cameraSourceId = 0;
            }
            PhotoProxyActivity_.intent(GalleryTabView.this.getContext()).mode(cameraSourceId).maxCount(GalleryTabView.this.maxCount).fromGallery(true).startForResult(4);
        }
    };
    /**
     * Tracks which action set is on the bar: cameraItem stands for the capture set and submitItem
     * for submit. It is used to skip rebuilding the bar when nothing has changed.
     */
    private ActionBarItem currentItem;
    /**
     * Header titles by tab position: photos at 0, videos at 1.
     */
    private int[] tabTitles = {R.string.sp_label_photos, R.string.sp_label_videos};
    private VideoGalleryView videoView;
    private ActionBarItem videoItem = new ActionBarItem("VIDEO", R.drawable.ic_images_video) {
        @Override
        public void onClick() {
            // A limit of 0 first shows a confirm dialog, and only its positive button goes on to
            // openPhotoProxy.
            if (GalleryTabView.this.maxCount == 0) {
                DialogHelper.showConfirmDialog(GalleryTabView.this.getContext(), 0, R.string.sp_video_gallery_replace_text, R.string.sp_label_cancel, R.string.sp_label_replace, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        GalleryTabView.this.openPhotoProxy();
                    }
                }, false);
            } else {
                GalleryTabView.this.openPhotoProxy();
            }
        }
    };
    private final int galleryType;
    private ActionBarItem instagramItem = new ActionBarItem("CAMERA", R.drawable.com_ixtefen_shopee_ic_instagram) {
        @Override
        public void onClick() {
            // Starts that activity with this view's userId and sessionId, for result code 1837.
            InstagramGalleryActivity_.intent(GalleryTabView.this.getContext()).userId(GalleryTabView.this.userId).sessionId(GalleryTabView.this.sessionId).startForResult(1837);
        }
    };
    private GalleryAlbumView albumView;
    private final int maxCount;
    /**
     * Holds a selection waiting for the album tab to exist; it is cleared once applied.
     */
    private PendingSelection pendingSelection;
    private ActionBarItem submitItem = new ActionBarItem("SUBMIT_PHOTO", R.drawable.com_ixtefen_shopee_ic_done) {
        @Override
        public void onClick() {
            GalleryTabView.this.submitResult();
        }
    };
    private final String sessionId;
    private final int userId;

    private static class PendingSelection {
        /**
         * The items to check in the album view; finishAfter asks for the selection to be submitted
         * right afterwards.
         */
        public ArrayList<GalleryData> items;
        public boolean finishAfter;

        public PendingSelection(ArrayList<GalleryData> items, boolean finishAfter) {
            this.items = items;
            this.finishAfter = finishAfter;
        }
    }

    private class GalleryTabAdapter extends TabAdapter {
        private GalleryTabAdapter() {
        }

        @Override
        public int getCount() {
            // Only type 2 gets both tabs; every other type has one.
            if (GalleryTabView.this.galleryType == 2) {
                return 2;
            }
            return 1;
        }

        @Override
        public TabHeaderCell getHeaderView(Context context, int position) {
            TabTitleView tab = new TabTitleView(context);
            tab.setBackgroundColor(ResourceHelper.getColor(R.color.secondary_dark));
            tab.setDeselectedColor(ResourceHelper.getColor(R.color.white54));
            tab.setTitle(GalleryTabView.this.tabTitles[position]);
            // With a single tab the header is hidden.
            if (getCount() <= 1) {
                tab.setVisibility(View.GONE);
            }
            return tab;
        }

        @Override
        public View getExtraView(Context context) {
            return null;
        }

        @Override
        public TabCell getContentView(Context context, int position) {
            // Types 0 and 3 give an album tab. Type 2 gives the album at position 0 and video at
            // every other position. Any other type, such as 1, gives a video tab. Each build is
            // stored in albumView or videoView so that submitting and counting can read it. For
            // one-tab types, positions other than 0 return null.
            switch (GalleryTabView.this.galleryType) {
                case 0:
                case 3:
                    if (position == 0) {
                        GalleryTabView galleryTabView = GalleryTabView.this;
                        galleryTabView.albumView = InflatedGalleryView.build(context, galleryTabView.userId, GalleryTabView.this.sessionId);
                        return new GalleryTabCell(context, GalleryTabView.this.albumView);
                    }
                    break;
                default:
                    if (position == 0) {
                        GalleryTabView galleryTabView2 = GalleryTabView.this;
                        galleryTabView2.videoView = VideoGalleryLayout.build(context, galleryTabView2.maxCount);
                        return new GalleryTabCell(context, GalleryTabView.this.videoView);
                    }
                    break;
                case 2:
                    if (position == 0) {
                        GalleryTabView galleryTabView3 = GalleryTabView.this;
                        galleryTabView3.albumView = InflatedGalleryView.build(context, galleryTabView3.userId, GalleryTabView.this.sessionId);
                        return new GalleryTabCell(context, GalleryTabView.this.albumView);
                    }
                    GalleryTabView galleryTabView4 = GalleryTabView.this;
                    galleryTabView4.videoView = VideoGalleryLayout.build(context, galleryTabView4.maxCount);
                    return new GalleryTabCell(context, GalleryTabView.this.videoView);
            }
            return null;
        }
    }

    private class GalleryTabCell extends TabCell {
        public GalleryTabCell(Context context, View view) {
            super(context);
            addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onShow() {
            // When any tab becomes visible it retries a parked selection, which covers a
            // selectItems call made before the album tab was built.
            if (GalleryTabView.this.pendingSelection != null) {
                GalleryTabView.this.applyPendingSelection();
            }
        }
    }

    public GalleryTabView(Context context, int galleryType, int userId, int maxCount, String sessionId) {
        super(context);
        this.galleryType = galleryType;
        this.userId = userId;
        this.maxCount = maxCount;
        this.sessionId = sessionId;
        ((GalleryComponent) ((Provider2) context).getComponent()).injectCommonView(this);
        this.busRegistration = EventHandlerFactory.forGalleryTabView(this);
        init();
    }

    private void init() {
        TabAdapter adapter = new GalleryTabAdapter();
        int count = adapter.getCount();
        // A single tab needs no indicator and no shadow offset; more tabs get an indicator split
        // into equal widths.
        if (count <= 1) {
            setShadowOffset(0);
        } else {
            setTabIndicator(new EqualWidthIndicator(count));
        }
        setAdapter(adapter);
        refresh();
        updateActionItems();
    }

    private void showCameraItems() {
        // Type 0 shows the camera action, type 1 the video action, type 2 both, and any other type
        // an empty bar. currentItem is set to cameraItem in every case, so the bar is not rebuilt
        // until the submit action replaces it.
        if (this.currentItem != this.cameraItem) {
            this.actionBar.removeAllActions();
            int i = this.galleryType;
            if (i == 0) {
                this.actionBar.addAction(this.cameraItem);
            } else if (i != 1) {
                if (i == 2) {
                    this.actionBar.addAction(this.videoItem);
                    this.actionBar.addAction(this.cameraItem);
                }
            } else {
                this.actionBar.addAction(this.videoItem);
            }
            this.currentItem = this.cameraItem;
        }
    }

    private void showSubmitItem() {
        if (this.currentItem != this.submitItem) {
            this.actionBar.removeAllActions();
            this.actionBar.addAction(this.submitItem);
            this.currentItem = this.submitItem;
        }
    }

    private void openPhotoProxy() {
        // Opens the picker screen from the gallery for result code 4, the same code the camera
        // action uses; the mode is 3 for galleryType 2 and 1 otherwise.
        PhotoProxyActivity_.intent(getContext()).fromGallery(true).mode(this.galleryType == 2 ? 3 : 1).startForResult(4);
    }

    /**
     * Paths are sent back as file URIs. A tab that was never built adds an empty list, so both
     * extras are always present.
     */
    private void submitResult() {
        Intent result = new Intent();
        ArrayList<String> imageUris = new ArrayList<>();
        GalleryAlbumView galleryAlbumView = this.albumView;
        if (galleryAlbumView != null) {
            for (String path : galleryAlbumView.getSelected()) {
                imageUris.add(Uri.fromFile(new File(path)).toString());
            }
        }
        result.putStringArrayListExtra("imageList", imageUris);
        ArrayList<String> videoUris = new ArrayList<>();
        VideoGalleryView videoGalleryView = this.videoView;
        if (videoGalleryView != null) {
            for (String path2 : videoGalleryView.getSelected()) {
                videoUris.add(Uri.fromFile(new File(path2)).toString());
            }
        }
        result.putStringArrayListExtra("videoList", videoUris);
        // The result is set before finish so the caller receives both URI lists.
        this.activity.setResult(Activity.RESULT_OK, result);
        this.activity.finish();
    }

    void onItemSelected() {
        updateActionItems();
    }

    public void applyPendingSelection() {
        GalleryAlbumView galleryAlbumView = this.albumView;
        // While the album tab does not exist, the selection stays parked for GalleryTabCell.onShow
        // to retry; a gallery without an album tab never applies it.
        if (galleryAlbumView != null) {
            galleryAlbumView.setCheckedItems(this.pendingSelection.items);
            if (this.pendingSelection.finishAfter) {
                this.albumView.finishWithSelection();
            }
            // Cleared only after applying, so a later onShow does not apply the selection twice.
            this.pendingSelection = null;
        }
    }

    public void updateActionItems() {
        GalleryAlbumView galleryAlbumView = this.albumView;
        int checkedCount = 0;
        if (galleryAlbumView != null) {
            // The checked counts of both tabs are summed, and a tab that was not built counts as
            // 0. A total of one or more switches the bar to submit; a total of none brings back
            // the capture actions.
            checkedCount = 0 + galleryAlbumView.getCheckedCount();
        }
        VideoGalleryView videoGalleryView = this.videoView;
        if (videoGalleryView != null) {
            checkedCount += videoGalleryView.getCheckedCount();
        }
        if (checkedCount >= 1) {
            showSubmitItem();
        } else {
            showCameraItems();
        }
    }

    public void selectItems(ArrayList<GalleryData> items, boolean submitDirectly) {
        // The latest call replaces any selection still parked.
        this.pendingSelection = new PendingSelection(items, submitDirectly);
        applyPendingSelection();
    }

    @Override
    public void onShow() {
        super.onShow();
        updateActionItems();
        // The UI bus listener is attached only while the view is shown, so selection events reach
        // updateActionItems only then; onHide detaches it.
        this.busRegistration.registerUI();
    }

    @Override
    public void onHide() {
        super.onHide();
        this.busRegistration.unregisterUI();
    }
}
