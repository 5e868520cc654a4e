/*
 * Overlay panel that redraws a dropdown chip above a divider and a body that holds caller-supplied
 * content. setup inflates the layout into this view, styles it, and sizes the inner chip to
 * offsetY plus 1dp. It also pushes the divider and body down by offsetY so they start under the
 * chip. The creator then positions and fills it through setChildLeftMargin, setSelectType and
 * setChipContent. selectType and childLeftMargin are stored fields that applyStyle and
 * updateChipMargin reread on every call; clicking the inner chip removes the popup from its
 * parent.
 */
package com.dalveren.ui.component.chip.dropdownchip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.dalveren.ui.component.chip.content.ChipContent;
import com.dalveren.ui.component.utils.DisplayUtils;
import com.dalveren.uicomponent.Colors;
import com.dalveren.uicomponent.Drawables;
import com.dalveren.uicomponent.Ids;
import com.dalveren.uicomponent.Layouts;

public class DropdownPopup extends androidx.constraintlayout.widget.ConstraintLayout {

    private PDropdownChip chip;
    private View dividerView;
    private View bodyView;
    private FrameLayout chipContainer;
    private int childLeftMargin;
    /**
     * Height of the chip row in pixels, given by the creator; it is also the top margin of the
     * divider and the body.
     */
    private int offsetY;
    private View rootView;
    /**
     * Stays 0 until setSelectType is called, so the applyStyle call in setup uses the default
     * styling.
     */
    private int selectType;

    public DropdownPopup(Context context, int offsetY) {
        super(context);
        setup(context, offsetY);
    }

    private void setup(Context context, int offsetY) {
        // attachToRoot true makes this ConstraintLayout the parent of the inflated children, so
        // the findViewById lookups below search inside it.
        rootView = LayoutInflater.from(context).inflate(Layouts.dropdown_popup, this, true);
        chip = rootView.findViewById(Ids.dropdown_chip);
        dividerView = rootView.findViewById(Ids.dropdown_divider);
        bodyView = rootView.findViewById(Ids.dropdown_body);
        chipContainer = rootView.findViewById(Ids.dropdown_content);
        applyStyle();

        this.offsetY = offsetY;
        // One dp in pixels, used both as the chip's extra height and as the body's left and right
        // inset.
        final int marginPx = DisplayUtils.dpToPx(context, 1);

        updateChipMargin();

        // The chip is marginPx taller than the divider and body offset; for example, offsetY 100
        // and marginPx 3 give a 103px chip with divider and body starting at 100.
        chip.setHeight(offsetY + marginPx);

        // The params are edited in place without setLayoutParams; this runs in the constructor
        // before the popup is attached, so the first layout pass picks them up.
        ConstraintLayout.LayoutParams bodyViewLayoutParams = (ConstraintLayout.LayoutParams) bodyView.getLayoutParams();
        ConstraintLayout.LayoutParams dividerLayoutParams = (ConstraintLayout.LayoutParams) dividerView.getLayoutParams();
        final int divierYTick = offsetY;
        bodyViewLayoutParams.topMargin = divierYTick;
        bodyViewLayoutParams.leftMargin = marginPx;
        bodyViewLayoutParams.rightMargin = marginPx;
        dividerLayoutParams.topMargin = divierYTick;

        // Tapping the copied chip closes the popup.
        chip.setOnClickListener(v -> dismiss(v));
    }

    private void dismiss(View view) {
        // Only a ViewGroup parent can remove this view; when the popup is not attached, nothing
        // happens.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(this);
        }
    }

    /**
     * Copies childLeftMargin into the chip's params; setup calls it while the value is still 0,
     * and setChildLeftMargin calls it again with the real offset.
     */
    public void updateChipMargin() {
        ConstraintLayout.LayoutParams chipLayoutParams = (ConstraintLayout.LayoutParams) chip.getLayoutParams();
        chipLayoutParams.leftMargin = childLeftMargin;
    }

    public void applyStyle() {
        // Type 1 uses the selected background, arrow and divider colour; 0 and every other value
        // get the default set.
        switch (selectType) {
            case 1: {
                chip.setSelectType(1);
                chip.setBackground(ResourcesCompat.getDrawable(getResources(), Drawables.dropdown_chip_bg_selected, null));
                chip.setDrawableRight(ResourcesCompat.getDrawable(getResources(), Drawables.ic_arrow_checked, null));
                dividerView.setBackgroundColor(getResources().getColor(Colors.divider_selected));
            }
            break;
            case 0: {
                chip.setSelectType(0);
                chip.setBackground(ResourcesCompat.getDrawable(getResources(), Drawables.dropdown_chip_bg_default, null));
                chip.setDrawableRight(ResourcesCompat.getDrawable(getResources(), Drawables.ic_arrow_expanded, null));
                dividerView.setBackgroundColor(getResources().getColor(Colors.divider_default));
            }
            break;
            default: {
                chip.setSelectType(0);
                chip.setBackground(ResourcesCompat.getDrawable(getResources(), Drawables.dropdown_chip_bg_default, null));
                chip.setDrawableRight(ResourcesCompat.getDrawable(getResources(), Drawables.ic_arrow_expanded, null));
                dividerView.setBackgroundColor(getResources().getColor(Colors.divider_default));
            }
        }
    }


    /**
     * PDropdownChip passes its own x position in window pixels, so the inner chip lines up
     * horizontally with the original chip.
     */
    public void setChildLeftMargin(int margin) {
        this.childLeftMargin = margin;
        //realign
        updateChipMargin();
    }


    /**
     * Null content, or content whose view is null, keeps the current children. Otherwise the view
     * replaces them and is first detached from any parent it still has, because ViewGroup.addView
     * throws IllegalStateException for a view that already has one.
     */
    public void setChipContent(ChipContent chipContent) {
        if (chipContent == null) {
            return;
        }

        View contentView = chipContent.getView();
        if (contentView == null) {
            return;
        }

        chipContainer.removeAllViews();
        ViewParent contentParent = contentView.getParent();
        if (contentParent instanceof ViewGroup) {
            ((ViewGroup) contentParent).removeView(contentView);
        }
        chipContainer.addView(contentView);
    }

    public void setSelectType(int selectType) {
        // Stores the type and restyles at once; PDropdownChip also forwards its own type changes
        // here for the last popup it built.
        this.selectType = selectType;
        applyStyle();
    }

    public void setText(String text) {
        chip.setText(text);
    }

    public void setText(int resId) {
        chip.setText(resId);
    }

    public void setTextSize(int textSize) {
        // The int is passed to TextView.setTextSize(float), which treats the value as scaled
        // pixels.
        chip.setTextSize(textSize);
    }
}
