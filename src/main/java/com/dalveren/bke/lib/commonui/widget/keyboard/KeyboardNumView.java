/*
 * Builds a four-column phone-style number pad. initKeys fills the shared keys list in a fixed slot
 * order and can shuffle some digit slots. resetLayout sizes the keys from the screen width and
 * then calls layoutKeys, which places each slot into a FrameLayout container by its index. The
 * slot order and the placement branches must agree, because the delete and confirm keys take their
 * left edge from the key placed just before them. setKeyboardType reruns the whole fill-and-layout
 * sequence whenever the key count changes.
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
 * Number keyboard.
 *
 * Includes number keys 0-9, "000", the delete key and the confirm key.
 *
 * The initiative user interaction behavior is click on keys to input some value.
 *
 */
public class KeyboardNumView extends KeyboardBaseView {

    /**
     * Rebuilt on every layoutKeys pass; it holds the delete icon and spans the first two rows of
     * the last column.
     */
    public LinearLayout deleteLayout;
    public ImageView deleteIcon;
    /**
     * These hold the horizontal gap between keys and the vertical gap between rows. resetLayout
     * reloads both from dimension resources, so values set before that call are overwritten.
     */
    public int itemSpacing = 0;
    public int itemVerticalSpacing =0;
    public SpecialKeyStyle keyboardConfig = new SpecialKeyStyle();

    public KeyboardNumView(Context context) {
        this(context, null);
    }

    public KeyboardNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /***
     * set keyboard style config.
     * 修改键盘样式
     * @param keyCount
     */
    public void setKeyboardType(int keyCount) {
        // A matching count skips the rebuild. Otherwise the list is cleared first, because
        // initKeys only appends; without clear() the list would hold 26 entries, and layoutKeys
        // would send every index above 12 to its last branch.
        if(keyboardConfig != null && keyboardConfig.keyCount == keyCount) {
            return;
        }

        keyboardConfig.keyCount = keyCount;
        keys.clear();
        initKeys();
        resetLayout();
        invalidate();
    }


    @Override
    public void initKeys() {
        // layoutKeys reads this slot order: 0-2 are the top row, 3 is delete, 4-6 the second row,
        // 7-9 the third row, 10 is confirm, and 11 and 12 the bottom row. Reordering moves keys
        // into different branches.
        keys.add("1");
        keys.add("2");
        keys.add("3");
        keys.add("del");
        keys.add("4");
        keys.add("5");
        keys.add("6");
        keys.add("7");
        keys.add("8");
        keys.add("9");
        keys.add(confirmText);
        keys.add("0");
        keys.add("000");

        // Only slot contents move, so layoutKeys still draws the same grid, and the keys that
        // change places are "1" through "8". A draw that lands on a skipped slot uses up that
        // round without a swap, so fewer than twelve swaps can happen.
        if(keyboardConfig != null && keyboardConfig.shuffle) {
            SecureRandom sr = new SecureRandom();
            // Twelve swaps, each exchanging slot 0 with a random slot from 1 to 11 other than 3,
            // 9, 10 and 11 (picking 0 would swap slot 0 with itself). nextInt(12) never yields 12,
            // so slots 3, 9, 10, 11 and 12 (delete, "9", confirm, "0", "000") never move.
            for(int i = 0; i<12; i++) {
                int randInt2 = sr.nextInt(12);
                if(randInt2 != 9 && randInt2 != 11 && randInt2 != 0 && randInt2 != 3 && randInt2 != 10) {
                    String tmpKey = keys.get(0);
                    keys.set(0, keys.get(randInt2));
                    keys.set(randInt2, tmpKey);
                }
            }
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();

        new View.OnClickListener() {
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
        // Removes the earlier views so a relayout does not stack a second key container;
        // layoutKeys adds the container back at its end.
        this.removeAllViews();
        itemSpacing = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_normal_item_spacing);
        itemVerticalSpacing = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_num_item_vertical_spacing);

        // Four columns share the width left after both side paddings and five gaps, one before
        // each column and one after the last. Example: screenWidth 1080, horizontalPadding 0 and
        // itemSpacing 8 give (1080 - 40) / 4 = 260.
        keyWidth = (screenWidth - horizontalPadding * 2 - itemSpacing * 5) / 4;

        // Keeps a 45:86 height-to-width ratio in integer math: 260 * 45 / 86 truncates to 136.
        keyHeight = keyWidth * 45 / 86;

        layoutKeys();
    }

