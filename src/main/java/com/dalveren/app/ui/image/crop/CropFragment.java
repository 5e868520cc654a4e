package com.dalveren.app.ui.image.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.ViewLifecycle;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import javax.inject.Inject;

/**
 * The crop screen's page: the picture fitted to the page with a frame of the asked aspect ratio
 * (the largest that fits, or the whole picture when no ratio is given) that the finger moves.
 * Done cuts the framed area out and hands its file URI back as the "image" extra.
 */
public class CropFragment extends FrameLayout implements ViewLifecycle {

    @Inject
    PresenterScope scope;

    @Inject
    Presenter presenter;

    @Inject
    Navigator navigator;

    @Inject
    ActionBarController actionBar;

    @Inject
    Activity activity;

    @Inject
    LoadingOverlay progressIndicator;

    private final String imageUri;
    private final CropAreaView cropArea;

    @SuppressWarnings("unchecked")
    public CropFragment(Context context, String imageUri, int aspectX, int aspectY) {
        super(context);
        this.imageUri = imageUri;
        ((Provider2<ImageCropComponent>) context).get().inject(this);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        cropArea = new CropAreaView(context, aspectX, aspectY);
        column.addView(cropArea, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.sp_label_cancel);
        cancel.setOnClickListener(v -> {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        });
        Button done = new Button(context);
        done.setText(R.string.sp_label_done);
        done.setOnClickListener(v -> crop());
        buttons.addView(cancel);
        buttons.addView(done);
        column.addView(buttons, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bindPresenter() {
        scope.addPresenter(presenter);
        presenter.attach(this);
        progressIndicator.show();
        int size = Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        presenter.load(imageUri, size, size);
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        scope.removePresenter(presenter);
    }

    void showImage(Bitmap bitmap) {
        progressIndicator.hide();
        cropArea.setBitmap(bitmap);
    }

    void showError() {
        progressIndicator.hide();
        ToastManager.getInstance().showResourceToast(R.string.sp_unknown_error);
    }

    void onCropped(String uri) {
        progressIndicator.hide();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("image", uri));
        activity.finish();
    }

    private void crop() {
        Rect area = cropArea.getCropRect();
        if (area == null || area.isEmpty()) {
            return;
        }
        progressIndicator.show();
        presenter.crop(cropArea.bitmap, area);
    }

    /** Draws the picture and the movable frame; the rest of the picture is dimmed. */
    static final class CropAreaView extends View {

        private final int aspectX;
        private final int aspectY;
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dimPaint = new Paint();
        private final RectF imageRect = new RectF();
        private final RectF frame = new RectF();
        private Bitmap bitmap;
        private float lastX;
        private float lastY;

        CropAreaView(Context context, int aspectX, int aspectY) {
            super(context);
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            dimPaint.setColor(0x99000000);
            setBackgroundColor(Color.BLACK);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            layoutFrame();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            layoutFrame();
        }

        /** Fits the picture into the view and the largest frame of the ratio into the picture. */
        private void layoutFrame() {
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            float scale = Math.min((float) getWidth() / bitmap.getWidth(),
                    (float) getHeight() / bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            float frameW = w;
            float frameH = h;
            if (aspectX > 0 && aspectY > 0) {
                frameH = w * aspectY / aspectX;
                if (frameH > h) {
                    frameH = h;
                    frameW = h * aspectX / aspectY;
                }
            }
            frame.set(imageRect.centerX() - frameW / 2, imageRect.centerY() - frameH / 2,
                    imageRect.centerX() + frameW / 2, imageRect.centerY() + frameH / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap == null) {
                return;
            }
            canvas.drawBitmap(bitmap, null, imageRect, null);
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, dimPaint);
            canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, dimPaint);
            canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, dimPaint);
            canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, dimPaint);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    return bitmap != null;
                case MotionEvent.ACTION_MOVE:
                    float dx = clamp(event.getX() - lastX, imageRect.left - frame.left, imageRect.right - frame.right);
                    float dy = clamp(event.getY() - lastY, imageRect.top - frame.top, imageRect.bottom - frame.bottom);
                    frame.offset(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        private static float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(max, value));
        }

        /** The frame in the picture's own pixels (null before the picture is shown). */
        Rect getCropRect() {
            if (bitmap == null || imageRect.width() == 0) {
                return null;
            }
            float scale = bitmap.getWidth() / imageRect.width();
            Rect area = new Rect(Math.round((frame.left - imageRect.left) * scale),
                    Math.round((frame.top - imageRect.top) * scale),
                    Math.round((frame.right - imageRect.left) * scale),
                    Math.round((frame.bottom - imageRect.top) * scale));
            area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return area;
        }
    }
}
