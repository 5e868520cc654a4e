/*
 * Hosts the video picker UI, made up of an album list, a three-column item grid, a counter and an
 * empty label. It relays user actions to VideoGalleryPresenter and offers the methods the
 * presenter calls back. initViews may run only after both the injected fields and the bound view
 * fields are set. maxCount is the selection limit shown in the counter and passed to the
 * presenter.
 */
package com.dalveren.app.ui.gallery.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.gallery.AlbumListView;
import com.dalveren.app.ui.gallery.GalleryAdapter;
import com.dalveren.app.ui.gallery.GalleryComponent;
import com.dalveren.app.ui.gallery.GalleryData;
import com.dalveren.app.ui.gallery.GridSpacingItemDecoration;
import com.dalveren.app.ui.video.VideoViewerActivity_;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

import java.util.List;

/**
 * Injected fields are set by VideoGalleryViewInjector during component.injectVideoView. View fields are set
 * by the VideoGalleryLayout subclass once the layout is inflated.
 */
public class VideoGalleryView extends FrameLayout implements GalleryAdapter.ItemClickListener {

    ActionBarController actionBar;
    RecyclerView recyclerView;
    PresenterScope viewHelper;
    AlbumListView albumList;
    TextView counterLabel;

    Activity activity;

    GalleryAdapter adapter;
    TextView emptyLabel;

    Navigator settingsHelper;

    UserInfo userInfo;

    VideoGalleryPresenter presenter;
    EventBusHelper sessionHelper;

    private int maxCount;

    TextView filterLabel;


    public VideoGalleryView(Context context, int maxCount) {
        super(context);

        this.maxCount = maxCount;
        // The context must implement Provider2<GalleryComponent>; any other context throws
        // ClassCastException. Injection happens here so the presenter and helpers are set before
        // the subclass binds views and calls initViews.
        GalleryComponent component = ((Provider2<GalleryComponent>) context).get2();
        component.injectVideoView(this);

        setBackgroundColor(Color.parseColor("#161719"));
    }

    @Override
    public void onItemClick(List list, int position, GalleryData gd) {
        // The item is read from the adapter by position; the list and GalleryData arguments are
        // not used.
        VideoViewerActivity_.builder(getContext()).videoUrl(adapter.getItem(position).getPath()).start();
    }

    void refreshAlbums() {
        albumList.toggle();
    }

    void initViews() {
        // The presenter is added to the scope and attached before the adapter and album list
        // receive it as their filter and listener, so its callbacks find a view.
        viewHelper.add(presenter);
        presenter.attach(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(SpacingConstants.DEFAULT_SPACING));

        adapter = new GalleryAdapter(false, "");
        adapter.setItemClickListener(this);
        adapter.setHasStableIds(true);
        adapter.setSelectionFilter(presenter);
        recyclerView.setAdapter(adapter);

        // The presenter gets the same limit that the counter displays.
        presenter.setMaxSelectable(maxCount);
        albumList.setAlbumSelectListener(presenter);
        emptyLabel.setText(ResourceHelper.getString(R.string.sp_label_no_videos));

        // The counter starts at zero over the limit, for example 0/5.
        updateCounter(0);
    }

    public void setAlbums(List<GalleryAlbumInfo> albums) {
        albumList.setData(albums);
    }

    public void addItems(List<GalleryItemInfo> items) {
        // An empty list leaves the previous items and the empty label as they are.
        if (!items.isEmpty()) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            emptyLabel.setVisibility(GONE);
        }
    }

    public int getCheckedCount() {
        return presenter.countSelected();
    }

    public List<String> getSelected() {
        return presenter.getSelectedPaths();
    }

    public void showToast(String msg) {
        ToastManager.getInstance().showToast(msg);
    }

    public void showReplaceDialog(final GalleryItemInfo info) {
        DialogHelper.showConfirmDialog(getContext(),
                0,
                R.string.sp_video_gallery_replace_text,
                R.string.sp_label_cancel,
                R.string.sp_label_replace,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        // Confirming lowers the limit to 1 for both the counter and the presenter,
                        // so the chosen item takes the single slot and later counter updates read
                        // n/1.
                        maxCount = 1;
                        presenter.selectReplacingItem(info, maxCount);
                    }
                }, false);
    }

    public void clearCache(int selectedCount) {
        // The count argument is ignored; only a selectionChanged event is posted.
        sessionHelper.getEvents().selectionChanged.post();
    }

    public void updateCounter(int currentCount) {
        // Produces text such as 2/5 from the given count and the current limit.
        counterLabel.setText(String.valueOf(currentCount) + "/" + maxCount);
    }

    public void setSelectedAlbum(String name) {
        filterLabel.setText(name);
    }
}
