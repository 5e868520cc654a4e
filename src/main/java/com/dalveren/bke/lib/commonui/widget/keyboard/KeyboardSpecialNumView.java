/*
 * Lays out a ten-column symbol keyboard. initKeys appends 30 labels in a fixed order, and
 * resetLayout derives key width and height from the screen width and two static ratio numerators.
 * layoutKeys then places each index into keyContainer by absolute margins, wrapping every key in a
 * box taller than the visible key. The replacement item click listener turns "#+=" and "ABC" into
 * callback signals and the space label into a single space. Any other label is passed on as its
 * own text, encrypted when the crypto interface asks for it.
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

/**
 * Special char keyboard.
 *
 * Includes digits 0-9, the symbols - / : ; ( ) $ &amp; @ " . , ? ! ', the "#+=" and "ABC" switch keys,
 * space, delete and confirm.
 *
 * The initiative user interaction behavior is click on keys to input some value.
 *
 */
public class KeyboardSpecialNumView extends KeyboardBaseView {

    /**
     * Static, so every instance shares this 42:32 height-to-width ratio, and a change affects each
     * later resetLayout.
     */
    public static int widthRatioNumerator  = 32;
    public static int heightRatioNumerator = 42;

    public LinearLayout deleteLayout;
    public ImageView deleteIcon;

    /**
     * Key size for this layout, recomputed in resetLayout and used here instead of the inherited
     * keyWidth and keyHeight.
     */
    public int keyHeight2=0;
    public int keyWidth2=0;

    public KeyboardSpecialNumView(Context context, Context context1) {
        super(context,null);
    }

