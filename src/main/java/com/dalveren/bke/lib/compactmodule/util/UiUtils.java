/*
 * View sizing helpers. One measures a view against the screen size and reports its height in dp.
 * The other forces a measure and layout pass on the next React Native frame.
 */
package com.dalveren.bke.lib.compactmodule.util;

import android.view.View;
import android.view.View.MeasureSpec;

import com.facebook.react.modules.core.ChoreographerCompat;
import com.facebook.react.modules.core.ReactChoreographer;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.utils.util.ScreenUtils2;
import com.dalveren.bke.lib.utils.util.ScreenUtils3;

public class UiUtils {

    public static final String TAG = UiUtils.class.getSimpleName();

    /**
     * 获取包含PaddingBottom的view的高度(不完全准确)
     *
     * @param view 需要计算的view
     * @return 屏幕上占用的dp
     */
    public static int measureHalfScreenHeight(View view) {
        // A null view is logged and gives 0.
        if (view == null) {
            LogFacade.error(TAG, "--measureHalfScreenHeight-- view is null");
            return 0;
        }
        // view.measure 获取到的是view本身的实际高度，比如margin padding等，省去了这些的计算
        // 如果不是整个view的铺底，有padding,就不能直接用measure计算呢高度，而且这种方式只能计算大概的
        view.requestLayout();
        // Width is exactly the screen width and height at most the screen height, so the result is
        // the view's wanted height capped at the screen height. For example, 1200 px on a 3x
        // density screen gives about 400 dp.
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenUtils3.getScreenHeight(), View.MeasureSpec.AT_MOST);
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenUtils3.getScreenWidth(), View.MeasureSpec.EXACTLY);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = view.getMeasuredHeight();
        return ScreenUtils2.pxToDp(view.getContext(), measuredHeight);
    }

    /**
     * Requests layout, then in the next DISPATCH_UI frame callback measures the view again with
     * EXACTLY specs at its current measured width and height, and lays it out at its current
     * bounds. Its children are therefore measured and placed at the size the view already has. A
     * null view does nothing.
     */
    public static void requestLayoutHack(View view) {
        if (view == null) {
            return;
        }
        view.requestLayout();
        ReactChoreographer.getInstance().postFrameCallback(ReactChoreographer.CallbackType.DISPATCH_UI, new ChoreographerCompat.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                LogFacade.debug(TAG, "requestLayoutHack");
                view.measure(MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY));
                view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            }
        });
    }
}
