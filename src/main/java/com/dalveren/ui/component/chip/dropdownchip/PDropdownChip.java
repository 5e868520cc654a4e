/*
 * Clickable chip that, on each click, builds a DropdownPopup and adds it to the activity's decor
 * view at the chip's position in the window. Its look depends on selectType: applyTypeStyle sets
 * the background, text colour, checkmark overlay and right arrow, then updateRightDrawable sizes
 * and attaches that arrow. The popup's chip row is this chip's height plus expandExtraHeight, and
 * the popup shows whatever view the ChipContent returns. A NullChipContent placeholder keeps
 * chipContent non-null, and setSelectType restyles both this chip and the last popup created.
 */
package com.dalveren.ui.component.chip.dropdownchip;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;

import com.dalveren.ui.component.chip.content.ChipContent;
import com.dalveren.ui.component.chip.content.NullChipContent;
import com.dalveren.ui.component.utils.AttrUtils;
import com.dalveren.ui.component.utils.DisplayUtils;
import com.dalveren.uicomponent.Colors;
import com.dalveren.uicomponent.Drawables;
import com.dalveren.uicomponent.Styleables;

/**
 * Chip that shows its content in a dropdown popup when clicked
 */
public class PDropdownChip extends CompoundButton implements View.OnClickListener {

    private int selectType;
    /**
     * In pixels, converted from dp when read; the attribute defaults to 6dp.
     */
    private int expandExtraHeight;

    /**
     * Right-hand arrow, replaced by applyTypeStyle or setDrawableRight; it must be non-null
     * whenever updateRightDrawable runs.
     */
    private Drawable rightDrawable;
    private BitmapDrawable overlayDrawable;

    /**
     * Starts as a placeholder so onClick can call getView without a null check; the placeholder's
     * null view makes onClick return before anything is added.
     */
    private ChipContent chipContent = new NullChipContent();

    public PDropdownChip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PDropdownChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so they are set first to a 12dp square;
     * the same 12dp is the gap to the text.
     */
    private void updateRightDrawable() {
        rightDrawable.setBounds(0, 0,
                DisplayUtils.dpToPx(getContext(), 12),
                DisplayUtils.dpToPx(getContext(), 12));
        setCompoundDrawables(null, null, rightDrawable, null);
        setCompoundDrawablePadding(DisplayUtils.dpToPx(getContext(), 12));
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        setGravity(Gravity.CENTER);
        setMinWidth(DisplayUtils.dpToPx(context, 64));

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.PDropdownChip);

        // The TypedArray is recycled in finally even if reading either value throws.
        try {
            selectType = typedArray.getInt(Styleables.PDropdownChip_select_type, 0);
            expandExtraHeight = DisplayUtils.dpToPx(getContext(), typedArray.getInt(Styleables.PDropdownChip_expand_extra_height, 6));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }

        // Styling runs after selectType is read so the XML value takes effect; it also gives
        // rightDrawable its first value before updateRightDrawable uses it.
        applyTypeStyle(selectType);
        setClickable(true);
        // The chip listens to its own clicks; an outside call to setOnClickListener replaces this
        // and the popup no longer opens.
        setOnClickListener(this);

    }


    public void applyTypeStyle(int type) {
        // Type 1 gets the selected background, themed text colour, checkmark overlay and selected
        // arrow; 0 and any other value get the default set with no overlay.
        switch (type) {
            case 1: {
                setBackground(ResourcesCompat.getDrawable(getResources(), Drawables.chip_bg_selected, null));
                setTextColor(AttrUtils.getCachedAttrId(getContext()));
                overlayDrawable = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(), Drawables.chip_checked_mark, null);
                rightDrawable = ResourcesCompat.getDrawable(getResources(), Drawables.ic_arrow_selected, null);
            }
            break;
            case 0: {
                setBackground(ResourcesCompat.getDrawable(getResources(), Drawables.chip_bg_default, null));
                setTextColor(getResources().getColor(Colors.text_default));
                overlayDrawable = null;
                rightDrawable = ResourcesCompat.getDrawable(getResources(), Drawables.ic_arrow_default, null);
            }
            break;
            default: {
                setBackground(ResourcesCompat.getDrawable(getResources(), Drawables.chip_bg_default, null));
                setTextColor(getResources().getColor(Colors.text_default));
                overlayDrawable = null;
                rightDrawable = ResourcesCompat.getDrawable(getResources(), Drawables.ic_arrow_default, null);
            }
        }
        updateRightDrawable();
    }

    @Override
    public void onClick(View view) {
        int contentHeight = getHeight();

        // Height of the popup's chip row: the current pixel height plus the extra, for example a
        // 96px chip with 18px extra gives 114.
        final int itemHeight = contentHeight + expandExtraHeight;

        final int[] location = new int[2];
        // Window coordinates are used because the popup is added to the decor view: x becomes the
        // inner chip's left margin and y the popup's top margin.
        getLocationInWindow(location);

        final Context context = getContext();
        popup = new DropdownPopup(context, itemHeight);

        final View chipContentView = chipContent.getView();
        if (chipContentView == null) {
            return;
        }

        final CharSequence text = getText();
        // Null text becomes an empty string before it is copied to the popup's chip.
        final String textText = text == null ? "" : text.toString();
        popup.setText(textText);
        popup.setChipContent(chipContent);

        // Only an Activity context gives a window whose decor view can host the popup; for any
        // other context nothing is added.
        if (context instanceof Activity) {
            popupParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The decor view is used as a FrameLayout, so the FrameLayout params with topMargin
            // position the popup vertically.
            FrameLayout rootView = (FrameLayout) ((Activity) context).getWindow().getDecorView();

            //find chip real location

            popupParams.topMargin = location[1];
            popup.setChildLeftMargin(location[0]);
            // The type is applied before attaching, so the popup appears already styled to match
            // this chip.
            popup.setSelectType(selectType);
            rootView.addView(popup, popupParams);
        }
    }

    /**
     * Last popup built by onClick; setSelectType forwards type changes to it while it is non-null.
     */
    private DropdownPopup popup;
    private FrameLayout.LayoutParams popupParams;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Set only for type 1, so only a selected chip paints the checkmark bitmap at its origin
        // over the normal drawing.
        if (overlayDrawable != null) {
            canvas.drawBitmap(overlayDrawable.getBitmap(),
                    0,
                    0, null);
        }
    }

    /**
     * Set the content that needs to be displayed in expansion mode
     *
     * @param chipContent
     */
    public void setChipContent(ChipContent chipContent) {
        // null is replaced with a placeholder so that the field stays non-null for onClick.
        if (chipContent == null) {
            this.chipContent = new NullChipContent();
        } else {
            this.chipContent = chipContent;
        }
    }

    /**
     * @param drawableRight on the right
     */
    public void setDrawableRight(Drawable drawableRight) {
        // Overrides the arrow chosen by applyTypeStyle until the next applyTypeStyle call;
        // DropdownPopup uses this to set its own arrow.
        this.rightDrawable = drawableRight;
        updateRightDrawable();
    }

    /**
     * Extra height added to the chip height when the popup is opened.
     */
    public void setExpandExtraHeight(int dp) {
        // Converted to pixels and added to the chip's pixel height on the next click. A popup
        // that is already open is not resized.
        this.expandExtraHeight = DisplayUtils.dpToPx(getContext(), dp);
    }

    public void setSelectType(int selectType) {
        // The field must be updated before forwarding, because the popup receives this.selectType.
        this.selectType = selectType;
        applyTypeStyle(selectType);
        if (popup != null) {
            popup.setSelectType(this.selectType);
        }
    }
}
