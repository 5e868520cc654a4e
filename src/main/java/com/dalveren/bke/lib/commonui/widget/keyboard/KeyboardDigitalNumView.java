/*
 * Digit-only keyboard laid out as four rows of three. Keys "1" to "9" fill three rows, "0" sits in
 * the middle of the fourth row, and a delete icon sits to its right. Key size comes from the
 * screen width, and each key is placed in keyContainer by absolute margins. The container is then
 * added to this view. An optional shuffle reorders only the nine non-zero digits.
 */
package com.dalveren.bke.lib.commonui.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import java.security.SecureRandom;

/**
 * 仅数字键盘
 */
public class KeyboardDigitalNumView extends KeyboardBaseView {


    /**
     * Horizontal gap between keys and at both outer edges, read from dimension resources in
     * resetLayout.
     */
    public int keySpacing = 0;
    public int rowSpacing = 0;

    /**
     * Still null while the base constructor first runs initKeys, so that first build never
     * shuffles.
     */
    public SpecialKeyStyle specialKeyStyle;
    public ImageView deleteIcon;
    public LinearLayout deleteContainer;

    public KeyboardDigitalNumView(Context context) {
        this(context, null);
    }

    public KeyboardDigitalNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        specialKeyStyle = new SpecialKeyStyle();

    }

    /**
     * Returns early when the count is unchanged. Otherwise it stores the count and rebuilds, but
     * initKeys here always adds the same eleven labels.
     */
    public void setKeyboardType(int keyCount) {
        if (specialKeyStyle != null) {
            if (specialKeyStyle.keyCount == keyCount) {
                return;
            }
        }
        specialKeyStyle.keyCount = keyCount;
        this.keys.clear();
        initKeys();
        resetLayout();
        invalidate();
    }

    /**
     * 键盘初始化方法
     */
    @Override
    public void initKeys() {
        keys.add("1");
        keys.add("2");
        keys.add("3");
        keys.add("4");
        keys.add("5");
        keys.add("6");
        keys.add("7");
        keys.add("8");
        keys.add("9");
        keys.add("0");
        keys.add("del");
        // Each accepted draw swaps position 0 with a position from 1 to 8, so only "1" to "9"
        // change places. If every draw is skipped, the order stays as written.
        if (specialKeyStyle != null && specialKeyStyle.shuffle) {
            SecureRandom random = new SecureRandom();
            // nextInt(12) yields 0 to 11. Index 0 would swap with itself, 9 keeps "0" and 10 keeps
            // delete in place, and 11 is past the 11 keys. Every swap goes through position 0.
            for (int i = 0; i < 12; i++) {
                int index = random.nextInt(12);
                if (index == 9 || index == 10 || index == 11 || index == 0) {
                    continue;
                }
                String temp = keys.get(0);
                keys.set(0, keys.get(index));
                keys.set(index, temp);
            }
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyCallback != null) {
                    keyCallback.onKeyDelete();
                }
            }
        };
    }

    @Override
    public void resetLayout() {
        super.resetLayout();
        // Removing keyContainer from this view lets addKeyViews add it again, because adding a
        // view that already has a parent throws IllegalStateException.
        this.removeAllViews();
        //键之间的横向间隔
        this.keySpacing = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_normal_item_spacing);
        //行间间隔
        this.rowSpacing = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_num_item_vertical_spacing);
        // Four gaps (left edge, two between keys, right edge) come out of the width before it is
        // split into three columns. For example, 1080 px with spacing 12 and padding 0 gives (1080
        // - 48) / 3 = 344, and the height becomes 45 * 344 / 116 = 133.
        this.keyWidth = (screenWidth - 2 * horizontalPadding - 4 * keySpacing) / 3;
        this.keyHeight = 45 * keyWidth / 116;
        addKeyViews();
    }

    public final void addKeyViews() {

        int viewMarginLeft = 0;
        int viewMarginTop;

        int size = keys.size();
        for (int i = 0; i < size; i++) {
            if (i < 3) {
                // Column i starts after i keys and i + 1 gaps. With the numbers above, i = 2 gives
                // 688 + 36 = 724.
                viewMarginLeft = (keyWidth) * i + (i + 1) * keySpacing + horizontalPadding;
                viewMarginTop = paddingTop;
                TextView keyView = createKeyView(keys.get(i));
                styleNormalKey(keyView);
                keyView.setOnClickListener(itemClickListener);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(keyWidth, keyHeight);
                layoutParams.leftMargin = viewMarginLeft;
                layoutParams.topMargin = viewMarginTop;
                keyContainer.addView(keyView, layoutParams);

            } else if (i < 6) {
                viewMarginLeft = (i % 3) * (keyWidth) + ((i % 3) + 1) * keySpacing + horizontalPadding;
                viewMarginTop = paddingTop + (keyHeight + rowSpacing);
                TextView keyView = createKeyView(keys.get(i));
                styleNormalKey(keyView);
                keyView.setOnClickListener(itemClickListener);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(keyWidth, keyHeight);
                layoutParams.leftMargin = viewMarginLeft;
                layoutParams.topMargin = viewMarginTop;
                keyContainer.addView(keyView, layoutParams);
            } else if (i < 9) {
                // i % 6 maps indices 6 to 8 onto columns 0 to 2, as i % 3 does for the second row.
                viewMarginLeft = (i % 6) * (keyWidth) + ((i % 6) + 1) * keySpacing + horizontalPadding;
                viewMarginTop = paddingTop + 2 * (keyHeight + rowSpacing);
                TextView keyView = createKeyView(keys.get(i));
                styleNormalKey(keyView);
                keyView.setOnClickListener(itemClickListener);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(keyWidth, keyHeight);
                layoutParams.leftMargin = viewMarginLeft;
                layoutParams.topMargin = viewMarginTop;
                keyContainer.addView(keyView, layoutParams);
            } else if (i == 9) {
                // Puts "0" in the middle column. With the example sizes this is 344 + 24 = 368,
                // the same as column 1.
                viewMarginLeft = 2 * keySpacing + keyWidth + horizontalPadding;
                viewMarginTop = paddingTop + 3 * (keyHeight + rowSpacing);
                TextView keyView = createKeyView(keys.get(i));
                styleNormalKey(keyView);
                keyView.setOnClickListener(itemClickListener);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(keyWidth, keyHeight);
                layoutParams.leftMargin = viewMarginLeft;
                layoutParams.topMargin = viewMarginTop;
                // Only this key adds paddingBottom, which keeps space under the last row inside
                // the wrap-content container.
                layoutParams.bottomMargin = paddingBottom;
                keyContainer.addView(keyView, layoutParams);
            } else {
                // Index 10 is the delete key. viewMarginLeft still holds the "0" key's offset, so
                // adding one gap and one key width puts delete in the right column: 368 + 12 + 344
                // = 724.
                viewMarginTop = paddingTop + 3 * (keyHeight + rowSpacing);
                deleteContainer = new LinearLayout(context);
                FrameLayout.LayoutParams deleteLayoutParams = new FrameLayout.LayoutParams(keyWidth, keyHeight);
                deleteLayoutParams.leftMargin = viewMarginLeft + keySpacing + keyWidth;
                deleteLayoutParams.topMargin = viewMarginTop;
                deleteContainer.setBackgroundResource(R.drawable.seabank_sdk_bc_selector_keyboard_btn);
                deleteIcon = new ImageView(context);
                deleteIcon.setImageResource(R.mipmap.seabank_sdk_ic_keyboard_delete_normal);
                deleteContainer.setOnClickListener(null);
                // Delete has no click listener. The touch listener fires a single delete on
                // release, or repeated deletes once the finger moves.
                deleteContainer.setOnTouchListener(deleteTouchListener);
                deleteContainer.setGravity(Gravity.CENTER);
                final int del_icon_width = (int) getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_del_with);
                final int del_icon_height = (int) getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_del_height);
                deleteContainer.addView(deleteIcon, del_icon_width, del_icon_height);
                keyContainer.addView(deleteContainer, deleteLayoutParams);
            }
        }

        // The container spans the screen width, and its height wraps the rows plus the bottom
        // margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(keyContainer, params);
    }
}
