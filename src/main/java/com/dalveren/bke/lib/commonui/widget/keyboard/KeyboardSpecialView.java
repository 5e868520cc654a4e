/*
 * Builds a special-symbol keyboard whose 30 keys are placed with absolute margins inside
 * keyContainer. initKeys fills keys in a fixed order; resetLayout reads the spacing dimensions,
 * makes each key one tenth of the usable width with height 42/32 of that, then calls layoutKeys,
 * which places keys by index into two rows of ten, a row with the "123" switch, five punctuation
 * keys and delete, and a bottom row with "ABC", space and confirm. initListeners installs the
 * click handler that maps "123" to onKeyShow, "ABC" to onKeyClear and the space label to a real
 * space, encrypting added text through cryptoInterface when asked. The order in initKeys and the
 * indices in layoutKeys must stay in step.
 */
package com.dalveren.bke.lib.commonui.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.co.R;

public class KeyboardSpecialView extends KeyboardBaseView {

    /**
     * 按键高度 = 宽度 * 分子 / 分母
     */
    public static int keyWidthDenominator = 32;//分母
    /**
     * Static and shared by all instances; a change takes effect at the next resetLayout, where the
     * key height is computed.
     */
    public static int keyWidthNumerator = 42;//分子
    /**
     * Pixel key size set by resetLayout; both are 0 before it runs, so layoutKeys would otherwise
     * build zero-size keys.
     */
    public int keyWidth3 = 0;
    public int keyHeight3 = 0;

    public LinearLayout deleteKeyLayout;//删除键
    public ImageView deleteKeyIcon;

    /**
     * 特殊符号键盘
     */
    public KeyboardSpecialView(Context context, Context context2) {
        super(context, null);
    }

