package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Two fingers spreading and turning on a sticker scale and rotate it by the span's change. */
@RunWith(RobolectricTestRunner.class)
public class MultiTouchListenerTest {

    @Test
    public void aPinchScalesAndRotatesTheSticker() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View sticker = new View(RuntimeEnvironment.getApplication());
        parent.addView(sticker, new FrameLayout.LayoutParams(200, 200));
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1000, 1000);
        MultiTouchListener listener = new ParentInterceptTouchListener(sticker, null, parent, true) {
            @Override
            protected void setTagState(String tag, boolean isSelected) {
            }

            @Override
            protected boolean isTagLocked(String tag) {
                return false;
            }

            @Override
            protected void onCenterJudged(boolean centerX, boolean centerY) {
            }

            @Override
            public float getMinScale() {
                return 0.2f;
            }
        };

        listener.setTargetView(sticker);
        listener.setCallback(new MultiTouchListener.StickerCallback() {
            @Override
            public ViewGroup getContainer() {
                return parent;
            }

            @Override
            public void onStateChanged(int centerX, int centerY, float scale, float rotation) {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onTouchModeChanged(boolean isInTouchMode) {
            }

            @Override
            public ViewGroup getParentContainer() {
                return parent;
            }

            @Override
            public void onViewFocused(View view) {
            }

            @Override
            public void onTranslateChanged(boolean isVisiable) {
            }
        });

        listener.onTouch(sticker, event(MotionEvent.ACTION_DOWN, 50, 100));
        listener.onTouch(sticker, event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                50, 100, 150, 100));
        // The span (100, 0) becomes (0, 150): half as long again, turned a quarter clockwise.
        listener.onTouch(sticker, event(MotionEvent.ACTION_MOVE, 100, 50, 100, 200));

        assertEquals(1.5f, sticker.getScaleX(), 0.001f);
        assertEquals(1.5f, sticker.getScaleY(), 0.001f);
        assertEquals(90f, sticker.getRotation(), 0.01f);
    }

    /** A pinch handed over from outside the sticker (StickerTouchHandler) that only spreads still scales it. */
    @Test
    public void anOutsidePinchWithoutTurningScalesTheSticker() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View sticker = new View(RuntimeEnvironment.getApplication());
        parent.addView(sticker, new FrameLayout.LayoutParams(200, 200));
        MultiTouchListener listener = new ParentInterceptTouchListener(sticker, null, parent, true) {
            @Override
            protected void setTagState(String tag, boolean isSelected) {
            }

            @Override
            protected boolean isTagLocked(String tag) {
                return false;
            }

            @Override
            protected void onCenterJudged(boolean centerX, boolean centerY) {
            }

            @Override
            public float getMinScale() {
                return 0.2f;
            }
        };
        listener.setTargetView(sticker);

        listener.scaleAndRotate(1.5f, 0f);

        assertEquals(1.5f, sticker.getScaleX(), 0.001f);
        assertEquals(0f, sticker.getRotation(), 0.01f);
    }

    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 10, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
