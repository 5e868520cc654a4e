package com.dalveren.app.ui.gallery;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.ui.base.DataConsumer;

/** A row of the album picker: the album's name and how many pictures and videos it holds. */
public class AlbumItemView extends FrameLayout implements DataConsumer<GalleryAlbumInfo> {

    /** Bound by {@link AlbumItemView_}. */
    TextView nameView;
    TextView countView;

    public AlbumItemView(Context context) {
        super(context);
    }

    @Override
    public void accept(GalleryAlbumInfo album) {
        nameView.setText(album.getName());
        countView.setText(String.valueOf(album.getImageList() == null ? 0 : album.getImageList().size()));
    }
}