    public KeyboardSpecialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * 特殊键盘布局.
     * 此处完全针对一种布局来创建
     */
    public final void layoutKeys() {
        TextView tempKey;
        View tempView;
        FrameLayout.LayoutParams params;
        // startX carries over between iterations: the delete key at index 26 and the confirm key
        // at index 29 are placed from the previous key's startX.
        int startX = 0;
        int startY = 0;
        int size = keys.size();
        for (int i = 0; i < size; i++) {

            // With screenWidth 1080, horizontalPadding 20, keyOffset 10 and keyWidth3 93, key 0
            // starts at 30 and key 9 at 20 + 100 + 837 = 957, ending at 1050 and leaving the same
            // 30 px on the right.
            if (i < 10) {
                tempKey = createKeyView(keys.get(i));
                styleNormalKey(tempKey);
                startX = horizontalPadding + keyOffset * (i + 1) + keyWidth3 * i;
                startY = paddingTop;
                tempView = wrapKeyView(tempKey, keyWidth3, keyHeight3);
                // Each slot is verticalSpacing taller than the key and shifted up by half of it,
                // so row 1 ends at paddingTop + keyHeight3 + verticalSpacing / 2, exactly where
                // row 2's slot begins.
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight3 + verticalSpacing);
                params.leftMargin = startX;
                params.topMargin = startY - verticalSpacing / 2;
                keyContainer.addView(tempView, params);

            } else if (i >= 10 && i < 20) {
                tempKey = createKeyView(keys.get(i));
                styleNormalKey(tempKey);
                startX = horizontalPadding + keyOffset * (i % 10 + 1) + keyWidth3 * (i % 10);
                startY = paddingTop + keyHeight3 + verticalSpacing;
                tempView = wrapKeyView(tempKey, keyWidth3, keyHeight3);
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight3 + verticalSpacing);
                params.leftMargin = startX;
                params.topMargin = startY - verticalSpacing / 2;
                keyContainer.addView(tempView, params);

            } else if (i >= 20 && i < 27) {
                startY = paddingTop + keyHeight3 * 2 + verticalSpacing * 2;
                //切换键、删除键、各字符建
                if (i == 20) {
                    // One and a half keys plus half a gap wide: 93 + 46 + 5 = 144 with the sample
                    // numbers, spanning 40 to 184.
                    startX = horizontalPadding + keyOffset * 2;
                    tempKey = createKeyView(keys.get(i));
                    styleSpecialKey(tempKey);
                    tempView = wrapKeyView(tempKey, keyWidth3 + keyWidth3 / 2 + keyOffset / 2, keyHeight3);
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight3 + verticalSpacing);
                    params.leftMargin = startX;
                    params.topMargin = startY - verticalSpacing / 2;
                    keyContainer.addView(tempView, params);

                } else if (i == 26) {
                    // 创建一个容器，以便增加背景图片
                    deleteKeyLayout = new LinearLayout(context);
                    deleteKeyLayout.setBackgroundResource(R.drawable.seabank_sdk_bc_selector_keyboard_btn);
                    deleteKeyIcon = new ImageView(context);
                    deleteKeyIcon.setImageResource(R.mipmap.seabank_sdk_ic_keyboard_delete_normal);
                    deleteKeyLayout.setGravity(Gravity.CENTER);
                    int delIconWith = (int) getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_del_with);
                    int delIconHeight = (int) getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_del_height);
                    deleteKeyLayout.addView(deleteKeyIcon, delIconWith, delIconHeight);
                    tempView = wrapKeyView(deleteKeyLayout, keyWidth3 + keyWidth3 / 2 + keyOffset / 2, keyHeight3);
                    tempView.setOnClickListener(null);
                    // Clearing the click listener leaves deletes to deleteTouchListener's touch
                    // handling.
                    tempView.setOnTouchListener(deleteTouchListener);
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight3 + verticalSpacing);
                    // 删除键紧跟在上一个字符键之后
                    params.leftMargin = (int) (startX + keyWidth3 * 1.4 + keyOffset);
                    params.topMargin = startY - verticalSpacing / 2;
                    keyContainer.addView(tempView, params);
                } else {
                    // Indices 21 to 25 are 1.4 keys wide with i % 21 as their column; with the
                    // sample numbers key 21 starts at 164 + 10 + 20 = 194, ten px after the switch
                    // key, and key 25 at (int)(164 + 520.8 + 50 + 20) = 754.
                    startX = (int) (keyWidth3 + keyWidth3 / 2 + keyOffset + keyOffset / 2 + keyOffset
                            + (i % 21) * 1.4 * keyWidth3 + (i % 21 + 1) * keyOffset + horizontalPadding);
                    tempKey = createKeyView(keys.get(i));
                    styleNormalKey(tempKey);
                    tempView = wrapKeyView(tempKey, (int) (keyWidth3 * 1.4), keyHeight3);
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight3 + verticalSpacing);
                    params.leftMargin = startX;
                    params.topMargin = startY - verticalSpacing / 2;
                    keyContainer.addView(tempView, params);
                }
            } else if (i == 27) {
                startY = paddingTop + keyHeight3 * 3 + verticalSpacing * 3;
                startX = horizontalPadding + keyOffset * 1;
                tempKey = createKeyView(keys.get(i));
                styleSpecialKey(tempKey);
                tempView = wrapKeyView(tempKey, keyWidth3 + keyWidth3 / 2 + keyOffset / 2, keyHeight3);
                // Bottom-row slots extend by paddingBottom instead of the lower half spacing, so
                // the last row fills the keyboard's bottom padding.
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight3 + verticalSpacing / 2 + paddingBottom);
                params.leftMargin = startX;
                params.topMargin = startY - verticalSpacing / 2;
                keyContainer.addView(tempView, params);
            } else if (i == 28) {//空格键的循环
                startY = paddingTop + keyHeight3 * 3 + verticalSpacing * 3;
                // Starts after the ABC key, which spans 30 to 174: 93 + 46 + 5 + 10 + 10 + 20 =
                // 184 with the sample numbers; four keys wide.
                startX = keyWidth3 + keyWidth3 / 2 + keyOffset / 2 + keyOffset + keyOffset + horizontalPadding;//空格键
                tempKey = createKeyView(keys.get(i));
                styleSpecialKey(tempKey);
                tempKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_other_size));
                tempView = wrapKeyView(tempKey, keyWidth3 * 4, keyHeight3);
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight3 + verticalSpacing / 2 + paddingBottom);
                params.leftMargin = startX;
                params.topMargin = startY - verticalSpacing / 2;
                keyContainer.addView(tempView, params);
            } else if (i == 29) {//确认键的循环
                startY = paddingTop + keyHeight3 * 3 + verticalSpacing * 3;
                // Depends on startX from index 28: 184 + 372 + 10 = 566, and a width of
                // (int)(418.5 + 65) = 483 ends the confirm key at 1049.
                startX = startX + keyWidth3 * 4 + keyOffset;//确认键，紧跟在空格键之后
                confirmKey = createKeyView(keys.get(i));
                styleConfirmKey(confirmKey);
                tempKey = confirmKey;
                tempView = wrapKeyView(tempKey, (int) (keyWidth3 * 4.5 + keyOffset * 6.5), keyHeight3);
                tempView.setOnClickListener(keyClickListener);
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight3 + verticalSpacing / 2 + paddingBottom);
                params.leftMargin = startX;
                params.topMargin = startY - verticalSpacing / 2;
                keyContainer.addView(tempView, params);
            }
        }

        params = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(keyContainer, params);
    }

    public void applyStyle(KeyBackgroundStyle keyBackgroundStyle) {
        if (keyContainer != null) {
            // Only TextView children of keyContainer are restyled, and each gets a fresh copy via
            // getConstantState().newDrawable() so views do not share one drawable's state.
            for (int i = 0; i < keyContainer.getChildCount(); i++) {
                if (keyContainer.getChildAt(i) instanceof TextView) {
                    if (keyBackgroundStyle.textColorList != null) {
                        ((TextView) keyContainer.getChildAt(i)).setTextColor(keyBackgroundStyle.textColorList);
                    }
                    if ((i == 29 || i == 34) && keyBackgroundStyle.pressedBackground != null) {
                        ((TextView) keyContainer.getChildAt(i)).setBackground(keyBackgroundStyle.pressedBackground.getConstantState().newDrawable());
                    } else if (keyBackgroundStyle.normalBackground != null) {
                        ((TextView) keyContainer.getChildAt(i)).setBackground(keyBackgroundStyle.normalBackground.getConstantState().newDrawable());
                    }
                }
            }
            // The delete key takes pressedBackground itself, not a copy, and focusedBackground as
            // its icon image; null style fields leave the current look as it is.
            if (deleteKeyLayout != null) {
                if (keyBackgroundStyle.pressedBackground != null) {
                    deleteKeyLayout.setBackground(keyBackgroundStyle.pressedBackground);
                }

            }
            if (deleteKeyIcon != null) {
                if (keyBackgroundStyle.focusedBackground != null) {
                    deleteKeyIcon.setImageDrawable(keyBackgroundStyle.focusedBackground);
                }

            }
        }
    }


    /**
     * 初始化键盘内同数据源，为各按键赋予相应的值
     */
    @Override
    public void initKeys() {
        // List order decides placement in layoutKeys: 0-9 first row, 10-19 second, 20 the "123"
        // switch, 21-25 punctuation, 26 delete, 27 "ABC", 28 space, 29 confirm.
        keys.add("[");
        keys.add("]");
        keys.add("{");
        keys.add("}");
        keys.add("#");
        keys.add("%");
        keys.add("^");
        keys.add("*");
        keys.add("+");
        keys.add("=");
        keys.add("_");
        keys.add("\\");
        keys.add("|");
        keys.add("~");
        keys.add("<");
        keys.add(">");
        keys.add("¥");
        keys.add("£");
        keys.add("€");
        keys.add("•");
        keys.add("123");
        keys.add(".");
        keys.add(",");
        keys.add("?");
        keys.add("!");
        keys.add("'");
        keys.add("del");
        keys.add("ABC");
        // itemClickListener compares against this same resource string to emit a real space.
        String space = context.getResources().getString(R.string.seabank_sdk_bt_keyboard_space);
        keys.add(space);//空格
        keys.add(confirmText);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // 该监听器创建后未被使用
        new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyCallback != null) {
                    keyCallback.onKeyDelete();
                }

            }
        };

        itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key text comes from the view's tag; non-string tags and a null keyCallback
                // are ignored.
                Object obj = v.getTag();
                if (obj instanceof String) {
                    String str = (String) obj;
                    if (keyCallback != null) {
                        if ("123".equals(str)) {
                            keyCallback.onKeyShow();

                        } else if ("ABC".equals(str)) {
                            keyCallback.onKeyClear();


                        } else if (context.getResources().getString(R.string.seabank_sdk_bt_keyboard_space).equals(str)) {
                            str = " ";
                            if (cryptoInterface != null && cryptoInterface.needEncrypt()) {
                                str = cryptoInterface.encrypt(str);
                            }
                            keyCallback.onKeyAdd(str);

                        } else {
                            // Other keys add their label, encrypted first only when
                            // cryptoInterface exists and needEncrypt returns true.
                            if (cryptoInterface != null && cryptoInterface.needEncrypt()) {
                                str = cryptoInterface.encrypt(str);
                            }
                            keyCallback.onKeyAdd(str);

                        }
                    }
                }
            }
        };

    }

    /**
     * 重新计算各键尺寸并布局按键
     */
    @Override
    public void resetLayout() {
        super.resetLayout();
        // Detaches keyContainer so layoutKeys can add it again, since a view that still has a
        // parent cannot be added to another.
        removeAllViews();
        // 重置各个键的尺寸
        keyOffset = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_normal_item_spacing);
        verticalSpacing = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_toolbar_item_vertical_margin);
        // key宽度=(screenWidth-水平边界*2-11*keyOffset)/10
        keyWidth3 = (screenWidth - horizontalPadding * 2 - keyOffset * 11) / 10;
        keyHeight3 = keyWidth3 * keyWidthNumerator / keyWidthDenominator;
        layoutKeys();
    }


}
