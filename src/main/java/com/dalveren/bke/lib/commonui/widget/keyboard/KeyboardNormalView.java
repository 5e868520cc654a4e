/*
 * Builds a four-row QWERTY letter keyboard on top of KeyboardBaseView. initKeys fills the keys
 * list in a fixed row order, and resetLayout derives key size from the screen width before calling
 * layoutKeys, which places one wrapped view per key in keyContainer according to its index in that
 * list. Letter taps go through itemClickListener to keyCallback, encrypted by cryptoInterface when
 * it asks for that, while shift has its own listener and delete is wired to deleteTouchListener.
 * The shift fields are shared by the listeners, the two label update methods, applyShiftState and
 * applySkin: one tap upper-cases the next key, and a quick double tap locks upper case.
 */
package com.dalveren.bke.lib.commonui.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.co.R;

public class KeyboardNormalView extends KeyboardBaseView {
    /** 第3行+Shift键为第1个 */
    public LinearLayout shiftKeyLayout;
    /**
     * Swapped among the normal, upcase and locked cap images, or skin drawables, by the label
     * update methods; it stays null until layoutKeys has run.
     */
    public ImageView shiftKeyIcon;
    /** 第3行最后一个为del键 */
    public LinearLayout deleteKeyLayout;
    public ImageView deleteKeyIcon;
    //是否大写
    public boolean shifted = false;
    /**
     * Time in milliseconds of the previous shift tap; 0 means no tap is on record, so the next tap
     * can never complete a double tap.
     */
    public long lastClickTime = 0;
    /**
     * Shift taps counted toward a double tap; it restarts at 1 after a gap of more than 200 ms and
     * drops to 0 once a lock is set.
     */
    public int clickCount =0;
    //shift是否锁定为大写
    public boolean shiftLocked = false;
    /** shift点击事件 */
    public OnClickListener shiftClickListener;
    /**
     * Last skin given to applySkin, kept even when keyContainer is missing, so later label updates
     * can pick the skin's shift icons.
     */
    public KeyBackgroundStyle keyboardSkin;

    public KeyboardNormalView(Context context) {
        this(context, null);
    }

