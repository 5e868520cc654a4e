package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.tools.ToolsConfig;
import com.dalveren.app.manager.image.gallery.ImageGalleryManager;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The video gallery's loader (the gallery graph makes it for VideoGalleryPresenter): the device's
 * videos as albums ({@link ImageGalleryManager}), posted under VIDEO_GALLERY_ALBUM_LOCAL_LOAD.
 */
public class DataEventInteractor extends BaseInteractor {

    public DataEventInteractor(NetworkEventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        eventBus.post("VIDEO_GALLERY_ALBUM_LOCAL_LOAD",
                new ImageGalleryManager(ToolsConfig.application).loadVideoAlbums());
    }

    @Override
    protected String getName() {
        return "DataEventInteractor";
    }
}
