/*
 * Holds the photo picker's state: the loaded albums, the id of the album on screen, and a map from
 * file path to a selected flag. setMaxCount or restoreState starts album loading through the
 * interactor, and loading finishes in onAlbumsLoaded, which reselects the remembered album.
 * Selection changes go through onItemChecked, which enforces maxCount. The map survives recreation
 * through saveState and restoreState under the keys "map" and "album". The bus registration is
 * attached in onInit and detached in onDestroy.
 */
package com.dalveren.app.ui.gallery;

import android.os.Bundle;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.domain.interactor.GalleryInteractor;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryPresenter2 extends BasePresenter2<GalleryAlbumView> implements AlbumListView.AlbumSelectListener, GalleryAdapter.SelectionFilter {
    private List<GalleryAlbumInfo> albums;
    /**
     * Holds -1 until an album is selected or restored.
     */
    private long albumId;
    private EventBusRegistration busRegistration;
    private GalleryInteractor galleryInteractor;
    private int maxCount;
    /**
     * An entry can be false after an uncheck; every reader counts only true values.
     */
    private HashMap<String, Boolean> selectedItems;

    public GalleryPresenter2(NetworkEventBus eventBus, GalleryInteractor interactor) {
        this.albumId = -1;
        this.galleryInteractor = interactor;
        this.selectedItems = new HashMap<>();
        this.albums = new ArrayList();
        this.busRegistration = EventHandlerFactory.forGalleryPresenter2(this);
    }

    void onAlbumsLoaded(List<GalleryAlbumInfo> loadedAlbums) {
        this.albums = loadedAlbums;
        // Reselecting the remembered album pushes its name and items to the view before the album
        // list itself is set.
        for (GalleryAlbumInfo album : loadedAlbums) {
            if (album.getId() == this.albumId) {
                onAlbumSelected(album);
            }
        }
        this.view.setAlbums(this.albums);
    }

    public void restoreState(Bundle bundle) {
        // The view must already be attached, because refreshCounter is called on it. The album
        // itself is reselected later, when the reload started here finishes.
        this.selectedItems = (HashMap) bundle.getSerializable("map");
        this.albumId = bundle.getLong("album");
        this.view.refreshCounter();
        this.galleryInteractor.execute();
    }

    public void setCheckedItems(List<GalleryData> selected) {
        this.selectedItems.clear();
        // A null list just clears the selection.
        if (selected != null) {
            for (GalleryData data : selected) {
                this.selectedItems.put(data.path, data.selected);
            }
        }
        this.view.refreshCounter();
        // Pushes the current album's items to the view again after the selection changes.
        for (GalleryAlbumInfo album : this.albums) {
            if (album.getId() == this.albumId) {
                onAlbumSelected(album);
            }
        }
    }

    public void onAlbumSelected(GalleryAlbumInfo album) {
        this.albumId = album.getId();
        this.view.setSelectedAlbum(album.getName());
        this.view.setItems(album.getImageList());
    }

    @Override
    public boolean isPathAllowed(String path) {
        // Unknown paths and paths unchecked earlier both give false.
        if (this.selectedItems.containsKey(path)) {
            return this.selectedItems.get(path).booleanValue();
        }
        return false;
    }

    public boolean onItemChecked(GalleryItemInfo item, boolean isChecked) {
        // The count after the change is computed from the map before the map is updated. With
        // maxCount 3 and three items selected, checking gives 4 > 3, so a toast is shown, false is
        // returned and the map is left as it was. Unchecking is never refused. While maxCount is
        // still 0, every check is refused.
        int indicatorCount = (isChecked ? 1 : -1) + getSelectedCount();
        if (indicatorCount > this.maxCount && isChecked) {
            this.view.showToast(ResourceHelper.getString(R.string.sp_maximum_images_reached));
            return false;
        }
        this.selectedItems.put(item.getPath(), Boolean.valueOf(isChecked));
        this.view.updateCounter(indicatorCount);
        this.view.updateActionBar(indicatorCount);
        return true;
    }

    public void onDestroy() {
        this.busRegistration.unregister();
    }

    public void onInit() {
        this.busRegistration.register();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Setting the limit also starts loading the albums.
        this.galleryInteractor.execute();
    }

    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", this.selectedItems);
        bundle.putLong("album", this.albumId);
        return bundle;
    }

    public int getSelectedCount() {
        int count = 0;
        for (Boolean value : this.selectedItems.values()) {
            if (value.booleanValue()) {
                count++;
            }
        }
        return count;
    }

    public List<GalleryData> getSelectedData() {
        List<GalleryData> selected = new ArrayList<>();
        // The order follows the HashMap, not the order in which items were checked.
        for (String key : this.selectedItems.keySet()) {
            if (this.selectedItems.get(key).booleanValue()) {
                selected.add(new GalleryData(key, true, Integer.MAX_VALUE, Integer.MAX_VALUE));
            }
        }
        return selected;
    }

    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> selected = new ArrayList<>();
        for (String key : this.selectedItems.keySet()) {
            if (this.selectedItems.get(key).booleanValue()) {
                selected.add(key);
            }
        }
        return selected;
    }

    public long getAlbumId() {
        return this.albumId;
    }
}
