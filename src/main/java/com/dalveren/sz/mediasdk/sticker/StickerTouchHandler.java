/*
 * Turns multi-finger touches on a sticker container into scale and rotate gestures for the topmost
 * visible sticker. The constructor installs a touch listener that feeds every event to a
 * ScaleDetector and, when two or more pointers are down, also to the engine's delete touch
 * controller. On begin, ScaleListener snapshots the sticker's pivot, scale and angle and marks it
 * selected. On each scale it forwards the scale factor and rotation angle to
 * StickerManager.handleOutOfRangeMove, and on end it clears the selection and the border. The
 * sticker list is scanned from its end, so the last visible entry wins.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.sticker.framwork.common.ScaleDetector;
import com.dalveren.sz.mediasdk.sticker.framwork.common.Vector2D;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.model.TouchStickerVmState;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.DeleteTouchHandler;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.DeleteVisibilityListener;

import java.util.List;

public class StickerTouchHandler {

  private StickerManager stickerManager;
  private ScaleDetector scaleDetector = null;
  private ViewGroup container;

  public StickerTouchHandler(StickerManager stickerManager, ViewGroup container) {
    this.stickerManager = stickerManager;
    this.container = container;
    setupTouchListener();
  }

  private void setupTouchListener() {
    container.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The detector is assigned only after the listener is installed, so an event arriving
        // first skips it.
        if (scaleDetector != null) {
          scaleDetector.onTouchEvent(v, event);
        }
        int pointerCount = event.getPointerCount();
        DeleteTouchHandler controller = stickerManager.getTouchController();
        // The controller gets the event only when a touch listener exists, dragging is enabled,
        // the touched view is visible and at least two fingers are down; single-finger events
        // reach only the detector.
        if (controller != null && stickerManager.isMultiTouchEnabled() && stickerManager.getTouchedView() != null &&
            stickerManager.getTouchedView().getVisibility() == View.VISIBLE && pointerCount >= 2) {
          controller.onTouch(stickerManager.getTouchedView(), event, true);
        }
        // Always consumes the event, so the container keeps receiving the rest of each gesture.
        return true;
      }
    });
    scaleDetector = new ScaleDetector(new ScaleListener());
  }

  private class ScaleListener extends ScaleDetector.ScaleCallback {

    private Vector2D scaleVector = new Vector2D();
    private StickerVm currentSticker = null;

    @Override
    public boolean onScale(View view, ScaleDetector scaleDetector) {
      //缩放
      Logger2.debug("%s", "db onScale " + scaleDetector.getScaleFactor());
      List<StickerVm> stickers = stickerManager.getStickers();
      View stickerView = null;
      if (stickers != null && stickers.size() > 0) {
        // Searches from the end of the list for a visible sticker; if none is visible, the loop
        // ends with stickerView holding index 0, which the next branch may find hidden.
        for (int i = stickers.size() - 1; i >= 0; i--) {
          StickerVm sticker = stickers.get(i);
          stickerView = sticker.getStickerView();
          if (stickerView.getVisibility() == View.VISIBLE) {
            stickerManager.stickerEngine.setCurrentView(stickerView);
            break;
          }
        }
      }
      // When that view is GONE and its parent listens for visibility, the parent is told it is
      // visible, clipping is turned off, the controller's target is hidden and the event is
      // consumed without any scaling.
      if (stickerView != null && stickerView.getVisibility() == View.GONE
          && (stickerView.getParent() instanceof DeleteVisibilityListener)) {
        ((DeleteVisibilityListener) stickerView.getParent()).onVisibilityChanged(true);
        stickerManager.getHost().getContainer().setClipChildren(false);
        if (stickerManager.getTouchController() != null
            && stickerManager.getTouchController().getTargetView() != null) {
          stickerManager.getTouchController().getTargetView().setVisibility(View.GONE);
        }
        MediaLog.d("StickerOutOperateAction", "onScale showDelete:" + false);
        stickerManager.getHost().getStickerLayer().setBorderVisible(false);
        return true;
      } else if (stickerView != null && stickerView.getVisibility() == View.VISIBLE
          && stickerManager.getHost().getStickerLayer().getContentContainer() != null
          && stickerManager.getHost().getStickerLayer().getContentContainer().getVisibility() == View.GONE) {
        MediaLog.d("StickerOutOperateAction", "onScale showDelete:" + true);
        stickerManager.getHost().getStickerLayer().setBorderVisible(true);
      }
      // Measures the angle between the span stored at the last consumed event and the current
      // span. Because the stored span is updated only on consume, each call sees just the turn
      // made since then.
      float dis = Vector2D.getAngle(scaleVector, scaleDetector.getCurrentSpanVector());
      boolean consume = stickerManager.handleOutOfRangeMove(scaleDetector.getScaleFactor(), dis);
      if (consume) {
        scaleVector.set(scaleDetector.getCurrentSpanVector());
      }
      return consume;
    }

    @Override
    public void onScaleEnd(View view, ScaleDetector scaleDetector) {
      //缩放结束
      MediaLog.d("StickerOutOperateAction", "onScaleEnd showDelete:" + false);
      // The border is hidden through the engine config's layer, while onScale uses the host's
      // layer.
      stickerManager.stickerEngine.getStickerConfig().getStickerLayer().setBorderVisible(false);
      stickerManager.getHost().setSelectedState(false, null);
      if (currentSticker != null) {
        // Updates the move time only for the sticker chosen when the scale began.
        currentSticker.updateMoveTime();
      }
      super.onScaleEnd(view, scaleDetector);
    }

    @Override
    public boolean onScaleBegin(View view, ScaleDetector scaleDetector) {
      //缩放开始
      boolean flag = false;
      StickerVm sticker = null;
      List<StickerVm> stickers = stickerManager.getStickers();
      if (stickers != null && stickers.size() > 0) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
          // Takes the last visible entry in the list as the topmost sticker; if none is visible,
          // the gesture is declined and currentSticker is cleared.
          if (stickers.get(i).getStickerView().getVisibility() == View.VISIBLE) {
            flag = true;
            sticker = stickers.get(i);
            break;
          }
        }
      }
      if (flag) {
        currentSticker = sticker;
        if (sticker != null) {
          // Snapshot of the pivot, scale and angle before the pinch changes them.
          sticker.touchStickerVmState = new TouchStickerVmState(sticker.pivotXPos, sticker.pivotYPos, sticker.scale, sticker.angle);
        }
        MediaLog.d("StickerOutOperateAction", "onScaleBegin showDelete:" + true);
        stickerManager.stickerEngine.getStickerConfig().getStickerLayer().setBorderVisible(true);
        scaleVector.set(scaleDetector.getCurrentSpanVector());
        stickerManager.getHost().setSelectedState(true, sticker);
      } else {
        currentSticker = null;
      }
      return flag;
    }
  }
}
