package com.dalveren.app.ui.gallery.instagram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.instagram.InstagramAuthResult;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarItem;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.gallery.GalleryAdapter;
import com.dalveren.app.ui.gallery.GalleryData;
import com.dalveren.app.ui.gallery.GridSpacingItemDecoration;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.co.R;
import com.dalveren.social.instagram.InstagramClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Instagram picture grid (InstagramGalleryView binds its layout), laid out as the device
 * gallery's album view: the connected account's pictures, up to {@code mode} of them checked (the
 * screen's limit, changed by setMaxSelection), a "checked/limit" counter and a done action that
 * hands the checked picture URLs back under "imageList". A fresh screen ({@code isNew}) starts
 * loading at once.
 */
public class InstagramGalleryBaseView extends FrameLayout {

    ActionBarController actionBar;
    Activity activity;
    InstagramClient instagramClient;
    InstagramGalleryPresenter presenter;
    LoadingOverlay commonHelper;
    PresenterScope auxService;
    UserInfo userInfo;

    /** Bound by the subclass before initViews runs. */
    RecyclerView recyclerView;
    TextView albumCounter;

    private int maxSelection;
    private final boolean isNew;
    protected final String source;
    private GalleryAdapter adapter;

    private final ActionBarItem doneItem = new ActionBarItem("SUBMIT_PHOTO", R.drawable.com_ixtefen_shopee_ic_done) {
        @Override
        public void onClick() {
            finishWithSelection();
        }
    };

    @SuppressWarnings("unchecked")
    public InstagramGalleryBaseView(Context context, int mode, boolean isNew, String source) {
        super(context);
        this.maxSelection = mode;
        this.isNew = isNew;
        this.source = source;
        setId(R.id.view);
        ((ComponentProvider<InstagramGalleryComponent>) context).get().attachView(this);
        setBackgroundColor(Color.parseColor("#161719"));
    }

    void initViews() {
        auxService.register(presenter);
        presenter.attach(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(SpacingConstants.MARGIN));
        adapter = new GalleryAdapter(maxSelection == 1, source);
        adapter.setHasStableIds(true);
        adapter.setSelectionFilter(presenter);
        recyclerView.setAdapter(adapter);
        updateSelectedCount(0);
        if (isNew) {
            presenter.initWithLimit(maxSelection);
        }
    }

    public void showProgress() {
        commonHelper.show();
    }

    public void hideProgress() {
        commonHelper.hide();
    }

    /** False: the pictures could not be loaded; the progress goes and the user is told. */
    public void setLoaded(boolean loaded) {
        hideProgress();
        if (!loaded) {
            showToast(ResourceHelper.getString(R.string.sp_network_error));
        }
    }

    public void setImages(List<GalleryItemInfo> images, HashMap<String, InstagramAuthResult> uriMapping,
            List<InstagramAuthResult> results) {
        refreshImages(images);
    }

    public void refreshImages(List<GalleryItemInfo> images) {
        adapter.setItems(images);
        adapter.notifyDataSetChanged();
    }

    /** The checks shown are the presenter's again: the counter and done action follow its count. */
    public void clearSelection() {
        int count = presenter.countSelected();
        updateSelectedCount(count);
        updateDoneButton(count);
    }

    public void restoreSelection(ArrayList<GalleryData> datas) {
        presenter.restoreSelection(datas);
    }

    /** A new limit; the pictures are loaded again under it. */
    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
        updateSelectedCount(presenter.countSelected());
        presenter.initWithLimit(maxSelection);
    }

    public void showToast(String message) {
        ToastManager.getInstance().showToast(message);
    }

    public void updateSelectedCount(int count) {
        albumCounter.setText(count + "/" + maxSelection);
    }

    /** The done action shows while at least one picture is checked. */
    public void updateDoneButton(int count) {
        actionBar.removeAllActions();
        if (count > 0) {
            actionBar.addAction(doneItem);
        }
    }

    void finishWithSelection() {
        Intent result = new Intent();
        result.putStringArrayListExtra("imageList", presenter.getSelectedPaths());
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.stopFetch();
        super.onDetachedFromWindow();
    }
}
