package com.dalveren.app.ui.image.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ixtefen.imageeditor.EditorContext;
import com.ixtefen.imageeditor.filter.BaseFilter;
import com.ixtefen.imageeditor.filter.FilterType;
import com.ixtefen.imageeditor.filter.preset.Preset;
import com.ixtefen.imageeditor.util.ImageLoadListener;
import com.ixtefen.imageeditor.util.ImageLoader2;
import com.ixtefen.imageeditor.util.LoadBitmapTask;
import com.ixtefen.imageeditor.util.SaveBitmapTask;
import com.ixtefen.imageeditor.view.ImageGLSurfaceView;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.image.editor.adapter.FilterToolAdapter;
import com.dalveren.app.ui.image.editor.adapter.RotateToolAdapter;
import com.dalveren.app.ui.image.editor.helper.RotateFlipHelper;
import com.dalveren.app.ui.image.editor.item.data.FilterItem;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * The image editor's page: the picture (imageUri) drawn through GPUImage with the chosen colour
 * preset and tools, the preset row, the tool row (a tool with a level gets a slider, rotation its
 * rotate and flip menu) and Cancel / Done. Done writes the edited picture as a JPEG file in the
 * cache folder and hands its URI back as the result's "image" extra.
 */
public class ImageEditorFragment extends LinearLayout implements ImageLoadListener {

    @Inject
    Activity activity;

    @Inject
    LoadingOverlay progressIndicator;

    private final String imageUri;
    private final GPUImage gpuImage;
    private final EditorContext editor;
    private final ImageGLSurfaceView surface;
    private final SubToolMenu_ subToolMenu;
    private final SeekBar levelBar;
    private final RotateFlipHelper rotateFlipHelper;
    private Bitmap source;
    private BaseFilter adjustedFilter;
    private boolean saving;

    @SuppressWarnings("unchecked")
    public ImageEditorFragment(Context context, String imageUri) {
        super(context);
        this.imageUri = imageUri;
        ((Provider2<ImageEditorInjector>) context).get().inject(this);
        setOrientation(VERTICAL);

        surface = new ImageGLSurfaceView(context, null);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        gpuImage = new GPUImage(context);
        gpuImage.setGLTextureView(surface);
        editor = new EditorContext(context, gpuImage);

        PresetToolbar_ presets = new PresetToolbar_(context, null);
        presets.onFinishInflate();
        presets.setOnPresetSelectedListener(editor::setPreset);
        addView(presets, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        levelBar = new SeekBar(context);
        levelBar.setMax(100);
        levelBar.setVisibility(GONE);
        levelBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && adjustedFilter != null) {
                    adjustedFilter.getController().apply(adjustedFilter.paramsFromProgress(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (adjustedFilter != null) {
                    adjustedFilter.getController().getSession().commit();
                }
            }
        });
        addView(levelBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        rotateFlipHelper = new RotateFlipHelper(editor);
        subToolMenu = new SubToolMenu_(context, null);
        subToolMenu.onFinishInflate();
        subToolMenu.setAdapter(new RotateToolAdapter());
        subToolMenu.setBinder(rotateFlipHelper);
        subToolMenu.setVisibility(GONE);
        addView(subToolMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        EditToolbar_ tools = new EditToolbar_(context, null);
        tools.onFinishInflate();
        tools.setAdapter(new FilterToolAdapter());
        tools.setItemClickListener((ImageTabStrip.OnItemClickListener<FilterItem>) this::onToolSelected);
        addView(tools, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.sp_label_cancel);
        cancel.setOnClickListener(v -> {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        });
        Button done = new Button(context);
        done.setText(R.string.sp_label_done);
        done.setOnClickListener(v -> save());
        buttons.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(done, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        loadImage();
    }

    private void loadImage() {
        int size = Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        progressIndicator.show();
        new LoadBitmapTask(new UriImageLoader(getContext(), size), this).execute(Uri.parse(imageUri));
    }

    /** A tool with a level shows the slider at its level; rotation shows its menu. */
    private void onToolSelected(int position, View view, FilterItem item, ViewGroup container) {
        if (item.isHasSubItems()) {
            rotateFlipHelper.commit();
            levelBar.setVisibility(GONE);
            subToolMenu.setVisibility(subToolMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            return;
        }
        subToolMenu.setVisibility(GONE);
        FilterType type = item.getFilterType();
        BaseFilter filter = type == null ? null : editor.getFilter(type);
        if (item.isAdjustable() && filter != null) {
            adjustedFilter = filter;
            levelBar.setProgress(filter.getProgress());
            levelBar.setVisibility(VISIBLE);
        } else {
            // Tools this editor has no filter for leave the picture as it is.
            adjustedFilter = null;
            levelBar.setVisibility(GONE);
        }
    }

    private void save() {
        if (source == null || saving) {
            return;
        }
        saving = true;
        rotateFlipHelper.commit();
        progressIndicator.show();
        File file = new File(getContext().getCacheDir(), "edit_" + System.currentTimeMillis() + ".jpg");
        new SaveBitmapTask(gpuImage, file, new ImageLoadListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                progressIndicator.hide();
                activity.setResult(Activity.RESULT_OK,
                        new Intent().putExtra("image", Uri.fromFile(file).toString()));
                activity.finish();
            }

            @Override
            public void onError() {
                saving = false;
                progressIndicator.hide();
                ToastManager.getInstance().showResourceToast(R.string.sp_unknown_error);
            }
        }).execute(source);
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        progressIndicator.hide();
        source = bitmap;
        surface.setRatio((float) bitmap.getWidth() / bitmap.getHeight());
        surface.requestLayout();
        gpuImage.setImage(bitmap);
        editor.setPreset(Preset.ORIGINAL);
    }

    @Override
    public void onError() {
        progressIndicator.hide();
        ToastManager.getInstance().showResourceToast(R.string.sp_unknown_error);
    }

    /** Decodes the picture from its URI, sampled down to about the screen's size. */
    static final class UriImageLoader extends ImageLoader2 {

        private final Context context;

        UriImageLoader(Context context, int size) {
            super(size, size);
            this.context = context.getApplicationContext();
        }

        @Override
        public Bitmap decode(Uri srcUri) {
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(srcUri)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                while (bounds.outWidth / (options.inSampleSize * 2) >= getWidth()
                        || bounds.outHeight / (options.inSampleSize * 2) >= getHeight()) {
                    options.inSampleSize *= 2;
                }
                try (InputStream in = context.getContentResolver().openInputStream(srcUri)) {
                    return BitmapFactory.decodeStream(in, null, options);
                }
            } catch (IOException | SecurityException e) {
                return null;
            }
        }
    }
}
