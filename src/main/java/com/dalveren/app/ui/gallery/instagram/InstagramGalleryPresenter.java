/*
 * Drives the Instagram gallery view. initWithLimit stores the selection cap, then either starts a
 * fetch through the interactor when the client is connected or begins the client's connect flow.
 * Fetched results come back through the event-bus registration, which calls showImages to build
 * gallery items for the view. Selection is kept in a map from path to boolean: restoreSelection
 * rebuilds it, onItemChecked updates it under the cap, and isPathAllowed, countSelected and
 * getSelectedPaths read it. onInit registers the bus registration and onDestroy unregisters it.
 */
package com.dalveren.app.ui.gallery.instagram;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.domain.interactor.InstagramInteractor;
import com.dalveren.app.instagram.InstagramAuthResult;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.gallery.GalleryAdapter;
import com.dalveren.app.ui.gallery.GalleryData;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;
import com.dalveren.social.instagram.InstagramClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InstagramGalleryPresenter extends BasePresenter2<InstagramGalleryBaseView>
        implements GalleryAdapter.SelectionFilter {

    private List<GalleryItemInfo> images = new ArrayList<>();
    private EventBusRegistration busListener;
    private final InstagramInteractor interactor;
    /**
     * A path that is unchecked keeps its key with the value false, so readers must test the value
     * and not just whether the key is present.
     */
    private HashMap<String, Boolean> selectedStates;
    /**
     * Stays 0 until initWithLimit runs, and while it is 0 every attempt to check an item is
     * rejected.
     */
    private int maxSelection;

    private final InstagramClient instagramClient;

    public InstagramGalleryPresenter(NetworkEventBus bus,
                                     InstagramClient instagramClient,
                                     InstagramInteractor interactor) {
        this.interactor = interactor;
        this.instagramClient = instagramClient;
        selectedStates = new HashMap<>();
        // Created here and bound to this presenter, but it receives nothing until onInit registers
        // it.
        busListener = EventHandlerFactory.forInstagramGalleryPresenter(this);
    }

    private void requestImages() {
        interactor.fetch();
    }

    /**
     * A null list marks the view as not loaded, leaves images empty and skips setImages. When two
     * results share a token, uriMapping keeps only the last one, but both still appear in images.
     */
    void showImages(List<InstagramAuthResult> imageList) {
        if (imageList == null) {
            view.setLoaded(false);
        } else {
            view.hideProgress();
        }
        images = new ArrayList<>();
        HashMap<String, InstagramAuthResult> uriMapping = new HashMap<>();
        if (imageList != null) {
            for (InstagramAuthResult img : imageList) {
                // The token is used both as the mapping key and as the gallery item's path.
                uriMapping.put(img.getToken(), img);
                images.add(
                        GalleryItemInfo.newGalleryImage(
                                img.getToken(), img.getStatusCode(), img.getRetryCount(), 0L));
            }
            view.setImages(images, uriMapping, imageList);
        }
    }

    /**
     * Replaces the whole selection map with the given data, then clears and redraws the view so
     * the checkmarks match the map.
     */
    public void restoreSelection(ArrayList<GalleryData> datas) {
        selectedStates.clear();
        for (GalleryData data : datas) {
            selectedStates.put(data.path, data.selected);
        }
        view.clearSelection();
        view.refreshImages(images);
    }

    @Override
    public boolean isPathAllowed(String path) {
        if (selectedStates.containsKey(path)) {
            return selectedStates.get(path);
        }
        return false;
    }

    @Override
    public boolean onItemChecked(GalleryItemInfo galleryItemInfo, boolean checked) {
        // The new count is worked out before the map changes. For example, with maxSelection 3 and
        // 3 items selected, checking a fourth gives 4 > 3, so a toast is shown, the map is left as
        // it was and false is returned. Unchecking is always accepted.
        int countSelected;
        if (checked) {
            countSelected = countSelected() + 1;
        } else {
            countSelected = countSelected() - 1;
        }
        if (countSelected > maxSelection && checked) {
            view.showToast(ResourceHelper.getString(R.string.sp_maximum_images_reached));
            return false;
        }
        selectedStates.put(galleryItemInfo.getPath(), checked);
        view.updateSelectedCount(countSelected);
        view.updateDoneButton(countSelected);
        return true;
    }

    @Override
    public void onDestroy() {
        busListener.unregister();
    }

    @Override
    public void onInit() {
        busListener.register();
    }

    public void initWithLimit(int maxSelection) {
        this.maxSelection = maxSelection;
        // When the client is not connected, no fetch starts here and the progress indicator is not
        // shown.
        if (instagramClient.authManager().isConnected()) {
            view.showProgress();
            requestImages();
        } else {
            instagramClient.authManager().connect(view.getContext());
        }
    }

    public int countSelected() {
        int count = 0;
        for (Boolean chosen : selectedStates.values()) {
            if (chosen) {
                count++;
            }
        }
        return count;
    }

    /**
     * The paths come back in HashMap iteration order, not in the order they were selected.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> res = new ArrayList<>();
        for (String path : selectedStates.keySet()) {
            if (selectedStates.get(path)) {
                res.add(path);
            }
        }
        return res;
    }

    public void stopFetch() {
        interactor.cancel();
    }
}
