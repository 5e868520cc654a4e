/*
 * Draggable layout hosting one HighlightEditTextView that shows a TextEditInfo. setInfo sets the
 * text, applies either highlight colors (font plus background) or a plain font color, sets the
 * size in sp, lays optional per-range color spans over the text, and posts auto-size bounds
 * derived from the screen size minus margins. onMeasure grows the incoming specs to at least the
 * edit text's measured size and the textWidth and textHeight given by the holder.
 * setLayerTypeSoftware only affects setInfo calls made after it.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.text;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.MediaSdkDimens;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.base.BaseItemInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.base.DraggableLayout;
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView;

/**
 * 文本贴纸操作层
 */
public class TextStickerView extends DraggableLayout {


    /**
     * The info most recently bound through setInfo.
     */
    private TextEditInfo editInfo;

    private HighlightEditTextView editText;

    /**
     * Minimum width and height used by onMeasure; TextStickerHolder sets them from the bound info.
     */
    private int textWidth;
    private int textHeight;

    private boolean layerTypeSoftware;

    private ViewGroup itemContainer;

    private View rootView;


    public TextStickerView(Context context) {
        this(context, null);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no inflater the constructor stops here, leaving editText null and the layout empty.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null)
            return;

        rootView = inflater.inflate(LayoutIds.textStickerView, this, true);
        editText = rootView.findViewById(IdRes.highlightEditText);
        // Every inflated layout carries the same resource id, so each edit text gets its own
        // generated id, or the current time on older platforms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            editText.setId(View.generateViewId());
        } else {
            editText.setId((int) System.currentTimeMillis());
        }
        // Auto-size starts off; its maximum bounds are set later in setInfo.
        editText.setAutoSizeEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A z translation of 1 lifts this view above siblings at zero elevation on Lollipop
            // and later.
            setTranslationZ(1f);
        }
    }

    /**
     * 应用背景和前景颜色
     *
     * @param fontColorId   字体颜色
     * @param colorHex      背景色
     */
    private void applyHighlightColors(int fontColorId, int colorHex) {

        int textColor;
        int backColor;

        // 字体颜色
        textColor = ResourceHelper.getColor(fontColorId);
        // 背景色
        backColor = ResourceHelper.getColor(colorHex);
        editText.applyTextStyle(textColor, backColor);
    }

    private void setTextColor(int fontColorId) {
        final String text = editText.getText().toString();
        // Resetting to the plain string drops any spans already on the text before the plain
        // background style is applied.
        editText.setText(text);
        int textColor;
        textColor = ResourceHelper.getColor(fontColorId);
        editText.applyTextStyle(textColor, ResourceHelper.resolveColor(MediaSdkColors.plainTextBackground));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽高不小于文字控件的宽高和设定的文字宽高
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The edit text's measured size here comes from its previous pass, since super.onMeasure
        // runs afterwards.
        maxHeight = Math.max(maxHeight, editText.getMeasuredHeight());
        maxWidth = Math.max(maxWidth, editText.getMeasuredWidth());
        // Example: spec size 200, edit text measured 250, textWidth 300 gives a width spec of 300
        // with the original mode.
        int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(maxHeight, textHeight), MeasureSpec.getMode(heightMeasureSpec));
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(maxWidth, textWidth), MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthSpec,
                heightSpec
        );
    }

    /**
     * 传入要显示的内容
     */
    @Override
    public void setInfo(BaseItemInfo info) {
        // The base class receives every info, even ones that are not TextEditInfo.
        super.setInfo(info);
        if (!(info instanceof TextEditInfo)) {
            return;
        }
        editInfo = (TextEditInfo) info;

        // 字体颜色和背景色
        final int fontColorId = editInfo.getFontColorId();
        final int colorHex = editInfo.getBackgroundColorId();

        // 文字
        final String text = editInfo.getText();
        editText.setText(text);

        // A software layer with an antialiased paint is set only when the flag is true; a false
        // flag leaves the layer unchanged.
        if (layerTypeSoftware) {
            TextPaint textPaint = editText.getPaint();
            textPaint.setAntiAlias(true);
            editText.setLayerType(LAYER_TYPE_SOFTWARE, textPaint);
        }
        // Color styling runs before spans are added, because setTextColor rewrites the text and
        // would drop them.
        if (editInfo.isHighLight()) {
            applyHighlightColors(fontColorId, colorHex);
        } else {
            setTextColor(fontColorId);
        }

        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, editInfo.getTextSize());


        // Spans need both color info and non-empty text; the spanned copy then replaces the text
        // set above.
        if (!TextUtils.isEmpty(editInfo.getColorInfo()) && !TextUtils.isEmpty(text)) {
            SpannableString spannableString = new SpannableString(editInfo.getText());
            TextColorSpans.applyColorSpans(spannableString, editInfo.getColorInfo(), editInfo.getColorInfoIds());
            editText.setText(spannableString);
        }

        // Posting defers the bounds until the edit text's message queue runs, after the current
        // pass; each bound is the screen size less twice the matching margin.
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.setAutoSizeMaxHeight(ScreenUtils.getScreenHeight(getContext(), true) - ResourceHelper.getDimensionPixelSize(MediaSdkDimens.textStickerVerticalMargin) * 2);
                editText.setAutoSizeMaxWidth(ScreenUtils.getScreenWidth(getContext()) - ResourceHelper.getDimensionPixelSize(MediaSdkDimens.textStickerHorizontalMargin) * 2);
            }
        });

    }

    public void setItemContainer(ViewGroup itemContainer) {
        this.itemContainer = itemContainer;
    }

    public void setLayerTypeSoftware(boolean layerTypeSoftware) {
        this.layerTypeSoftware = layerTypeSoftware;
    }

    public void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
    }

    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }

}
