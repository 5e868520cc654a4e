/*
 * Shows gallery images full screen in a swipeable browser. When more than one image may be picked,
 * each page gets a checkbox and a counter; when exactly one may be picked, a done button is shown
 * instead. The presenter, attached in setupView, loads the album and calls back into setImageList
 * or restoreSelection, which rebuild or reuse galleryItems and reload the browser. submitSelection
 * returns the current image to the calling activity: an existing local file right away, a remote
 * one only after SaveImageTask saves it to a file named from HashUtils.md5String of its URL.
 * selectedCount survives saved instance state; galleryItems does not.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.uikit.image.browser.BaseImageBrowserAdapter;
import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.helper.HashUtils;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.manager.ImageProcessor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.ImageLoadUtil;
import com.dalveren.app.util.ImageLoaderUtil;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.MessageUtils;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.UiUtils;
import com.dalveren.co.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.target.Target2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Dedicated class to handle browser view, used for Gallery browser
 */
public class GalleryBrowserView extends FrameLayout {
    GImageBrowserView browserView;
    ImageButton doneButton;
    PresenterScope browserHelper;
    LoadingOverlay loadingDialog;
    GalleryPresenter presenter;
    UserInfo userInfo;
    Activity activity;
    /**
     * Long-press menu entries for every image page, filled once from resources when the class
     * loads.
     */
    private static CharSequence[] menuItems = new CharSequence[1];

    private List<GalleryData> galleryItems;
    /**
     * A value of 1 means single pick, with the done button shown and no checkboxes; any other
     * value shows checkboxes and caps the picks at this many.
     */
    private final int maxSelectable;
    private final long albumId;
    private GalleryData initialItem;

    /**
     * Starts from the count the caller passed in, is changed only by the page checkboxes and is
     * restored from saved state.
     */
    private int selectedCount = 0;

    private final String filterKeyword;

    static {
        menuItems[0] = ResourceHelper.getString(R.string.sp_saved_to_photo);
    }

    public GalleryBrowserView(Context context, List<GalleryData> images, long albumId, int maxSelectable, GalleryData selectedItem, int currentSelected, String filterKeyword) {
        super(context);
        GalleryComponent component = ((Provider2<GalleryComponent>)context).get2();
        component.injectGalleryItem(this);
        this.galleryItems = MessageUtils.copyList(images);
        this.maxSelectable = maxSelectable;
        this.albumId = albumId;
        this.initialItem = selectedItem;
        this.selectedCount = currentSelected;
        this.filterKeyword = filterKeyword;
    }


    void goBack() {
        activity.onBackPressed();
    }

    /**
     * Builds a new list of only the items whose selected flag is set, in browser order; this is
     * what goes back to the caller.
     */
    public ArrayList<GalleryData> getImageList() {
        ArrayList<GalleryData> imageList = new ArrayList<>();
        for (GalleryData galleryData : this.galleryItems) {
            if (galleryData.selected) {
                imageList.add(galleryData);
            }
        }
        return imageList;
    }

    void submitSelection() {
        // With nothing loaded there is no current page to return, so a toast is shown and the
        // activity stays open.
        if (ListUtils.isNullOrEmpty(galleryItems)) {
            ToastManager.getInstance().showResourceToast(R.string.sp_unable_to_load_image);
            return;
        }
        GalleryData current = this.galleryItems.get(browserView.getSelectedIndex());
        // If the image is local path, then return the local path
        if (new File(current.path).exists()) {
            Intent intent = new Intent();
            // The current page is forced to selected before the list is built, so it is returned
            // even if its box was never ticked; index records its position.
            galleryItems.get(browserView.getSelectedIndex()).selected = true;
            intent.putParcelableArrayListExtra("imageList", this.getImageList());
            intent.putExtra("submit", true);
            intent.putExtra("index", browserView.getSelectedIndex());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        // If the image is network path, then save the result first and return the new path
        } else {
            // Only a leading slash marks a path as local here; any other string is treated as a
            // URL.
            if (current.path.startsWith("/")) {
                // A local path that does not exist cannot be loaded, so directly return failure
                ToastManager.getInstance().showResourceToast(R.string.sp_unable_to_load_image);
            } else {
                // Download here
                new SaveImageTask().execute(current.path);
            }
        }



    }