    public KeyboardSpecialNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void initKeys() {
        // layoutKeys reads this index order: 0-9 are row 0 and 10-19 are row 1. Row 2 holds 20
        // "#+=", the punctuation at 21-25 and delete at 26. Row 3 holds 27 "ABC", 28 space and 29
        // confirm.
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
        keys.add("-");
        keys.add("/");
        keys.add(":");
        keys.add(";");
        keys.add("(");
        keys.add(")");
        keys.add("$");
        keys.add("&");
        keys.add("@");
        keys.add("\"");
        keys.add("#+=");
        keys.add(".");
        keys.add(",");
        keys.add("?");
        keys.add("!");
        keys.add("'");
        keys.add("del");
        keys.add("ABC");

        // The click listener compares against the same string resource, so the space key is
        // recognised by its displayed label.
        String spaceStr = context.getResources().getString(R.string.seabank_sdk_bt_keyboard_space);
        keys.add(spaceStr);

        keys.add(confirmText);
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

        // Replaces the inherited item listener. Keys whose tag is not a String are ignored, and
        // nothing is sent when no callback is set.
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object keyTag = v.getTag();
                if(!(keyTag instanceof String)) {
                    return;
                }

                String key = (String)keyTag;

                if (keyCallback != null) {
                    // The two switch keys send control callbacks instead of text: "#+=" goes to
                    // onKeyCancel and "ABC" to onKeyClear.
                    if("#+=".equals(key)) {
                        keyCallback.onKeyCancel();
                    } else if("ABC".equals(key)) {
                        // switch to abc
                        keyCallback.onKeyClear();
                    } else if(context.getResources().getString(R.string.seabank_sdk_bt_keyboard_space).equals(key)) {
                        // space key input
                        String inputKeyValue = " ";
                        // A real space replaces the visible label before the optional encryption,
                        // so the label text never reaches onKeyAdd.
                        if(cryptoInterface != null && cryptoInterface.needEncrypt()) {
                            inputKeyValue = cryptoInterface.encrypt(inputKeyValue);
                        }
                        keyCallback.onKeyAdd(inputKeyValue);
                    } else{
                        String inputKeyValue = key;
                        if(cryptoInterface != null && cryptoInterface.needEncrypt()) {
                            inputKeyValue = cryptoInterface.encrypt(key);
                        }
                        keyCallback.onKeyAdd(inputKeyValue);
                    }
                }
            }
        };
    }

    @Override
    public void resetLayout() {
        super.resetLayout();
        // Removes the previous container so a relayout does not add it twice; layoutKeys adds it
        // again.
        this.removeAllViews();
        // Overwrites the inherited keyOffset and verticalSpacing from dimension resources on every
        // relayout.
        keyOffset = (int)context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_normal_item_spacing);
        verticalSpacing = (int)context.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_toolbar_item_vertical_margin);

        // Ten columns with eleven gaps. Example: screenWidth 1080, horizontalPadding 0 and
        // keyOffset 8 give (1080 - 88) / 10 = 99, and keyHeight2 becomes 99 * 42 / 32 = 129 after
        // truncation.
        keyWidth2 = (screenWidth- horizontalPadding*2 - 11 * keyOffset )/10;
        keyHeight2 = keyWidth2 * heightRatioNumerator /widthRatioNumerator;

        layoutKeys();
    }

    /**
     * The index range picks the row. Delete and confirm take their left edge from the key placed
     * just before them, so the iteration order matters.
     */
    public final void layoutKeys() {
        int keysSize = keys.size();
        int viewLeft=0;
        int viewTop=0;

        TextView keyView = null;
        for (int i = 0; i< keysSize; i++) {
            if (i < 10) {
                keyView = createKeyView(keys.get(i));
                styleNormalKey(keyView);

                viewLeft = keyWidth2 * i + (i + 1) * keyOffset + horizontalPadding;
                viewTop = paddingTop;
                View keyViewWapper = wrapKeyView(keyView, keyWidth2, keyHeight2);
                // The wrapper is verticalSpacing taller than the key and starts half a gap higher,
                // so the wrappers of adjacent rows meet in the middle of the gap.
                FrameLayout.LayoutParams normalKeyParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight2+verticalSpacing);
                normalKeyParam.leftMargin = viewLeft;
                normalKeyParam.topMargin = viewTop-verticalSpacing/2;
                keyContainer.addView(keyViewWapper, normalKeyParam);
            } else if (i < 20) {
                // i % 10 restarts the column count for indexes 10-19.
                viewLeft = keyWidth2 * ((i) % 10) + ((i) % 10 + 1) * keyOffset + horizontalPadding;
                viewTop = paddingTop + keyHeight2 + verticalSpacing;
                keyView = createKeyView(keys.get(i));
                styleNormalKey(keyView);
                View keyViewWapper = wrapKeyView(keyView, keyWidth2, keyHeight2);
                FrameLayout.LayoutParams normalKeyParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight2+verticalSpacing);
                normalKeyParam.leftMargin = viewLeft;
                normalKeyParam.topMargin = viewTop-verticalSpacing/2;
                keyContainer.addView(keyViewWapper, normalKeyParam);
            } else if( i<27) {
                viewTop =  paddingTop+ 2 * keyHeight2 + 2 * verticalSpacing;
                if(i == 20) {
                    // #+= key
                    viewLeft = horizontalPadding + 2*keyOffset;
                    keyView = createKeyView(keys.get(i));
                    styleSpecialKey(keyView);
                    // The #+= wrapper is one and a half keys plus half a gap wide (99 + 49 + 4 =
                    // 152 in the example) and starts two gaps in from the padding.
                    View keyViewWapper = wrapKeyView(keyView, keyWidth2+keyWidth2/2+keyOffset/2,  keyHeight2);
                    FrameLayout.LayoutParams normalKeyParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight2+verticalSpacing);
                    normalKeyParam.leftMargin = viewLeft;
                    normalKeyParam.topMargin = viewTop-verticalSpacing/2;
                    keyContainer.addView(keyViewWapper,normalKeyParam);
                } else if(i==26) {
                    // delete key
                    viewLeft = (int)(viewLeft + 1.4*keyWidth2 + keyOffset);
                    // Delete's left edge is index 25's edge, still held in viewLeft, plus a
                    // 1.4-key slot and a gap: 762 + 138.6 + 8 truncates to 908 in the example, and
                    // its 152-wide wrapper ends at 1060.
                    deleteLayout = new LinearLayout(context);
                    deleteLayout.setBackgroundResource(R.drawable.seabank_sdk_bc_selector_keyboard_btn);

                    deleteIcon = new ImageView(context);
                    deleteIcon.setImageResource(R.mipmap.seabank_sdk_ic_keyboard_delete_normal);
                    deleteLayout.setGravity(Gravity.CENTER);
                    int deleteIconWith = (int)(this.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_del_with));
                    int deleteIconHeight = (int)(this.getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_del_height));
                    deleteLayout.addView(deleteIcon, deleteIconWith, deleteIconHeight);

                    View keyViewWapper = wrapKeyView(deleteLayout, keyWidth2+keyWidth2/2+keyOffset/2,  keyHeight2);
                    keyViewWapper.setOnClickListener(null);
                    // The touch listener sits on the wrapper, so the whole padded box acts as the
                    // delete key.
                    keyViewWapper.setOnTouchListener(deleteTouchListener);
                    FrameLayout.LayoutParams normalKeyParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight2+verticalSpacing);
                    normalKeyParam.leftMargin = viewLeft;
                    normalKeyParam.topMargin = viewTop-verticalSpacing/2;
                    keyContainer.addView(keyViewWapper, normalKeyParam);
                } else {
                    // punctuation keys between "#+=" and delete
                    viewLeft = (int)(keyWidth2 + keyWidth2/2 + keyOffset+ keyOffset/2+keyOffset+ (i % 21)*1.4*keyWidth2+ keyOffset*(i % 21+1)+horizontalPadding);
                    // Indexes 21-25 take slot j = i % 21, each 1.4 key widths wide, after the #+=
                    // block. In the example the left edge is 99 + 49 + 8 + 4 + 8 + 0 + 8 = 176 for
                    // j = 0, and 208 + 554.4 truncated to 762 for j = 4.
                    keyView = createKeyView(keys.get(i));
                    styleNormalKey(keyView);
                    View keyViewWapper = wrapKeyView(keyView, (int)(keyWidth2*1.4),  keyHeight2);
                    FrameLayout.LayoutParams normalKeyParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight2+verticalSpacing);
                    normalKeyParam.leftMargin = viewLeft;
                    normalKeyParam.topMargin = viewTop-verticalSpacing/2;
                    keyContainer.addView(keyViewWapper, normalKeyParam);
                }
            }else if(i==27){
                viewLeft = horizontalPadding + keyOffset;
                viewTop =keyHeight2 * 3  + 3 * verticalSpacing+paddingTop;
                keyView = createKeyView(keys.get(i));
                styleSpecialKey(keyView);
                View keyViewWapper = wrapKeyView(keyView, keyWidth2+keyWidth2/2 + keyOffset/2,  keyHeight2);

                // Bottom-row wrappers are half a gap plus paddingBottom taller than the key, so
                // their touch area extends through the bottom padding.
                FrameLayout.LayoutParams normalKeyParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight2+verticalSpacing/2+paddingBottom);
                normalKeyParam.leftMargin = viewLeft;
                normalKeyParam.topMargin = viewTop-verticalSpacing/2;
                keyContainer.addView(keyViewWapper, normalKeyParam);
            }
            else if(i == 29) {
                // confirm key
                viewLeft = viewLeft+ keyWidth2 * 4 +  keyOffset;
                // The loop reaches index 28 before 29, so viewLeft holds the space key's left
                // edge. Confirm starts four key widths plus a gap later, at 168 + 396 + 8 = 572 in
                // the example, and its wrapper of (int)(445.5 + 52) = 497 ends at 1069.
                viewTop = keyHeight2 * 3 + 3 * verticalSpacing+ paddingTop;
                confirmKey = createKeyView(keys.get(i));
                styleConfirmKey(confirmKey);

                View keyViewWapper = wrapKeyView(confirmKey, (int)(keyWidth2 * 4.5 + 6.5*keyOffset),  keyHeight2);
                // Confirm's wrapper uses the inherited keyClickListener instead of the item
                // listener.
                keyViewWapper.setOnClickListener(keyClickListener);

                FrameLayout.LayoutParams normalKeyParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight2+verticalSpacing/2+paddingBottom);
                normalKeyParam.leftMargin = viewLeft;
                normalKeyParam.topMargin = viewTop-verticalSpacing/2;
                keyContainer.addView(keyViewWapper, normalKeyParam);
            } else if( i== 28) {
                // i - 28 is 0 and i - 29 is -1, so the space key's left edge reduces to padding
                // plus 1.5 key widths plus 2.5 gaps. In the example that is 160 + 16 - 8 = 168.
                int spacehorizontalPadding =  2*keyOffset;
                int spaceTextHortalPadding = keyOffset + keyOffset/2;
                int spaceKeyLeft =  keyWidth2 + keyWidth2/2 + spaceTextHortalPadding+ horizontalPadding;

                viewLeft = keyWidth2 * (i-28) +(spacehorizontalPadding) + (i-29)*keyOffset+ spaceKeyLeft;
                viewTop =keyHeight2 * 3  + 3 * verticalSpacing+paddingTop;
                keyView = createKeyView(keys.get(i));
                styleSpecialKey(keyView);

                //set font size
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.seabank_sdk_bc_keyboard_key_other_size));
                // The space key is four key widths wide (396 in the example), and its font size,
                // set in pixels from a dimension resource, differs from the other keys.
                View keyViewWapper = wrapKeyView(keyView, 4* keyWidth2,  keyHeight2);

                FrameLayout.LayoutParams normalKeyParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight2+verticalSpacing/2+paddingBottom);
                normalKeyParam.leftMargin = viewLeft;
                normalKeyParam.topMargin = viewTop -verticalSpacing/2;
                keyContainer.addView(keyViewWapper, normalKeyParam);
            }
        }
        // The full-width container wraps the height of all four absolutely placed rows.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(keyContainer, containerParams);
    }
}
