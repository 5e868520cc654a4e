/*
 * Keeps the picked MediaData list and shows it through an ImageGridLayout inside a
 * HorizontalScrollView, with subclasses supplying the GridAdapter and the add, edit and preview
 * actions. Taps on grid items are routed by onItemClick, and the list plus the position survive
 * recreation as a saved Bundle holding the list as JSON.
 */
package com.dalveren.app.ui.image;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.google.gson.reflect.TypeToken;
import com.dalveren.app.web.WebRegister;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling {@link LinearLayout} that shows the picked media items in a grid.
 */
public abstract class MediaPickerView extends LinearLayout implements AdapterView.OnItemClickListener {
    private ImageGridLayout gridView;
    protected GridAdapter adapter;

    protected List<MediaData> images = new ArrayList<>();

    /**
     * Starts at -1 and is saved and restored with the list under "mPosition".
     */
    protected int position = -1;

    public MediaPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    /**
     * Runs from the constructor, so getViewAdapter is called before subclass field initializers
     * have run. setEditable(false) triggers reload while no adapter is set yet, so nothing is
     * built until refreshGrid.
     */
    private void setupViews(Context context) {
        setMinimumHeight(8 * SpacingConstants.unit);

        gridView = new ImageGridLayout(context);
        gridView.setEditable(false);
        adapter = getViewAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
        // Fill-viewport stretches the grid to the scroller's width when its content is narrower.
        horizontalScrollView.setFillViewport(true);
        horizontalScrollView.addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addView(horizontalScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private boolean isActivityAlive(Context context) {
        return context != null && (context instanceof Activity) && !((Activity) context).isFinishing();
    }

    protected abstract GridAdapter getViewAdapter();

    protected void refreshGrid() {
        gridView.reload();
    }

    public void setGridChildSize(int width, int height) {
        gridView.setChildSize(width, height);
    }

    public ArrayList<String> getImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaData mediaData : images) {
            // Videos contribute their thumbnail path, other items their own path.
            paths.add(mediaData.isVideo() ? mediaData.getThumb() : mediaData.getPath());
        }
        return paths;
    }

    public ArrayList<MediaData> getImages() {
        // Returns a copy, so callers cannot change the picker's list.
        return new ArrayList<>(images);
    }

    public int getImagesCount() {
        // Counts non-video items by subtracting the video count from the total.
        return images.size() - getVideoPaths().size();
    }

    public ArrayList<String> getVideoPaths() {
        ArrayList<String> paths = new ArrayList<>();

        for (MediaData mediaData : images) {
            if (mediaData.isVideo()) {
                paths.add(mediaData.getPath());
            }
        }
        return paths;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = getContext();
        // Taps are ignored unless the context is an Activity that is not finishing.
        if (!isActivityAlive(context)) {
            return;
        }
        // A tap on the slot one before getAddPosition opens the add flow unless the list already
        // holds getMaxCount items; e.g. with an add position of 4, a tap at 3 with 2 images calls
        // onAddImage, while a full list sends the same tap to edit or preview.
        if (position == (adapter.getAddPosition() - 1) && images.size() != adapter.getMaxCount()) {
            onAddImage();
        } else if (gridView.isEditable()) {
            onEditItem(view, position);
        } else {
            onPreviewItem(context, position);
        }
    }

    protected abstract void onPreviewItem(Context context, int position);

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A non-Bundle state goes to super unchanged; a Bundle is unwrapped so super receives the
        // state it saved under "superState".
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            images = WebRegister.GSON.fromJson(bundle.getString("map"), new TypeToken<List<MediaData>>() {
            }.getType());
            position = bundle.getInt("mPosition", -1);
            state = bundle.getParcelable("superState");
            // The grid is rebuilt after the list is replaced so the restored items appear.
            refreshGrid();
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putInt("mPosition", position);
        // The list is stored as JSON under "map" with a typed TypeToken so Gson rebuilds MediaData
        // objects on restore.
        bundle.putString("map", WebRegister.GSON.toJson(images, new TypeToken<List<MediaData>>() {
        }.getType()));
        return bundle;
    }

    public abstract void onAddImage();

    public abstract void onEditItem(View view, int position);

    public void setEditable(boolean editable) {
        gridView.setEditable(editable);
    }


}
