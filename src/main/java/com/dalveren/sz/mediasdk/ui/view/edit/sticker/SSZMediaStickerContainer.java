/*
 * A RelativeLayout that can swallow touches before its children see them: every event while
 * setForceIntercept(true) is in effect, and MOVE events after onVisibilityChanged(true). An event
 * that is passed on clears the move block. So after a true callback, MOVE events are consumed
 * until, say, an UP arrives; the UP is dispatched normally and ends the block.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.DeleteVisibilityListener;

public class SSZMediaStickerContainer extends RelativeLayout implements DeleteVisibilityListener {


    private boolean isIntercept;
    private boolean forceIntercept;


    public SSZMediaStickerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onVisibilityChanged(boolean isShowIcon) {
        isIntercept = isShowIcon;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MediaLog.d("===ming==", "===ming== dispatchTouchEvent isIntercept=" + isIntercept);

        if (isIntercept && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        } else if (forceIntercept) {
            return true;
        }
        isIntercept = false;
        return super.dispatchTouchEvent(ev);
    }

    public void setForceIntercept(boolean forceIntercept) {
        this.forceIntercept = forceIntercept;
    }
}
