/*
 * Keeps the selection state of the video picker and decides whether each check or uncheck is
 * accepted. Album lists arrive through onAlbumsLoaded and album picks through onAlbumSelected, and
 * both push items to the attached view. onItemChecked checks the duration and the limit set by
 * setMaxSelectable, records the path and updates the view's counter. busHelper is registered in
 * onInit and unregistered in onDestroy, so its subscriptions are live only between those calls.
 */
package com.dalveren.app.ui.gallery.video;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.domain.interactor.DataEventInteractor;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.gallery.AlbumListView;
import com.dalveren.app.ui.gallery.GalleryAdapter;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoGalleryPresenter extends BasePresenter2<VideoGalleryView> implements AlbumListView.AlbumSelectListener, GalleryAdapter.SelectionFilter {

    /**
     * Items whose getVideoTime is below this value are refused, so 3000 is rejected and 3001 is
     * accepted.
     */
    private static final int MINIMUM_VIDEO_DURATION = 3001;

    private long selectedAlbumId = -1;
    /**
     * Maps a path to its checked state. Unchecking stores false instead of removing the key, so
     * only true values count as selected.
     */
    private HashMap<String, Boolean> selectedItems;
    private List<GalleryAlbumInfo> albums;
    private int maxSelectable;
    private DataEventInteractor interactor;

    private EventBusRegistration busHelper;

    public VideoGalleryPresenter(NetworkEventBus networkBus, DataEventInteractor interactor) {
        this.interactor = interactor;
        selectedItems = new HashMap<>();
        albums = new ArrayList<>();

        busHelper = EventHandlerFactory.forVideoGalleryPresenter(this);
    }

    @Override
    public void onDestroy() {
        busHelper.unregister();
    }

    @Override
    public void onInit() {
        busHelper.register();
    }

    @Override
    public void onAlbumSelected(GalleryAlbumInfo info) {
        selectedAlbumId = info.getId();
        view.setSelectedAlbum(info.getName());
        view.addItems(info.getImageList());
    }

    @Override
    public boolean isPathAllowed(String path) {
        // Paths that were never checked are absent from the map and report false.
        if (selectedItems.containsKey(path))
            return selectedItems.get(path);
        return false;
    }

    @Override
    public boolean onItemChecked(GalleryItemInfo item, boolean value) {
        // The count would have been...
        int projectedCount = countSelected() + (value ? 1 : -1);

        if (item.getVideoTime() < MINIMUM_VIDEO_DURATION) {
            // Videos shorter than the minimum duration cannot be selected
            view.showToast(ResourceHelper.getString(R.string.sp_minimum_video_duration_error));
            return false;
        }


        // A limit of zero sends a check to the replace dialog instead of the limit toast.
        if (maxSelectable == 0 && value) {
            // No free slot left: offer to replace instead
            view.showReplaceDialog(item);
            return false;
        }

        if (projectedCount > maxSelectable && value) {
            // Item is checked. We cannot allow the user to do that
            view.showToast(ResourceHelper.getString(R.string.sp_maximum_images_reached));

            return false;
        }

        selectedItems.put(item.getPath(), value);
        view.clearCache(projectedCount);
        view.updateCounter(projectedCount);

        return true;
    }

    public void setMaxSelectable(int maxCount) {
        this.maxSelectable = maxCount;
        interactor.execute();
    }

    public int countSelected() {
        int count = 0;
        for (boolean b: selectedItems.values()) {
            if (b)
                count++;
        }
        return count;
    }

    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> selected = new ArrayList<>();

        for (String p: selectedItems.keySet()) {
            if (selectedItems.get(p))
                selected.add(p);
        }

        return selected;
    }

    void onAlbumsLoaded(List<GalleryAlbumInfo> albums) {
        this.albums = albums;
        // Re-applies the album picked earlier so its item grid is filled from the new data; until
        // a pick is made, selectedAlbumId is -1.
        for (GalleryAlbumInfo item: albums) {
            if (item.getId() == selectedAlbumId) {
                onAlbumSelected(item);
            }
        }
        view.setAlbums(albums);
    }

    /**
     * Used after the replace dialog is confirmed. The limit is set first so that onItemChecked
     * measures against it, and the adapter is redrawn whether or not the check was accepted.
     */
    public void selectReplacingItem(GalleryItemInfo item, int maxCount) {
        this.maxSelectable = maxCount;
        onItemChecked(item, true);
        view.adapter.notifyDataSetChanged();
    }

}
