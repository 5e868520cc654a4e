/*
 * Discount badge that inflates a text view and sizes its text automatically. Its background is a
 * square with a notch cut up into the bottom edge. The shape is rebuilt from dimension resources
 * on each setBgColor call; initView makes the first call, with the accent color.
 */
package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.chat.ChatConfig;
import com.dalveren.sz.chat.DimenIds;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;

public class ProductSaleDiscountMark extends FrameLayout {

    private TextView discountText;

    public ProductSaleDiscountMark(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(LayoutIds.PRODUCT_SALE_DISCOUNT_MARK, this, true);
        discountText = (TextView) findViewById(ViewIds.MARK_TEXT);

        int paddingStart = ResourceHelper.getDimensionPixelSize(DimenIds.PADDING_START);
        int paddingTop = ResourceHelper.getDimensionPixelSize(DimenIds.PADDING_TOP);
        int textPaddingEnd = ResourceHelper.getDimensionPixelSize(DimenIds.MIN_PADDING_END);
        // This value becomes the auto-size step granularity, which the configuration call needs to
        // be positive, so it is raised to at least 1 pixel.
        textPaddingEnd = Math.max(textPaddingEnd, 1);
        // 1 is the uniform auto-size type. The next call passes the three dimensions as minimum
        // size, maximum size and step granularity, and unit 0 means pixels.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(discountText, 1);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                discountText, paddingStart, paddingTop, textPaddingEnd, 0);

        setBgColor(ResourceHelper.getColor(ChatConfig.COLOR_ACCENT));
    }

    /**
     * 背景颜色
     *
     * @param color
     */
    public void setBgColor(int color) {
        int w = ResourceHelper.getDimensionPixelSize(DimenIds.ARROW_SIZE); // 总宽度与总高度
        int x = ResourceHelper.getDimensionPixelSize(DimenIds.ARROW_TIP_X); // 小三角的尖点的X方向坐标
        int y = ResourceHelper.getDimensionPixelSize(DimenIds.ARROW_TIP_Y); // 小三角的尖点的Y方向坐标

        // The path runs down the left edge, up to the tip at (x, y), down to the bottom-right
        // corner and back along the top, which cuts a notch into the bottom edge. For example,
        // with w = 20, x = 10 and y = 15, the bottom edge is indented up to (10, 15).
        Path triangle = new Path();
        triangle.moveTo(0, 0); // 上
        triangle.lineTo(0, w); // 左下
        triangle.lineTo(x, y); // 小三角的尖
        triangle.lineTo(w, w); // 右下
        triangle.lineTo(w, 0); // 右上
        triangle.close();
        // PathShape treats the path as drawn in a w by w box and scales it to the drawable's
        // bounds, so the badge can have any size.
        PathShape pathShape = new PathShape(triangle, w, w);
        ShapeDrawable drawable = new ShapeDrawable(pathShape);

        drawable.getPaint().setColor(color);
        drawable.getPaint().setAntiAlias(true);

        setBackground(drawable); // 设置背景（箭头图形）
    }

    public void setText(CharSequence text) {
        discountText.setText(text);
    }

    public void setTextColor(int color) {
        discountText.setTextColor(color);
    }
}
