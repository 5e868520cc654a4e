/*
 * Wraps a ListView of gallery albums in an overlay that can be shown, hidden or toggled, and hands
 * a picked album to an AlbumSelectListener before hiding. setupList must run before setData,
 * because setData uses the adapter that setupList creates. A click that reaches the frame itself
 * rather than a list row also hides the overlay.
 */
package com.dalveren.app.ui.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.ui.base.BaseAdapter2;
import com.dalveren.app.ui.base.DataConsumer;

import java.util.List;

public class AlbumListView extends FrameLayout
        implements View.OnClickListener {

    ListView albumList;

    private AlbumAdapter adapter;

    private AlbumSelectListener selectListener;

    public AlbumListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Notifies the listener if one is set, then hides the overlay either way, so a pick always
     * closes it.
     */
    void onAlbumSelected(GalleryAlbumInfo info) {

        if (selectListener != null) {
            selectListener.onAlbumSelected(info);
        }

        hide();

    }

    void setupList() {

        adapter = new AlbumAdapter();
        albumList.setAdapter(adapter);
        // The frame listens to its own clicks, so tapping outside the list rows closes the overlay
        // through onClick.
        this.setOnClickListener(this);

    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void toggle() {
        if (getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        hide();
    }

    public void setAlbumSelectListener(AlbumSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setData(List<GalleryAlbumInfo> albums) {
        adapter.setData(albums);
        adapter.notifyDataSetChanged();
    }

    private static class AlbumAdapter extends BaseAdapter2<GalleryAlbumInfo> {

        @Override
        protected DataConsumer<GalleryAlbumInfo> createItemView(Context context, int viewType) {
            return AlbumItemView_.build(context);
        }

    }

    public interface AlbumSelectListener {
        void onAlbumSelected(GalleryAlbumInfo album);
    }
}
