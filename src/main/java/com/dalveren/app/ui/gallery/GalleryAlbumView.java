/*
 * Shows a photo grid, an album picker and a selection counter, and turns the user's picks into an
 * activity result. After construction, the component from the context injects the fields. Once the
 * child views are bound, setupViews must run: it registers and attaches the selection presenter,
 * builds the adapter and draws the counter. The presenter is the shared selection state. It feeds
 * the adapter's filter, the album list's listener, the counter and the browser intents. It also
 * survives recreation through onSaveInstanceState and onRestoreInstanceState.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.MessageUtils;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryAlbumView extends FrameLayout implements GalleryAdapter.ItemClickListener {

    Navigator prefs;

    Activity activity;

    ActionBarController actionBar;

    GalleryPresenter2 selection;

    PresenterScope appSession;

    EventBusHelper screenHolder;

    UserInfo userInfo;

    RecyclerView recyclerView;

    TextView albumFilter;

    AlbumListView albumList;

    TextView albumCounter;

    TextView emptyView;

    private final int maxCount;
    private final String sessionId;

    private GalleryAdapter adapter;

    /**
     * maxCount is the selection limit, and a value of 1 switches to single-select mode. The
     * context must implement Provider2, and its get() must return a GalleryComponent, or the casts
     * throw ClassCastException.
     */
    public GalleryAlbumView(Context context, int maxCount, String sessionId) {
        super(context);
        this.maxCount = maxCount;
        this.sessionId = sessionId;

        // A view needs an id for the framework to call onSaveInstanceState and
        // onRestoreInstanceState on it.
        this.setId(R.id.view);

        ((GalleryComponent) ((Provider2) context).get())
                .injectLoginView(this);

        this.setBackgroundColor(Color.parseColor("#161719"));
    }

    @Override
    public void onItemClick(List<GalleryData> dataList, int position, GalleryData item) {
        // Disabled items show the message only when MessageUtils returns a non-empty one;
        // otherwise nothing happens.
        if (item.isDisabled()) {
            // Items that cannot be opened only show a message
            String unavailableMessage = MessageUtils.getUnavailableMessage(sessionId);
            if (!TextUtils.isEmpty(unavailableMessage)) {
                ToastManager.getInstance().showToast(unavailableMessage);
            }
        } else {
            // Opens the browser on the whole tapped list, starting at the tapped item. The list is
            // copied into an ArrayList so it can go into the intent builder.
            GalleryBrowserActivity_.intent(getContext())
                    .items(new ArrayList<>(dataList))
                    .selectionState(selection.getAlbumId())
                    .maxCount(maxCount)
                    .checkedCount(selection.getSelectedCount())
                    .currentItem(item)
                    .sessionId(sessionId)
                    .startForResult(10092);
        }

    }

    void toggleAlbumList() {
        albumList.toggle();
    }

    void openBrowser() {
        // Does nothing while no path is selected, so the browser only shows the current selection.
        if(selection.getSelectedPaths().size()>0) {
            GalleryBrowserActivity_.intent(getContext())
                    .items(new ArrayList<>(selection.getSelectedData()))
                    .maxCount(maxCount)
                    .checkedCount(selection.getSelectedCount())
                    .sessionId(sessionId)
                    .startForResult(10092);
        }
    }

    /**
     * Must run before setItems, because the adapter stays null until it is created here.
     */
    void setupViews() {
        appSession.register(selection);
        selection.attach(this);
        
        // With maxCount 1 the adapter works in single mode and the counter is hidden, since "0/1"
        // adds nothing.
        boolean singleSelect = maxCount == 1;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(com.ixtefen.android.appkit.tools.helper.SpacingConstants.MARGIN));
        adapter = new GalleryAdapter(singleSelect, sessionId);
        adapter.setItemClickListener(this);
        // Stable ids let the RecyclerView keep item views matched across notifyDataSetChanged.
        adapter.setHasStableIds(true);
        adapter.setSelectionFilter(selection);
        recyclerView.setAdapter(adapter);

        selection.setMaxCount(maxCount);

        albumList.setAlbumSelectListener(selection);

        // The counter is only shown when more than one item can be picked
        if (singleSelect) {
            albumCounter.setVisibility(GONE);
        }
        emptyView.setText(com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_label_no_photos));

        // Draws the counter and action bar once for any selection that is already restored or
        // preset.
        refreshCounter();
    }

    public void setAlbums(List<GalleryAlbumInfo> albums) {
        albumList.setData(albums);
    }

    public void setItems(List<GalleryItemInfo> items) {
        // An empty list is ignored: the previous items stay and the empty label stays visible.
        if (!items.isEmpty()) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        }
    }

    public void showToast(String message) {
        ToastManager.getInstance().showToast(message);
    }

    public int getCheckedCount() {
        return selection.getSelectedCount();
    }

    public List<String> getSelected() {
        return selection.getSelectedPaths();
    }

    public void finishWithSelection() {
        Intent i = new Intent();
        ArrayList<String> out = new ArrayList<>();
        for (String item : selection.getSelectedPaths()) {
            out.add(Uri.fromFile(new File(item)).toString());
        }
        i.putStringArrayListExtra("imageList", out);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    public void setSelectedAlbum(String bucketName) {
        albumFilter.setText(bucketName);
    }

    public void updateActionBar(int checkedCount) {
        // Posts the bus's actionBarUpdate event so listeners can redraw the action bar.
        screenHolder.getBus().actionBarUpdate.post();
    }

    public void updateCounter(int checkedCount) {
        // Shows the selection as "checked/max", for example 2 of 5 gives "2/5".
        String counterText = checkedCount + "/" + maxCount;
        albumCounter.setText(counterText);
    }

    public void setCheckedItems(List<GalleryData> items) {
        selection.setCheckedItems(items);
    }

    public void refreshCounter() {
        int checkedCount = selection.getSelectedCount();
        updateActionBar(checkedCount);
        updateCounter(checkedCount);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle written by onSaveInstanceState is unwrapped. Any other state goes to the
        // superclass unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            selection.restoreState(bundle.getBundle("state"));
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state and the presenter's selection in one Bundle, under
        // "instanceState" and "state".
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putBundle("state", selection.saveState());
        return bundle;
    }
}