    public KeyboardNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Order matters because layoutKeys places keys by index: 0-9, 10-18, 19-27 and 28-32 are the
     * four rows, with shift at 19, del at 27, ?123 at 28, space at 31 and confirm at 32.
     */
    @Override
    public void initKeys() {
        /* 第1行 q w e r t y u i o p */
        keys.add("q");
        keys.add("w");
        keys.add("e");
        keys.add("r");
        keys.add("t");
        keys.add("y");
        keys.add("u");
        keys.add("i");
        keys.add("o");
        keys.add("p");
        /* 第2行 a s d f g h j k l */
        keys.add("a");
        keys.add("s");
        keys.add("d");
        keys.add("f");
        keys.add("g");
        keys.add("h");
        keys.add("j");
        keys.add("k");
        keys.add("l");
        /* 第3行  shift z x c v b n m del */
        keys.add("shift");
        keys.add("z");
        keys.add("x");
        keys.add("c");
        keys.add("v");
        keys.add("b");
        keys.add("n");
        keys.add("m");
        keys.add("del");

        /* 第4行  ?123 ， . space confirm */
        keys.add("?123");
        keys.add(",");
        keys.add(".");
        // The space label comes from the same string resource that itemClickListener and the label
        // updates compare against.
        String space = context.getResources().getString(R.string.seabank_sdk_bt_keyboard_space);
        keys.add(space);
        keys.add(confirmText);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Trace: a first tap at 1000 ms makes clickCount 1 and just turns shift on; a tap at 1150
        // ms makes it 2 within 200 ms, so caps lock is set and the count goes to 0; a tap at 1300
        // ms counts 1 and toggles shift and lock off.
        shiftClickListener = view -> {
            clickCount++;
            // A gap over 200 ms restarts the count at this tap, so two slow taps toggle twice
            // instead of locking; with lastClickTime 0 the check below also fails, so a first tap
            // never locks.
            if (lastClickTime > 0 && System.currentTimeMillis() - lastClickTime > 200) {
                clickCount =1;
            }
            // caps lock
            if (System.currentTimeMillis() - lastClickTime <= 200 && clickCount == 2) { //caps lock
                clickCount = 0;
                shifted = true;
                shiftLocked = true;
                updateUpperCaseLabels();
                lastClickTime = System.currentTimeMillis();
                return;
            }
            // Recorded before toggling so the next tap measures its gap from this one.
            lastClickTime = System.currentTimeMillis();
            // A single tap while locked also lands here and turns both shift and the lock off.
            if (shifted) {
                shifted = false;
                shiftLocked = false;
                updateLowerCaseLabels();
            } else {
                shifted = true;
                shiftLocked = false;
                updateUpperCaseLabels();
            }
        };
        // 此点击事件未被使用，del键由触摸事件处理
        new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (keyCallback != null) {
                    keyCallback.onKeyDelete();
                }
            }
        };

        // Acts only on views whose tag is a String, matched against the labels from initKeys;
        // nothing at all happens while keyCallback is null.
        itemClickListener = view -> {
            Object tag = view.getTag();
            if (!(tag instanceof String)) {
                return;
            }
            String content = (String) tag;
            if (keyCallback != null) {
                // These labels switch keyboards through callbacks and are never typed, shifted or
                // encrypted.
                if ("?123".equals(content)) {
                    keyCallback.onKeyShow();
                    return;
                } else if ("#+=".equals(content)) {
                    keyCallback.onKeyCancel();
                    return;
                } else if (context.getResources().getString(R.string.seabank_sdk_bt_keyboard_space).equals(content)) {
                    if (cryptoInterface != null && cryptoInterface.needEncrypt()) {
                        content = cryptoInterface.encrypt(" ");
                    } else {
                        content = " ";
                    }
                    keyCallback.onKeyAdd(content);
                    if (!shiftLocked) {
                        shifted = false; // 点击space之后恢复小写
                        updateLowerCaseLabels();
                    }
                    return;
                }
                // The tag, not the shown label, is upper-cased, so a shifted q sends Q; case is
                // applied before encrypt, so the encrypted text carries it.
                if (shifted) {// 大写
                    content = content.toUpperCase();
                }
                if (cryptoInterface != null && cryptoInterface.needEncrypt()) {
                    content = cryptoInterface.encrypt(content);
                }
                keyCallback.onKeyAdd(content);
                // One-shot shift: after any typed key the labels return to lower case unless caps
                // lock is on.
                if (!shiftLocked) {
                    shifted = false;
                    updateLowerCaseLabels();
                }
            }
        };
    }

    @Override
    public void resetLayout() {
        super.resetLayout();
        removeAllViews();
        // Spacing is read again from resources on each reset, so key sizes follow the current
        // screenWidth.
        keyOffset = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_normal_item_spacing);
        verticalSpacing = (int) context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_toolbar_item_vertical_margin);
        //按键高度是 32:42 的比例
        keyWidth = (screenWidth - horizontalPadding * 2 - keyOffset * 11) / 10;
        keyHeight = keyWidth * 42 / 32;
        layoutKeys();
    }

    /*
     * [0]..[9]
     *  [10]..[18]
     * [19][20]..[26][27]
     * [28][29][30][31][32]
     */
    public final void layoutKeys() {
        // Keys are placed absolutely by leftMargin and topMargin, and added in key index order,
        // which applySkin's positions rely on.
        int keySize = keys.size();
        int keyLeft = 0;
        int keyTop = 0;
        for (int i = 0; i < keySize; i++) {
            View keyView;
            FrameLayout.LayoutParams params;
            if (i < 10) {
                // Each key sits keyOffset after the previous one; i = 3 gives horizontalPadding +
                // 3 * (keyOffset + keyWidth) + keyOffset.
                keyLeft = horizontalPadding + (keyOffset + keyWidth) * i + keyOffset;
                keyTop = paddingTop;
                TextView tv = createKeyView(keys.get(i));
                styleNormalKey(tv);
                keyView = wrapKeyView(tv, keyWidth, keyHeight);
                // The wrapper is a full verticalSpacing taller than the key and starts half a
                // spacing above it, so the touch areas of adjacent rows meet without a gap.
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, keyHeight + verticalSpacing);
                params.leftMargin = keyLeft;
                params.topMargin = keyTop - verticalSpacing / 2;
                keyContainer.addView(keyView, params);
            } else if (i < 19) {
                // Row 2 is indented by half a key plus half a gap; i % 10 gives columns 0 to 8 for
                // i = 10 to 18.
                keyLeft = horizontalPadding + keyWidth / 2 + keyOffset / 2 + (keyOffset + keyWidth) * (i % 10) + keyOffset;
                keyTop = paddingTop + keyHeight + verticalSpacing;
                TextView tv = createKeyView(keys.get(i));
                styleNormalKey(tv);
                keyView = wrapKeyView(tv, keyWidth, keyHeight);
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, keyHeight + verticalSpacing);
                params.leftMargin = keyLeft;
                params.topMargin = keyTop - verticalSpacing / 2;
                keyContainer.addView(keyView, params);
            } else if (i < 28) {
                // Row 3 starts two key heights and two spacings below paddingTop.
                keyTop = paddingTop + keyHeight * 2 + verticalSpacing * 2;
                if (i == 19) { //shift
                    shiftKeyLayout = new LinearLayout(context);
                    shiftKeyLayout.setBackgroundResource(R.drawable.seabank_sdk_bc_selector_keyboard_btn);
                    shiftKeyIcon = new ImageView(context);
                    shiftKeyIcon.setImageResource(R.mipmap.seabank_sdk_ic_keyboard_cap_normal);
                    shiftKeyLayout.setGravity(Gravity.CENTER);
                    int key_cap_with = (int) getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_cap_with);
                    int key_cap_height = (int) getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_cap_height);
                    shiftKeyLayout.addView(shiftKeyIcon, key_cap_with, key_cap_height);
                    // Shift is one and a half keys plus half a gap wide, ending at
                    // horizontalPadding + 1.5 * keyWidth + 1.5 * keyOffset, so z starts one
                    // keyOffset after it.
                    keyView = wrapKeyView(shiftKeyLayout, keyWidth + keyWidth / 2 + keyOffset / 2, keyHeight);
                    // Shift gets its own listener, so its taps never reach itemClickListener.
                    keyView.setOnClickListener(shiftClickListener);
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, keyHeight + verticalSpacing);
                    params.leftMargin = horizontalPadding + keyOffset;
                    params.topMargin = keyTop - verticalSpacing / 2;
                    keyContainer.addView(keyView, params);
                } else if (i == 27) { //delete
                    deleteKeyLayout = new LinearLayout(context);
                    deleteKeyLayout.setBackgroundResource(R.drawable.seabank_sdk_bc_selector_keyboard_btn);
                    deleteKeyIcon = new ImageView(context);
                    deleteKeyIcon.setImageResource(R.mipmap.seabank_sdk_ic_keyboard_delete_normal);
                    deleteKeyLayout.setGravity(Gravity.CENTER);
                    int key_del_with = (int) getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_del_with);
                    int key_del_height = (int) getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_del_height);
                    deleteKeyLayout.addView(deleteKeyIcon, key_del_with, key_del_height);
                    keyView = wrapKeyView(deleteKeyLayout, keyWidth + keyWidth / 2 + keyOffset / 2, keyHeight);
                    // Any click listener on the wrapper is removed so the delete key is driven
                    // only by deleteTouchListener.
                    keyView.setOnClickListener(null);
                    keyView.setOnTouchListener(deleteTouchListener);
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, keyHeight + verticalSpacing);
                    // keyLeft still holds the left edge of m from i = 26, so delete starts one key
                    // and one gap further on; letters must be laid out before this branch.
                    params.leftMargin = keyLeft + keyWidth + keyOffset;
                    params.topMargin = keyTop - verticalSpacing / 2;
                    keyContainer.addView(keyView, params);
                } else {
                    // i % 20 gives columns 0 to 6 for z to m, each counted from the shift key's
                    // right edge plus a gap.
                    keyLeft = horizontalPadding + keyWidth + keyWidth / 2 + keyOffset  + keyOffset / 2 + (keyOffset + keyWidth)
                            * (i % 20) + keyOffset;
                    TextView tv = createKeyView(keys.get(i));
                    styleNormalKey(tv);
                    keyView = wrapKeyView(tv, keyWidth, keyHeight);
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, keyHeight + verticalSpacing);
                    params.leftMargin = keyLeft;
                    params.topMargin = keyTop - verticalSpacing / 2;
                    keyContainer.addView(keyView, params);
                }
            } else {
                if (i == 28) { //?123
                    keyLeft = horizontalPadding + keyOffset;
                    keyTop = paddingTop + keyHeight * 3 + verticalSpacing * 3;
                    TextView tv = createKeyView(keys.get(i));
                    styleSpecialKey(tv);
                    keyView = wrapKeyView(tv, keyWidth + keyWidth / 2 + keyOffset / 2, keyHeight);
                    // Bottom-row wrappers reach only half a spacing below the key plus
                    // paddingBottom, so their touch area runs to the keyboard's bottom edge.
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            keyHeight + verticalSpacing / 2 + paddingBottom);
                    params.leftMargin = keyLeft;
                    params.topMargin = keyTop - verticalSpacing / 2;
                    keyContainer.addView(keyView, params);
                } else if (i == 29 || i == 30) {
                    // For i = 29 the left edge is horizontalPadding + 1.5 * keyWidth + keyOffset /
                    // 2 + 2 * keyOffset, one gap past ?123; i = 30 adds one more key and gap.
                    keyLeft = horizontalPadding + keyWidth + keyWidth / 2 + keyOffset / 2 +
                            keyWidth * (i - 29) + keyOffset * (i - 27);
                    keyTop = paddingTop + keyHeight * 3 + verticalSpacing * 3;
                    TextView tv = createKeyView(keys.get(i));
                    styleNormalKey(tv);
                    keyView = wrapKeyView(tv, keyWidth, keyHeight);
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            keyHeight + verticalSpacing / 2 + paddingBottom);
                    params.leftMargin = keyLeft;
                    params.topMargin = keyTop - verticalSpacing / 2;
                    keyContainer.addView(keyView, params);
                } else if (i == 31) { //space
                    // Offsets from keyLeft left by i = 30, so space and confirm must come after
                    // the period key.
                    keyLeft += keyWidth + keyOffset;
                    keyTop = paddingTop + keyHeight * 3 + verticalSpacing * 3;
                    TextView tv = createKeyView(keys.get(i));
                    styleSpecialKey(tv);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_other_size));
                    // Space is two and a half keys plus one and a half gaps; widths 1.5 + 1 + 1 +
                    // 2.5 + 4 keys make the row ten keys and ten gaps wide, like row 1.
                    keyView = wrapKeyView(tv, keyWidth * 2 + keyWidth / 2 + keyOffset * 2 - keyOffset / 2, keyHeight);
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            keyHeight + verticalSpacing / 2 + paddingBottom);
                    params.leftMargin = keyLeft;
                    params.topMargin = keyTop - verticalSpacing / 2;
                    keyContainer.addView(keyView, params);
                } else if (i == 32) { //confirm
                    keyLeft += keyWidth * 2 + keyWidth / 2 + keyOffset * 2 - keyOffset / 2 + keyOffset;
                    keyTop = paddingTop + keyHeight * 3 + verticalSpacing * 3;
                    confirmKey = createKeyView(keys.get(i));
                    styleConfirmKey(confirmKey);
                    // Confirm spans four keys and the three gaps between them.
                    keyView = wrapKeyView(confirmKey, keyWidth * 4 + keyOffset * 3, keyHeight);
                    // Confirm is the only key here given keyClickListener explicitly; confirmKey
                    // is kept so the label updates can skip it.
                    keyView.setOnClickListener(keyClickListener);
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            keyHeight + verticalSpacing / 2 + paddingBottom);
                    params.leftMargin = keyLeft;
                    params.topMargin = keyTop - verticalSpacing / 2;
                    keyContainer.addView(keyView, params);
                }
            }
        }
        // The container is exactly screenWidth wide, the width keyWidth was computed from.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(keyContainer, params);
    }

    /**
     * Saves the skin first, then returns early when there are no keys yet or no skin. Each key's
     * first wrapped view is styled only if it is a TextView, so shift and delete get icon changes
     * instead.
     */
    public void applySkin(KeyBackgroundStyle skin) {
        keyboardSkin = skin;
        if (keyContainer == null || skin == null) {
            return;
        }
        // With one child per key in order, positions 28 and 31 are ?123 and space. newDrawable
        // gives each view its own drawable, so pressed state and bounds are not shared between
        // keys.
        for (int i = 0; i < keyContainer.getChildCount(); i++) {
            View child = keyContainer.getChildAt(i);
            if (child instanceof FrameLayout && ((FrameLayout) child).getChildCount() > 0) {
                child = ((FrameLayout) child).getChildAt(0);
            }
            if (!(child instanceof TextView)) {
                continue;
            }
            if (keyboardSkin.textColorList != null) {
                ((TextView) child).setTextColor(keyboardSkin.textColorList);
            }
            // Keys at positions 28 and 31 of keyContainer take pressedBackground, and every
            // other text key takes normalBackground.
            if ((i == 28 || i == 31) && keyboardSkin.pressedBackground != null) {
                child.setBackground(keyboardSkin.pressedBackground.getConstantState().newDrawable());
            } else {
                if (keyboardSkin.normalBackground != null) {
                    child.setBackground(keyboardSkin.normalBackground.getConstantState().newDrawable());
                }
            }
        }
        if (shiftKeyLayout != null && skin.pressedBackground != null) {
            shiftKeyLayout.setBackground(keyboardSkin.pressedBackground.getConstantState().newDrawable());
        }
        if (deleteKeyLayout != null && skin.pressedBackground != null) {
            deleteKeyLayout.setBackground(keyboardSkin.pressedBackground.getConstantState().newDrawable());
        }
        // The shift icon follows the current shifted state; a missing skin drawable leaves the
        // current icon unchanged.
        if (shiftKeyIcon != null) {
            if (shifted) {
                if (keyboardSkin.selectedBackground != null) {
                    shiftKeyIcon.setImageDrawable(keyboardSkin.selectedBackground);
                }
            } else {
                if (keyboardSkin.disabledBackground != null) {
                    shiftKeyIcon.setImageDrawable(keyboardSkin.disabledBackground);
                }
            }
        }
        // The skin's focusedBackground serves as the delete icon.
        if (deleteKeyIcon != null && keyboardSkin.focusedBackground != null) {
            deleteKeyIcon.setImageDrawable(keyboardSkin.focusedBackground);
        }
    }

    /**
     * Lower-cases every text key except confirm and the space label, compared ignoring case;
     * labels such as ?123 are unchanged by case. Call only after layoutKeys, since shiftKeyIcon
     * must exist.
     */
    public final void updateLowerCaseLabels() {
        for (int i = 0;  i < keyContainer.getChildCount(); i++) {
            if (!(keyContainer.getChildAt(i) instanceof FrameLayout)) {
                continue;
            }
            FrameLayout frameLayout = (FrameLayout) keyContainer.getChildAt(i);

            if (frameLayout.getChildCount() > 0 && frameLayout.getChildAt(0) instanceof TextView) {
                String label = ((TextView) frameLayout.getChildAt(0)).getText().toString();

                if (frameLayout.getChildAt(0) != confirmKey
                        && !(context.getResources().getString(R.string.seabank_sdk_bt_keyboard_space).equalsIgnoreCase(label))) {
                    ((TextView) frameLayout.getChildAt(0)).setText(label.toLowerCase());
                }
            }
        }
        // The skin's disabledBackground stands for the unshifted icon; without it the built-in
        // normal cap image is shown.
        if (keyboardSkin != null && keyboardSkin.disabledBackground != null) {
            shiftKeyIcon.setImageDrawable(keyboardSkin.disabledBackground);
        } else {
            shiftKeyIcon.setImageResource(R.mipmap.seabank_sdk_ic_keyboard_cap_normal);
        }
    }

    /**
     * Mirror of updateLowerCaseLabels with the same skipped keys and the same need for layoutKeys
     * to have run.
     */
    public final void updateUpperCaseLabels() {
        for (int i = 0;  i < keyContainer.getChildCount(); i++) {
            if (!(keyContainer.getChildAt(i) instanceof FrameLayout)) {
                continue;
            }
            FrameLayout frameLayout = (FrameLayout) keyContainer.getChildAt(i);

            if (frameLayout.getChildCount()  > 0 && frameLayout.getChildAt(0) instanceof TextView) {
                String label = ((TextView) frameLayout.getChildAt(0)).getText().toString();

                if (frameLayout.getChildAt(0) != confirmKey
                        && !(context.getResources().getString(R.string.seabank_sdk_bt_keyboard_space).equalsIgnoreCase(label))) {
                    ((TextView) frameLayout.getChildAt(0)).setText(label.toUpperCase());
                }
            }
        }
        // With a skin drawable, locked and one-shot shift show the same icon; only the built-in
        // images tell them apart, so shiftLocked must be set before this runs.
        if (keyboardSkin != null && keyboardSkin.selectedBackground != null) {
            shiftKeyIcon.setImageDrawable(keyboardSkin.selectedBackground);
        } else {
            if (shiftLocked) {
                shiftKeyIcon.setImageResource(R.mipmap.seabank_sdk_ic_keyboard_cap_normal_locked);
            } else {
                shiftKeyIcon.setImageResource(R.mipmap.seabank_sdk_ic_keyboard_cap_upcase);
            }
        }
    }

    /**
     * Forces shift on or off without a lock and clears the double-tap record, so the next shift
     * tap starts a fresh count.
     */
    public void applyShiftState(boolean shift) {
        shifted = shift;
        lastClickTime = 0;
        shiftLocked = false;
        clickCount =0;
        if (shifted) {
            updateUpperCaseLabels();
        } else {
            updateLowerCaseLabels();
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        // Each time the keyboard is shown it starts in lower case with caps lock off.
        applyShiftState(false);
    }
}
