package com.dalveren.app.react.view.sketchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A React page's drawing pad: the finger draws strokes in the current colour and width. Once the
 * pad holds a drawing again (first stroke after empty) the page hears "onImageAvailable"; save
 * writes the drawing on a white background as a PNG file in the cache and answers
 * "onSaveComplete" with the result; clear empties the pad.
 */
public class SketchView extends View {

    /** A save's outcome: whether the file was written, and its path. */
    public static final class SaveResult {
        final boolean success;
        final String path;

        SaveResult(boolean success, String path) {
            this.success = success;
            this.path = path;
        }

        WritableMap toEventData() {
            WritableMap data = Arguments.createMap();
            data.putBoolean("success", success);
            data.putString("path", path);
            return data;
        }
    }

    private static final class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(int color, float width) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(color);
            paint.setStrokeWidth(width);
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private Stroke current;
    int strokeColor = Color.BLACK;
    float strokeWidth = 5f;

    public SketchView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(strokeColor, strokeWidth);
                current.path.moveTo(event.getX(), event.getY());
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(event.getX(), event.getY());
                    current = null;
                    if (strokes.size() == 1) {
                        dispatch(new ImageAvailableEvent(getId()));
                    }
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    public void clear() {
        strokes.clear();
        current = null;
        invalidate();
    }

    public void save() {
        SaveResult result;
        if (getWidth() == 0 || getHeight() == 0) {
            result = new SaveResult(false, null);
        } else {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            draw(canvas);
            File file = new File(getContext().getCacheDir(), "sketch_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                result = new SaveResult(true, file.getAbsolutePath());
            } catch (IOException e) {
                result = new SaveResult(false, null);
            } finally {
                bitmap.recycle();
            }
        }
        dispatch(new SaveCompleteEvent(getId(), result));
    }

    private void dispatch(Event<?> event) {
        UIManagerModule uiManager = ((ReactContext) getContext()).getNativeModule(UIManagerModule.class);
        if (uiManager != null) {
            uiManager.getEventDispatcher().dispatchEvent(event);
        }
    }
}
