/*
 * Draws a stroked, shadowed selection frame around the chosen sticker, sized and placed to match
 * the sticker's scaled bounds, rotation and translation. show() sizes the frame through one of two
 * paths, one for plain stickers and one for text stickers. Each path writes the width and height
 * fields and sets translation, rotation and layout params. onMeasure and onDraw then use those
 * width and height fields. The rectangle is inset by 5px and the measured size adds 10px, so the
 * stroke stays inside the view; clear() forgets the sticker and hides the view.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView;

public class StickerSelectView extends View {

    private Paint paint;
    /**
     * Frame size in pixels, not counting the 10px that onMeasure adds. Both default to 100 until a
     * sticker is shown.
     */
    private float width = 100f;
    private float height = 100f;
    private RectF bounds;
    private StickerVm curVm;

    public StickerSelectView(Context context) {
        this(context, null);
    }

    public StickerSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The frame is the scaled sticker plus 8dp on each side. Example at 2x density, where 8dp is
     * 16px: a 200x100 view at scale 1.5 becomes 300x150, so the frame is 332x182. The offset
     * treats scaling as growing equally on both sides, so the scaled view reaches (300-200)/2 =
     * 50px left of its unscaled origin, and the translation subtracts that growth.
     */
    private void positionForSticker(StickerVm curSticker) {
        StickerVm sticker = curSticker;
        float scale = sticker.getScale();
        MediaLog.d("SelectView", "calculatePosAndSize: scale = " + scale);
        float stickerWidth = sticker.getStickerView().getWidth() * scale;
        float stickerHeight = sticker.getStickerView().getHeight() * scale;
        float selectViewWidth = stickerWidth + ScreenUtils.dip2px(getContext(), 8) * 2;
        float selectViewHeight = stickerHeight + ScreenUtils.dip2px(getContext(), 8) * 2;
        StickerSelectView.this.width = selectViewWidth;
        StickerSelectView.this.height = selectViewHeight;
        MediaLog.d("SelectView", "showTextEditDialogFragment: calculatePosAndSize width=" + width + "  height=" + height);
        int originalHeight = sticker.getStickerView().getHeight();
        int originalWidth = sticker.getStickerView().getWidth();
        float realHeightAfterRotate = sticker.getStickerView().getHeight() * sticker.getScale();
        float realWidthAfterRotate = sticker.getStickerView().getWidth() * sticker.getScale();
        float offsetY = (realHeightAfterRotate - originalHeight) / 2;
        float offsetX = (realWidthAfterRotate - originalWidth) / 2;
        // Shift left/up by the scale growth, the 8dp margin and the 5px stroke inset
        float stickerTranslationX = sticker.getStickerView().getTranslationX() - offsetX - ScreenUtils.dip2px(getContext(), 8) - 5;
        float stickerTranslationY = sticker.getStickerView().getTranslationY() - offsetY - ScreenUtils.dip2px(getContext(), 8) - 5;
        MediaLog.d("SelectView", "showTextEditDialogFragment: stickerTranslationX = " + stickerTranslationX);
        MediaLog.d("SelectView", "showTextEditDialogFragment: stickerTranslationY = " + stickerTranslationY);
        StickerSelectView.this.setTranslationX(stickerTranslationX);
        StickerSelectView.this.setTranslationY(stickerTranslationY);
        StickerSelectView.this.setRotation(sticker.getStickerView().getRotation());
        // Layout params must already exist, so the view has to be attached to a parent before
        // show() is called.
        ViewGroup.LayoutParams lp = StickerSelectView.this.getLayoutParams();
        lp.width = (int) selectViewWidth;
        lp.height = (int) selectViewHeight;
        StickerSelectView.this.setLayoutParams(lp);
    }

    /**
     * Follows the same steps as positionForSticker but adds 16dp in total. When highlight is off,
     * it also removes the text view's scaled padding on both sides. Example at 2x density without
     * highlight: a view 200px wide at scale 1.5 with left padding 10 gives a frame of 300 + 32 -
     * 30 = 302px, and offsetX = (300 - 30 - 200)/2 = 35. Only the left and top paddings are used,
     * each doubled, for the two axes.
     */
    private void positionForText(TextEditInfo info) {
        HighlightEditTextView textView = findTextView(info.getStickerView());
        // If the sticker holds no HighlightEditTextView, the method logs and returns, leaving the
        // previous size, position and rotation in place.
        if (textView == null) {
            MediaLog.d("SelectView", "calculateTextPosAndSize: 未找到textView");
            return;
        }
        int textTopPadding = textView.getPaddingTop();
        int textLeftPadding = textView.getPaddingLeft();
        int textBottomPadding = textView.getPaddingBottom();
        int textRightPadding = textView.getPaddingRight();
        MediaLog.d("SelectView", "calculateTextPosAndSize: textTopPadding = " + textTopPadding);
        MediaLog.d("SelectView", "calculateTextPosAndSize: textLeftPadding = " + textLeftPadding);
        MediaLog.d("SelectView", "calculateTextPosAndSize: textBottomPadding = " + textBottomPadding);
        MediaLog.d("SelectView", "calculateTextPosAndSize: textRightPadding = " + textRightPadding);
        float scale = info.getScale();
        float stickerWidth = info.getStickerView().getWidth() * scale;
        float stickerHeight = info.getStickerView().getHeight() * scale;
        float selectViewWidth;
        float selectViewHeight;
        // Without highlight the text padding is excluded from the frame
        selectViewWidth = info.isHighLight() ? stickerWidth + ScreenUtils.dip2px(getContext(), 16) : stickerWidth + ScreenUtils.dip2px(getContext(), 16) - textLeftPadding * scale * 2;
        selectViewHeight = info.isHighLight() ? stickerHeight + ScreenUtils.dip2px(getContext(), 16) : stickerHeight + ScreenUtils.dip2px(getContext(), 16) - textTopPadding * scale * 2;
        StickerSelectView.this.width = selectViewWidth;
        StickerSelectView.this.height = selectViewHeight;
        int originalHeight = info.getStickerView().getHeight();
        int originalWidth = info.getStickerView().getWidth();
        // The offset removes the same padding as the frame size, so position and size use the same
        // reduced extent.
        float realHeightAfterRotate = info.isHighLight() ? info.getStickerView().getHeight() * info.getScale() : info.getStickerView().getHeight() * info.getScale() - textTopPadding * scale * 2;
        float realWidthAfterRotate = info.isHighLight() ? info.getStickerView().getWidth() * info.getScale() : info.getStickerView().getWidth() * info.getScale() - textLeftPadding * scale * 2;
        float offsetY = (realHeightAfterRotate - originalHeight) / 2;
        float offsetX = (realWidthAfterRotate - originalWidth) / 2;
        float stickerTranslationX = info.getStickerView().getTranslationX() - offsetX - ScreenUtils.dip2px(getContext(), 8) - 5;
        float stickerTranslationY = info.getStickerView().getTranslationY() - offsetY - ScreenUtils.dip2px(getContext(), 8) - 5;
        StickerSelectView.this.setTranslationX(stickerTranslationX);
        StickerSelectView.this.setTranslationY(stickerTranslationY);
        StickerSelectView.this.setRotation(info.getStickerView().getRotation());
        ViewGroup.LayoutParams lp = StickerSelectView.this.getLayoutParams();
        lp.width = (int) selectViewWidth;
        lp.height = (int) selectViewHeight;
        StickerSelectView.this.setLayoutParams(lp);
    }

    // Depth-first search for the text sticker's edit view
    private HighlightEditTextView findTextView(View view) {
        // Returns the first match in child order. Nested groups are searched before later
        // siblings, and a view that is not a group yields null.
        HighlightEditTextView textView = null;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof HighlightEditTextView) {
                    textView = (HighlightEditTextView) child;
                    break;
                } else {
                    textView = findTextView(child);
                    if (textView != null) {
                        break;
                    }
                }
            }
        }
        return textView;
    }

    private void init() {
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        // Stroke and shadow are 2dp each. The shadow has no offset, so it spreads evenly around
        // the frame.
        paint.setColor(getContext().getResources().getColor(MediaSdkColors.select_border));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtils.dip2px(getContext(), 2.0f));
        paint.setAntiAlias(true);
        paint.setShadowLayer(ScreenUtils.dip2px(getContext(), 2.0f), 0, 0, getContext().getResources().getColor(MediaSdkColors.select_shadow));
    }

    /**
     * GONE means the frame takes no layout space. The sticker reference returned by
     * getCurStickerVm() is also dropped.
     */
    public void clear() {
        curVm = null;
        this.setVisibility(GONE);
    }

    /**
     * The type code chooses the path. Because of the cast, a sticker with the Text type must be a
     * TextEditInfo.
     */
    public void show(StickerVm vm) {
        this.curVm = vm;
        if (vm.getType() == StickerType.Text.code) {
            positionForText((TextEditInfo) vm);
        } else {
            positionForSticker(vm);
        }
        // From Lollipop on, a large elevation lifts the frame above its siblings; older versions
        // move it to the front of its parent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setTranslationZ(9999);
        } else {
            this.bringToFront();
        }
        // Redraws with the new width and height before the view becomes visible; setLayoutParams
        // in the positioning step has already requested a new layout.
        this.invalidate();
        this.setVisibility(VISIBLE);
    }

    public StickerVm getCurStickerVm() {
        return curVm;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offset of 5 leaves room for half of the stroke at the top and left. A new rectangle
        // is built on each draw from the current size.
        bounds = new RectF(5, 5, width + 5, height + 5);
        canvas.drawRect(bounds, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MediaLog.d("SelectView", "showTextEditDialogFragment: onMeasure width=" + width + "  height=" + height);
        // Ignores the parent's measure specs and always reports the frame size plus 10px, which
        // covers the 5px inset on both sides.
        setMeasuredDimension((int) (width + 10), (int) (height + 10));
    }
}
