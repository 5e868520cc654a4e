package com.dalveren.app.domain.interactor;

import android.provider.MediaStore;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.ToolsConfig;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;

import java.util.List;

/**
 * The video gallery's loader (the gallery graph makes it for VideoGalleryPresenter): the device's
 * videos as albums, as {@link GalleryInteractor} gives the pictures, posted under
 * VIDEO_GALLERY_ALBUM_LOCAL_LOAD.
 */
public class DataEventInteractor extends BaseInteractor {

    public DataEventInteractor(NetworkEventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        List<GalleryAlbumInfo> albums = GalleryInteractor.loadAlbums(ToolsConfig.application.getContentResolver(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ResourceHelper.getString(R.string.sp_label_videos),
                true);
        eventBus.post("VIDEO_GALLERY_ALBUM_LOCAL_LOAD", albums);
    }

    @Override
    protected String getName() {
        return "DataEventInteractor";
    }
}
