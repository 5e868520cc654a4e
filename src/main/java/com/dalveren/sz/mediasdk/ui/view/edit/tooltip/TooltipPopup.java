/*
 * Shows a small colored tooltip next to a sticker on the editing surface, with a triangle arrow
 * above or below the content. The constructor builds a vertical layout (top arrow, content frame,
 * bottom arrow) and wraps it in a non-focusable, unclipped PopupWindow. setContent must run before
 * show, because computePosition measures the popup's content view, and that view is set only in
 * setContent. show posts to the host view's queue. computePosition then finds the rotated
 * sticker's upper and lower edge points, places the popup above, below or centered, and turns on
 * the matching arrow. showDelayed also queues an auto-dismiss through a weakly referenced Handler,
 * and the dismiss listener cancels it and reports the sticker to the TooltipListener.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView;

import java.lang.ref.WeakReference;

public class TooltipPopup {
    private PopupWindow popupWindow;
    private LinearLayout container;
    private FrameLayout contentFrame;
    private ImageView arrowTop;
    private ImageView arrowBottom;

    private Context context;

    private TooltipListener listener;
    private int colorRes;
    /**
     * Sticker from the most recent show call; DismissListener passes it to the listener when the
     * popup closes.
     */
    private StickerVm sticker;
    /**
     * Receives the what=1 auto-dismiss message queued by showDelayed; DismissListener removes any
     * pending one.
     */
    private DismissHandler handler;

    public TooltipPopup(Context context, int colorRes) {
        this.context = context;
        this.colorRes = colorRes;

        init();
    }

    /**
     * Returns the popup's top-left corner in the host's pixel space. anchor gives the unscaled
     * sticker view size, and sticker gives scale, angle, pivot as fractions of the container, and
     * the container and UI sizes, with the container centered in the UI area.
     */
    private PointF computePosition(View anchor, StickerVm sticker, AdaptRegion adaptRegion) {
        // Both arrows start hidden so that exactly one branch below turns one of them on.
        arrowTop.setVisibility(View.INVISIBLE);
        arrowBottom.setVisibility(View.INVISIBLE);
        int margin = ScreenUtils.dip2px(context, 8);
        ScreenUtils.dip2px(context, 8);

        // The measured width and height set here are read below as popupWidth and popupHeight.
        popupWindow
            .getContentView()
            .measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED); // calculate the size of content view first

        PointF pointF = new PointF();

        float textHeight = 0;
        float textWidth = 0;
        // The on-screen sticker size is the view size times the sticker scale.
        float iconHeight = anchor.getHeight() * sticker.getScale();
        float iconWidth = anchor.getWidth() * sticker.getScale();
        // Converts the pivot from a container fraction to UI coordinates by adding the centered
        // container's offset, e.g. 0.5 * 1000 + (1080 - 1000) / 2 = 540.
        float pivotX = sticker.getPivotXPos() * sticker.getContainerWidth() + (sticker.getUiWidth() - sticker.getContainerWidth()) / 2.0F;
        float pivotY = sticker.getPivotYPos() * sticker.getContainerHeight() + (sticker.getUiHeight() - sticker.getContainerHeight()) / 2.0F;
        int uiAngel = sticker.getAngle();
        float uiWidth = sticker.getUiWidth();
        float uiHeight = sticker.getUiHeight();
        float uiMinX = 0;
        float uiMinY = 0;
        float uiMaxX = uiMinX + sticker.getUiWidth();
        float uiMaxY = uiMinY + sticker.getUiHeight();
        float containerLeft = (sticker.getUiWidth() - sticker.getContainerWidth()) / 2.0F;
        float containerRight = containerLeft + sticker.getContainerWidth();
        float containerTop = (sticker.getUiHeight() - sticker.getContainerHeight()) / 2.0F;
        float containerBottom = containerTop + sticker.getContainerHeight();

        float textPaddingY = getTextPadding(sticker, true);
        float textPaddingX = getTextPadding(sticker, false);
        int statusBarHeight;
        // The status bar height is added to every y only when a region is given and it reports
        // isUseStatusBar false.
        if (adaptRegion != null) {
            if (adaptRegion.isUseStatusBar()) {
                statusBarHeight = 0;
            } else {
                statusBarHeight = adaptRegion.getStatusBarHeight();
            }
        } else {
            statusBarHeight = 0;
        }
        // Text box size is the scaled size minus padding on both sides, e.g. 200 - 2 * 20 = 160.
        textHeight = -2 * textPaddingY + iconHeight;
        textWidth = -2 * textPaddingX + iconWidth;
        double angelP1X=0;
        double angelP1Y =0;
        double angelP2X=0;
        double angelP2Y=0;
        // Each 45-degree bucket chooses the half height or half width and the matching sin/cos
        // pairing, so that P1 is the upper point and P2 the lower point through the pivot. For
        // angle 30, half height 80 and pivot (540, 400), P1 is about (580, 330.7) and P2 about
        // (500, 469.3). An angle outside 0..359 matches no bucket and leaves both points at (0,
        // 0).
        if (uiAngel >= 0 && uiAngel < 45) {
            angelP1Y = pivotY - ((textHeight / 2) * Math.cos(Math.toRadians(uiAngel)));
            angelP1X = pivotX + ((textHeight / 2) * Math.sin(Math.toRadians(uiAngel)));
            angelP2Y = pivotY + ((textHeight / 2) * Math.cos(Math.toRadians(uiAngel)));
            angelP2X = pivotX - ((textHeight / 2) * Math.sin(Math.toRadians(uiAngel)));
        }
        if (uiAngel >= 45 && uiAngel < 90) {
            angelP1X = pivotX - ((textWidth / 2) * Math.cos(Math.toRadians(uiAngel)));
            angelP1Y = pivotY - ((textWidth / 2) * Math.sin(Math.toRadians(uiAngel)));
            angelP2X =  pivotX + ((textWidth / 2) * Math.cos(Math.toRadians(uiAngel)));
            angelP2Y = pivotY + ((textWidth / 2) * Math.sin(Math.toRadians(uiAngel)));
        }
        if (uiAngel >= 90 && uiAngel < 135) {
            angelP1X = pivotX + ((textWidth / 2) * Math.sin(Math.toRadians(uiAngel % 90)));
            angelP1Y = pivotY - ((textWidth / 2) * Math.cos(Math.toRadians(uiAngel % 90)));
            angelP2X=  pivotX - ((textWidth / 2) * Math.sin(Math.toRadians(uiAngel % 90)));
            angelP2Y = pivotY + ((textWidth / 2) * Math.cos(Math.toRadians(uiAngel % 90)));
        }
        if (uiAngel >= 135 && uiAngel < 180) {
            angelP1X = pivotX - ((textHeight / 2) * Math.cos(Math.toRadians(uiAngel % 90)));
            angelP1Y = pivotY - ((textHeight / 2) * Math.sin(Math.toRadians(uiAngel % 90)));
            angelP2X = pivotX + ((textHeight / 2) * Math.cos(Math.toRadians(uiAngel % 90)));
            angelP2Y=  pivotY + ((textHeight / 2) * Math.sin(Math.toRadians(uiAngel % 90)));
        }
        if (uiAngel >= 180 && uiAngel < 225) {

            angelP1X = pivotX + ((textHeight / 2) * Math.sin(Math.toRadians(uiAngel % 90)));
            angelP1Y= pivotY - ((textHeight / 2) * Math.cos(Math.toRadians(uiAngel % 90)));
            angelP2X =  pivotX - ((textHeight / 2) * Math.sin(Math.toRadians(uiAngel % 90)));
            angelP2Y= pivotY + ((textHeight / 2) * Math.cos(Math.toRadians(uiAngel % 90)));
        }
        if (uiAngel >= 225 && uiAngel < 270) {
            angelP1X = pivotX - ((textWidth / 2) * Math.cos(Math.toRadians(uiAngel % 90)));
            angelP1Y = pivotY - ((textWidth / 2) * Math.sin(Math.toRadians(uiAngel % 90)));
            angelP2X = pivotX + ((textWidth / 2) * Math.cos(Math.toRadians(uiAngel % 90)));
            angelP2Y = pivotY + ((textWidth / 2) * Math.sin(Math.toRadians(uiAngel % 90)));
        }
        if (uiAngel >= 270 && uiAngel < 315) {
            angelP1X =pivotX + ((textWidth / 2) * Math.sin(Math.toRadians(uiAngel % 90)));
            angelP1Y = pivotY - ((textWidth / 2) * Math.cos(Math.toRadians(uiAngel % 90)));
            angelP2X = pivotX - ((textWidth / 2) * Math.sin(Math.toRadians(uiAngel % 90)));
            angelP2Y = pivotY + ((textWidth / 2) * Math.cos(Math.toRadians(uiAngel % 90)));
        }
        if (uiAngel >= 315 && uiAngel < 360) {
            angelP1X = pivotX - ((textHeight / 2) * Math.cos(Math.toRadians(uiAngel % 90)));
            angelP1Y = pivotY - ((textHeight / 2) * Math.sin(Math.toRadians(uiAngel % 90)));
            angelP2X = pivotX + ((textHeight / 2) * Math.cos(Math.toRadians(uiAngel % 90)));
            angelP2Y =pivotY + ((textHeight / 2) * Math.sin(Math.toRadians(uiAngel % 90)));
        }

        int popupHeight = popupWindow.getContentView().getMeasuredHeight();
        float popupWidth = popupWindow.getContentView().getMeasuredWidth();

        // Candidate above: centered on P1, with the popup's bottom edge 2*margin above it.
        double topLeftX = angelP1X - popupWidth/2;
        double topLeftY = angelP1Y - popupHeight - (2*margin) + statusBarHeight;

        // Candidate below: centered on P2, with the top edge 2*margin under it.
        double bottomRightX=angelP2X-popupWidth/2;
        double bottomRightY= angelP2Y +(2*margin) + statusBarHeight;

        // Each candidate counts only if the whole popup fits inside the UI height; above is tried
        // first, so it wins when both fit.
        boolean up = topLeftY >= 0 && (topLeftY + popupHeight <= uiHeight);
        boolean down = bottomRightY + popupHeight <= uiHeight && bottomRightY >= 0;

        if(up){
            arrowBottom.setVisibility(View.VISIBLE);
            // x is clamped to a 12-pixel inset from the left and right edges.
            float maxX = uiWidth - popupWidth - 12;
            float posX = (float) topLeftX;
            if (posX < 12) {
                posX = 12;
            } else if (posX > maxX) {
                posX = maxX;
            }
            pointF.x = posX;
            pointF.y = (float) topLeftY;

            // When the upper point lies above the container top, the popup sits just above the
            // container instead, centered on the pivot's x.
            if (angelP1Y < containerTop) {
                pointF.y = containerTop - popupHeight - (2*margin) + statusBarHeight;
                float x = pivotX - popupWidth/2;
                if (x < 12) {
                    pointF.x = 12;
                } else {
                    pointF.x = Math.min(x, uiWidth - popupWidth - 12);
                }
            }
        } else if (down ) {
            // Below the sticker, so the top arrow is shown, pointing up at it.
            arrowTop.setVisibility(View.VISIBLE);
                float maxX = uiWidth - popupWidth - 12;
                float posX = (float) bottomRightX;
                if (posX <= 12) {
                    posX = 12;
                } else if (posX > maxX) {
                    posX = maxX;
                }
                pointF.x = posX;
                pointF.y = (float) bottomRightY;

                // Mirror of the above case: a lower point past the container bottom pins the popup
                // just below the container.
                if (angelP2Y > containerBottom) {
                    pointF.y = containerBottom + (2*margin) + statusBarHeight;
                    float x = pivotX - popupWidth/2;
                    if (x < 12) {
                        pointF.x = 12;
                    } else {
                        pointF.x = Math.min(x, uiWidth - popupWidth - 12);
                    }
                }
            } else {
                // Neither side fits, so the popup is centered on the container.
                arrowBottom.setVisibility(View.VISIBLE);
                pointF.x = ((sticker.getUiWidth() - sticker.getContainerWidth()) / 2.0F + (sticker.getContainerWidth() / 2.0F)) - (popupWidth / 2);
                pointF.y = ((sticker.getUiHeight() - sticker.getContainerHeight()) / 2.0F + (sticker.getContainerHeight() / 2.0F)) - (popupHeight / 2.0F);
            }

        // A popup at least as wide as the UI is centered horizontally, which overrides the
        // clamping and can give a negative x.
        if (popupWidth >= uiMaxX - uiMinX) {
            pointF.x = (uiMaxX - uiMinX) / 2 + uiMinX - popupWidth / 2;
        }

        // A popup at least as tall as the UI gets its x from the clamped upper candidate again
        // (unless it is also too wide) and its y from half the container height minus half the
        // popup height.
        if (popupHeight >= uiMaxY - uiMinY) {
            if (uiMaxX - uiMinX > popupWidth) {
                float maxX = uiWidth - popupWidth - 12;
                float posX = (float) topLeftX;
                if (posX < 12) {
                    posX = 12;
                } else if (posX > maxX) {
                    posX = maxX;
                }
                pointF.x = posX;
            }
            pointF.y = uiMinY + sticker.getContainerHeight() / 2.0F - (popupHeight / 2.0F);
        }
        return pointF;
    }

    /**
     * Depth-first search in child order: each child is tested before its subtree is searched, and
     * the first HighlightEditTextView found is returned. The given view itself is never tested,
     * and the result is null when nothing matches or the view is not a ViewGroup.
     */
    private HighlightEditTextView findEditText(View view) {
        HighlightEditTextView editText = null;
        if (view instanceof ViewGroup) {
            ViewGroup group=(ViewGroup)view;
            int count = group.getChildCount();

            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (child instanceof HighlightEditTextView) {
                    return (HighlightEditTextView) child;
                }
                editText = findEditText(child);
                if (editText != null) {
                    return editText;
                }
            }
        }

        return editText;
    }

    /**
     * For text stickers this returns the edit text's top padding (isY) or left padding times the
     * scale, truncated to int, e.g. 10 * 1.5 = 15. It returns 0 for highlighted text and for other
     * sticker types. A text sticker is cast to TextEditInfo, and its view is expected to contain a
     * HighlightEditTextView.
     */
    private float getTextPadding(StickerVm stickerVm, boolean isY) {
       if( stickerVm.getType()== StickerType.Text.code){
            TextEditInfo textEditInfo=(TextEditInfo)stickerVm;
            EditText editText=findEditText(stickerVm.getStickerView());
            int pad=(int)((isY?editText.getPaddingTop():editText.getPaddingLeft())* stickerVm.getScale());
            if(!textEditInfo.isHighLight()){
               return pad;
            }
        }

        return 0;
    }

    private void init() {
        // The handler exists before the popup, so the dismiss listener created in createPopup
        // always finds it.
        handler = new DismissHandler(this);
        createViews();
        createPopup();
    }

    private void createPopup() {
        // The transparent ColorDrawable background, disabled clipping (the popup may extend past
        // the screen) and non-focusable setting keep input focus where it was.
        popupWindow = new PopupWindow(context, null, android.R.attr.popupWindowStyle);
        popupWindow.setOnDismissListener(new DismissListener(this));

        popupWindow.setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(false);
        popupWindow.setOnDismissListener(new DismissListener(this));
    }

    /**
     * Both arrows are 12x8 dp and are tinted with colorRes; their directions are assigned by the
     * TriangleDrawable codes.
     */
    private void createViews() {
        arrowBottom = new ImageView(context);
        arrowTop = new ImageView(context);
        // Direction 1 points up, direction 3 points down
        TriangleDrawable shapeDrawableTop = new TriangleDrawable(context.getResources().getColor(colorRes), 1);
        TriangleDrawable shapeDrawableBottom = new TriangleDrawable(context.getResources().getColor(colorRes), 3);
        arrowBottom.setImageDrawable(shapeDrawableBottom);
        arrowTop.setImageDrawable(shapeDrawableTop);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams arrowParamsTop = new LinearLayout.LayoutParams(ScreenUtils.dip2px(context, 12), ScreenUtils.dip2px(context, 8));
        LinearLayout.LayoutParams arrowParamsBottom = new LinearLayout.LayoutParams(ScreenUtils.dip2px(context, 12), ScreenUtils.dip2px(context, 8));
        arrowParamsTop.gravity = Gravity.CENTER_HORIZONTAL;
        arrowParamsBottom.gravity = Gravity.CENTER_HORIZONTAL;
        arrowTop.setLayoutParams(arrowParamsTop);
        arrowBottom.setLayoutParams(arrowParamsBottom);

        contentFrame = new FrameLayout(context);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        contentFrame.setLayoutParams(frameParams);

        // The order top arrow, content, bottom arrow puts the visible arrow between the content
        // and the sticker.
        container.addView(arrowTop);
        container.addView(contentFrame);
        container.addView(arrowBottom);

        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
    }

    private void showAtAnchor(View anchor, StickerVm sticker, AdaptRegion region, View parent) {
        PointF pointF = computePosition(anchor, sticker, region);
        // NO_GRAVITY makes the coordinates an offset from the top-left of parent's window.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, (int) pointF.x, (int) pointF.y);
    }

    public void dismiss() {
        if (popupWindow.isShowing())
            popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Replaces any earlier content and sets the container as the popup's content view again on
     * every call.
     */
    public void setContent(View contentView) {
        contentFrame.removeAllViews();

        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        contentFrame.addView(contentView);

        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        popupWindow.setContentView(container);
    }

    public void setListener(TooltipListener listener) {
        this.listener = listener;
    }

    /**
     * The delay in milliseconds is offsetY * 1000, e.g. 2.5 gives 2500 ms. The message is queued
     * before show, so the timer starts before the posted placement runs. parent becomes show's
     * host and anchor becomes the measured view.
     */
    public void showDelayed(View parent, View anchor, StickerVm sticker, float offsetY, AdaptRegion adaptRegion) {
        Message message = Message.obtain();
        message.what = 1;
        handler.sendMessageDelayed(message, (long) (offsetY * 1000));

        show(parent, anchor, sticker, adaptRegion);
    }

    /**
     * anchor hosts the popup's window and queue; icon is the view whose size is measured. Posting
     * runs placement on anchor's thread after work already queued there.
     */
    public void show(View anchor, View icon, StickerVm sticker, AdaptRegion region) {
        this.sticker = sticker;

        anchor.post(() -> showAtAnchor(icon, sticker, region, anchor));
    }

    public interface TooltipListener {
        void onTooltipHidden(StickerVm sticker);
    }

    /**
     * The weak reference lets the popup be collected while a delayed message is pending; a cleared
     * reference makes the message a no-op.
     */
    public static class DismissHandler extends Handler {
        private final WeakReference<TooltipPopup> ref;

        public DismissHandler(TooltipPopup tooltipPopup) {
            ref = new WeakReference<>(tooltipPopup);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (ref.get() != null)
                        ref.get().dismiss();
                    break;
            }
        }
    }

    /**
     * Runs on every dismissal, whether by timer, dismiss() or the window itself. It removes any
     * pending auto-dismiss, then reports the last shown sticker if a listener is set.
     */
    public static class DismissListener implements PopupWindow.OnDismissListener {
        private final WeakReference<TooltipPopup> ref;

        public DismissListener(TooltipPopup tooltipPopup) {
            ref = new WeakReference<>(tooltipPopup);
        }

        @Override
        public void onDismiss() {
            if (ref.get() != null) {
                ref.get().handler.removeMessages(1);

                if (ref.get().listener != null)
                    ref.get().listener.onTooltipHidden(ref.get().sticker);
            }
        }
    }
}