    void setupView() {
        browserHelper.addPresenter(presenter);
        presenter.attach(this);
        browserView.setBackgroundColor(Color.BLACK);
        browserView.setAdapter(new BrowserAdapter());

        // The done button appears only in single-pick mode, where pages have no checkbox; for
        // example, maxSelectable 3 hides the button and shows checkboxes instead.
        int visibility = View.GONE;
        if (maxSelectable == 1) {
            visibility = View.VISIBLE;
        }
        doneButton.setVisibility(visibility);
        // This must come after attach, because the presenter calls back into this view while
        // selecting the album.
        presenter.selectAlbum(albumId);
    }

    /**
     * Reloads the browser with the current items and jumps to the initial item if it is still in
     * the list; the lookup relies on GalleryData equality.
     */
    public void restoreSelection() {
        browserView.reload();
        if (this.initialItem != null && this.galleryItems.indexOf(this.initialItem) != -1) {
            browserView.setSelectedIndex(this.galleryItems.indexOf(this.initialItem));
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle written by onSaveInstanceState carries the count, and its wrapped
        // superState is unpacked so the parent class gets its own state back.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            selectedCount = bundle.getInt("selectedCount");
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable p = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", p);
        bundle.putInt("selectedCount", selectedCount);
        return bundle;
    }

    /**
     * Rebuilds the items from the loaded album and keeps an item selected only if an existing item
     * with the same path was selected. For example, if a.jpg was ticked before the reload it stays
     * ticked, while new paths start unselected. Items that fail isSelectable for the keyword are
     * flagged.
     */
    public void setImageList(List<GalleryItemInfo> albums) {
        List<GalleryData> candidates = new ArrayList<>();
        for (GalleryItemInfo item : albums) {
            boolean isSelected = false;
            for (GalleryData data : galleryItems) {
                if (data.path.equals(item.getPath()) && data.selected) {
                    isSelected = true;
                }
            }
            candidates.add(GalleryData.from(item, isSelected, !MessageUtils.isSelectable(item, filterKeyword)));
        }
        this.galleryItems = MessageUtils.copyList(candidates);
        browserView.reload();
        if (this.initialItem != null && this.galleryItems.indexOf(this.initialItem) != -1) {
            browserView.setSelectedIndex(this.galleryItems.indexOf(this.initialItem));
        }
    }

    private class BrowserAdapter extends BaseImageBrowserAdapter<GalleryData> {
        @Override
        public void onPageRecycled(View view, View overlayView, int pageNum) {
            super.onPageRecycled(view, overlayView, pageNum);
            // The page's tag is read as its image load target and that request is cleared, then
            // the tag is reset, so the recycled page drops its pending load.
            Target2 target = (Target2) view.getTag();
            if (target != null) {
                ImageLoaderUtil.INSTANCE.getShopeeImageLoader2().with(getContext()).clear(target);
            }
            view.setTag("");
        }

        @Override
        public List<GalleryData> fetchItems() {
            // Returns the live field, so after setImageList the browser sees the new list on
            // reload.
            return galleryItems;
        }

        @Override
        public View createItemOverlay(Context context, final GalleryData item, int posiiton) {
            FrameLayout overlay = (FrameLayout) inflate(context, R.layout.gallery_browser_overlay_layout, null);
            final CheckBox checkBox = (CheckBox)overlay.findViewById(R.id.checkbox);
            final TextView label = (TextView)overlay.findViewById(R.id.label_view);
            if (maxSelectable != 1) {
                label.setVisibility(View.VISIBLE);
                updateCounter(label);
            } else {
                label.setVisibility(View.GONE);
            }
            if (maxSelectable == 1) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                final boolean checked = item.selected;
                checkBox.setChecked(checked);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The count moves first and is checked afterwards. For example, with
                        // maxSelectable 3 and 3 already picked, ticking a fourth makes the count
                        // 4, which is over the limit, so the tick is undone and the count returns
                        // to 3.
                        if (isChecked) {
                            selectedCount++;
                        } else {
                            selectedCount--;
                        }
                        // item.selected still holds the state from before this change, so an item
                        // that was already selected is never rolled back by the limit.
                        if (selectedCount > maxSelectable && !item.selected) {
                            ToastManager.getInstance().showResourceToast(R.string.sp_gallery_max_reached);
                            // Detaching the listener keeps setChecked(false) from running this
                            // method again and moving the count a second time.
                            checkBox.setOnCheckedChangeListener(null);
                            checkBox.setChecked(false);
                            checkBox.setOnCheckedChangeListener(this);
                            selectedCount--;
                        } else {
                            updateCounter(label);
                            item.selected = isChecked;
                        }
                    }
                });

            }
            return overlay;
        }

        /**
         * Shows the count as (picked/limit), for example (2/5).
         */
        private void updateCounter(TextView textView) {
            textView.setText("(" + selectedCount + "/" + maxSelectable + ")");
        }

        @Override
        public void bindImage(GTouchImageLoadingView overlay, GalleryData item, int posiiton) {
            ImageLoadUtil.loadImage(getContext(), overlay,
                    item.path);
            // Every page's image gets the long-press menu built from menuItems.
            UiUtils.setupLongClickMenu(overlay.getActualImageView(), getContext(), menuItems);
        }
    }

    /**
     * Downloads the given URLs off the main thread and saves each one to a file, with the loading
     * overlay shown from start to finish.
     */
    private class SaveImageTask extends AsyncTask<String, Void, List<String>> {
        @Override
        protected List<String> doInBackground(String... url) {
            List<String> paths = new ArrayList<>();
            for (String link: url){
                // The file name comes from the hash of the URL, so a URL already saved once is
                // reused without downloading it again.
                final String path = BBPathManager.getInstance().getFilePath(HashUtils.md5String(link));
                if (new File(path).exists()){
                    paths.add(path);
                } else {
                    final RequestBuilder<Bitmap> loader;
                    try {
                        loader = ImageLoaderUtil.INSTANCE.getShopeeImageLoader2().with(getContext()).asBitmap();
                        loader.loadString(link);
                        loader.dontAnimate(true);
                        final Bitmap result = loader.getResult();
                        FileOutputStream out = null;
                        try {
                            // A path is added only after its bytes are written, so a failed load
                            // or write leaves it out of the result and is only logged.
                            byte[] resouce = ImageProcessor.getInstance().compressToBytes(result, 100);
                            out = new FileOutputStream(new File(path));
                            out.write(resouce);
                            paths.add(path);
                        } catch (Exception e) {
                            com.ixtefen.android.appkit.logging.Logger2.d(e);
                        } finally {
                            try {
                                if (out != null) {
                                    out.close();
                                }
                            } catch (IOException e) {
                                com.ixtefen.android.appkit.logging.Logger2.d(e);
                            }
                        }
                    } catch (Exception e) {
                        com.ixtefen.android.appkit.logging.Logger2.d(e);
                    }
                }
            }
            return paths;
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected void onPostExecute(List<String> paths) {
            loadingDialog.hide();
            // The download may have failed, leaving no saved file
            if (paths.isEmpty()) {
                ToastManager.getInstance().showResourceToast(R.string.sp_unable_to_load_image);
                return;
            }
            Intent intent = new Intent();
            // The first saved path replaces the remote URL on the current page, and the page is
            // marked selected so the returned list includes it with its local file.
            galleryItems.get(browserView.getSelectedIndex()).selected = true;
            galleryItems.get(browserView.getSelectedIndex()).path = paths.get(0);
            intent.putParcelableArrayListExtra("imageList", GalleryBrowserView.this.getImageList());
            intent.putExtra("submit", true);
            intent.putExtra("index", browserView.getSelectedIndex());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