    /**
     * Positions each key by absolute margins in keyContainer, picking the row and column from the
     * slot index. It assumes the 13-slot order set by initKeys.
     */
    public final void layoutKeys() {
        int keysSize = keys.size();
        int viewLeft = 0;
        int viewTop = 0;
        TextView keyView = null;
        for (int i = 0; i < keysSize; i++) {
            if (i < 3) {
                keyView = createKeyView(keys.get(i));
                styleNormalKey(keyView);

                keyView.setOnClickListener(itemClickListener);

                // Column i, with one gap before each column: for i = 2 in the 260/8 example, 520 +
                // 24 = 544.
                viewLeft = keyWidth * i + (i + 1) * itemSpacing + horizontalPadding;
                viewTop = paddingTop;
                FrameLayout.LayoutParams normalKeyParam = new FrameLayout.LayoutParams(keyWidth, keyHeight);
                normalKeyParam.leftMargin = viewLeft;
                normalKeyParam.topMargin = viewTop;
                keyContainer.addView(keyView, normalKeyParam);
            } else if (i == 3) {
                deleteLayout = new LinearLayout(context);
                FrameLayout.LayoutParams normalKeyParam = new FrameLayout.LayoutParams(keyWidth, keyHeight * 2 + itemVerticalSpacing);
                // viewLeft still holds slot 2's left edge, so this block lands one column further
                // right, in column 3. It is two rows tall plus the row gap.
                normalKeyParam.leftMargin = viewLeft +keyWidth+ itemSpacing;
                normalKeyParam.topMargin = paddingTop;

                deleteLayout.setBackgroundResource(R.drawable.seabank_sdk_bc_selector_keyboard_btn);
                deleteIcon = new ImageView(context);
                deleteIcon.setImageResource(R.mipmap.seabank_sdk_ic_keyboard_delete_normal);
                deleteLayout.setOnClickListener(null);
                // Delete responds through the inherited touch listener, not through a click
                // listener.
                deleteLayout.setOnTouchListener(deleteTouchListener);
                deleteLayout.setGravity(Gravity.CENTER);
                int deleteIconWith = (int)(this.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_del_with));
                int deleteIconHeight = (int)(this.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_del_height));
                deleteLayout.addView(deleteIcon, deleteIconWith, deleteIconHeight);
                keyContainer.addView(deleteLayout, normalKeyParam);
            } else if (i < 7) {
                // i % 4 maps slots 4-6 to columns 0-2 of row 1.
                viewLeft = keyWidth * ((i) % 4) + ((i) % 4 + 1) * itemSpacing + horizontalPadding;
                viewTop = paddingTop + keyHeight + itemVerticalSpacing;
                keyView = createKeyView(keys.get(i));
                styleNormalKey(keyView);
                keyView.setOnClickListener(itemClickListener);
                FrameLayout.LayoutParams normalKeyParam = new FrameLayout.LayoutParams(keyWidth, keyHeight);
                normalKeyParam.leftMargin = viewLeft;
                normalKeyParam.topMargin = viewTop;
                keyContainer.addView(keyView, normalKeyParam);
            } else if (i < 10) {
                // i % 7 maps slots 7-9 to columns 0-2 of row 2.
                viewLeft = keyWidth * ((i) % 7) + ((i) % 7 + 1) * itemSpacing + horizontalPadding;
                viewTop = paddingTop + keyHeight * 2 + itemVerticalSpacing * 2;
                keyView = createKeyView(keys.get(i));
                styleNormalKey(keyView);

                keyView.setOnClickListener(itemClickListener);

                FrameLayout.LayoutParams normalKeyParam = new FrameLayout.LayoutParams(keyWidth, keyHeight);
                normalKeyParam.leftMargin = viewLeft;
                normalKeyParam.topMargin = viewTop;
                keyContainer.addView(keyView, normalKeyParam);
            } else if (i == 10) {
                confirmKey = createKeyView(keys.get(i));

                FrameLayout.LayoutParams normalKeyParam = new FrameLayout.LayoutParams(keyWidth, keyHeight * 2 + itemVerticalSpacing);
                styleConfirmKey(confirmKey);
                // Uses slot 9's left edge, so confirm sits in column 3 spanning rows 2 and 3;
                // bottomMargin adds the bottom padding beneath it.
                normalKeyParam.leftMargin = viewLeft +keyWidth+ itemSpacing;
                normalKeyParam.topMargin = paddingTop + keyHeight * 2 + itemVerticalSpacing * 2;
                normalKeyParam.bottomMargin = paddingBottom;

                keyContainer.addView(confirmKey, normalKeyParam);
            } else {
                // (i % 11) + 1 puts slot 11 in column 1 and slot 12 in column 2, leaving column 0
                // of the bottom row empty; the extra itemSpacing keeps the one-gap-per-column
                // pattern.
                viewLeft = (((i) % 11) + 1) * keyWidth + (((i) % 11) + 2) * itemSpacing + horizontalPadding;
                viewTop = paddingTop + keyHeight * 3 + itemVerticalSpacing * 3;
                keyView = createKeyView(keys.get(i));
                styleNormalKey(keyView);

                keyView.setOnClickListener(itemClickListener);
                FrameLayout.LayoutParams normalKeyParam = new FrameLayout.LayoutParams(keyWidth, keyHeight);
                normalKeyParam.leftMargin = viewLeft;
                normalKeyParam.topMargin = viewTop;
                normalKeyParam.bottomMargin = paddingBottom;
                keyContainer.addView(keyView, normalKeyParam);
            }
        }

        // The container spans the full screen width and wraps the height of the absolutely placed
        // keys.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(keyContainer, containerParams);
    }
}
