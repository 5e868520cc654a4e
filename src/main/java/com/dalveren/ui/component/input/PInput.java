/*
 * Builds a text field with an optional title, icons, character counter and assistive message,
 * configured from XML attributes. The constructor reads the attributes into fields, inflates one
 * of two layouts chosen by layoutType, looks up the child views, and then calls applyLayout to
 * push every field onto those views. Each public setter stores its value and re-runs the matching
 * update method, so later changes go through the same code as the first setup. A text watcher
 * keeps currentLength, the counter and the trailing icon in step with what is typed. When
 * layoutType is 1 and style is 1, the code removes the border and both icons and right-aligns the
 * text.
 */
package com.dalveren.ui.component.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.dalveren.ui.component.utils.DisplayUtils;
import com.dalveren.uicomponent.Colors;
import com.dalveren.uicomponent.Drawables;
import com.dalveren.uicomponent.Ids;
import com.dalveren.uicomponent.Layouts;
import com.dalveren.uicomponent.Styleable;

public class PInput extends ConstraintLayout {

    private CharSequence title;
    private boolean titleVisible;
    private boolean characterCounterVisible;
    private boolean bordered;
    private boolean leadingIconVisible;
    private boolean trailingIconVisible;
    /**
     * Picks the message look in updateAssistiveText: 0 hides it, 1 is plain, 2 is highlighted, and
     * 3 is an alert that also swaps in the alert border when bordered.
     */
    private int assistiveType;
    private String assistiveText;
    private String hint;
    /**
     * A value of 0 or less means no limit: no length filter is set and the counter shows ∞ instead
     * of a maximum.
     */
    private int maxLength;
    /**
     * Set only by the text watcher from the full text length, so it starts at 0 until the first
     * edit.
     */
    private int currentLength;
    /**
     * This is the component's own line mode (0, 1 or 2) used by updateInputType, not an
     * android.text.InputType value; setInputTextInputType passes those straight to the EditText
     * instead.
     */
    private int inputType;
    private Drawable leadingIconDrawable;

    private int style;
    private int layoutType;

    private ImageView leadingIconView, trailingIconView;
    private TextView assistiveTextView, characterCounterView, titleView, balanceTextView;
    private EditText inputEt;
    private ConstraintLayout rootLayout, inputMiddleLayout;
    /**
     * Runs after the trailing icon has already cleared the field.
     */
    private View.OnClickListener trailingIconListener;

    public PInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setBackgroundColor(Color.WHITE);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.PInput);
        // This must be read before inflation because it decides which layout is inflated.
        layoutType = typedArray.getInt(Styleable.PInput_layoutType, 0);

        if (layoutType == 0) {
            // With attachToRoot set to true, inflate returns the root it was given, so rootLayout
            // is this view, and the lookups below search the inflated children.
            rootLayout = (ConstraintLayout) LayoutInflater.from(context)
                                                          .inflate(Layouts.p_input_default, this, true);
        } else if (layoutType == 1) {
            rootLayout = (ConstraintLayout) LayoutInflater.from(context)
                                                          .inflate(Layouts.p_input_alternate, this, true);
        }
        inputMiddleLayout = rootLayout.findViewById(Ids.input_middle_layout);
        titleView = rootLayout.findViewById(Ids.input_title);
        characterCounterView = rootLayout.findViewById(Ids.input_character_counter);
        leadingIconView = rootLayout.findViewById(Ids.input_leading_icon);
        assistiveTextView = rootLayout.findViewById(Ids.input_assistive_text);
        balanceTextView = rootLayout.findViewById(Ids.input_balance_text);
        inputEt = rootLayout.findViewById(Ids.input_edit_text);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is taken from the whole current text, not from the edit counts, so
                // paste and delete are handled the same way.
                currentLength = s.length();
                updateCounter();
                // The icon is re-evaluated on every edit because it is shown only while the field
                // holds text.
                updateTrailingIconVisibility();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A tap anywhere in the middle area focuses the field, not just a tap on the EditText
        // itself.
        inputMiddleLayout.setOnClickListener(this::onContainerClick);
        trailingIconView = rootLayout.findViewById(Ids.input_trailing_icon);
        trailingIconView.setOnClickListener(this::onTrailingIconClick);

        title = typedArray.getString(Styleable.PInput_title);
        titleVisible = typedArray.getBoolean(Styleable.PInput_titleVisible, false);
        characterCounterVisible = typedArray.getBoolean(Styleable.PInput_characterCounterVisible, false);
        bordered = typedArray.getBoolean(Styleable.PInput_bordered, false);
        leadingIconVisible = typedArray.getBoolean(Styleable.PInput_leadingIconVisible, false);
        style = typedArray.getInt(Styleable.PInput_style, 0);
        inputType = typedArray.getInt(Styleable.PInput_inputType, 0);
        hint = typedArray.getString(Styleable.PInput_hint);
        maxLength = typedArray.getInt(Styleable.PInput_maxLength, 0);
        leadingIconDrawable = typedArray.getDrawable(Styleable.PInput_leadingIcon);
        // The drawable is set even when leadingIconVisible is false; applyLayout decides
        // visibility separately.
        leadingIconView.setImageDrawable(leadingIconDrawable);
        trailingIconVisible = typedArray.getBoolean(Styleable.PInput_trailingIconVisible, false);
        assistiveText = typedArray.getString(Styleable.PInput_assistiveText);
        assistiveType = typedArray.getInt(Styleable.PInput_assistiveType, 0);
        // Every attribute is read before this call, because the array cannot be used after it is
        // recycled.
        typedArray.recycle();

        // This must run last, because it reads every field set above.
        applyLayout();
    }

    private void onContainerClick(View v) {
        inputEt.setFocusable(true);
        inputEt.setFocusableInTouchMode(true);
        inputEt.requestFocus();
        // This places the caret after the last character, for example at index 7 for "balance", so
        // typing appends.
        inputEt.setSelection(inputEt.getText().length());
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(inputEt, 0);
    }

    private void onTrailingIconClick(View view) {
        // Clearing the field fires the watcher, which drops currentLength to 0, sets the counter
        // to for example "0/20", and hides the trailing icon before the caller's listener runs.
        inputEt.setText("");
        if (trailingIconListener != null) {
            trailingIconListener.onClick(view);
        }
    }

    private void updateAssistiveText() {
        // For types 0 to 2 the normal border is put back, so switching from type 3 to another type
        // also removes the alert border.
        if (bordered && assistiveType >= 0 && assistiveType <= 2) {
            inputMiddleLayout.setBackground(ResourcesCompat.getDrawable(getResources(),
                    Drawables.input_border,
                    null));
        }
        // Values outside 0 to 3 leave the visibility and colours as they were; only the text below
        // is updated.
        switch (assistiveType) {
            case 0:
                assistiveTextView.setVisibility(GONE);
                break;

            case 1:
                assistiveTextView.setVisibility(VISIBLE);
                assistiveTextView.setBackground(null);
                assistiveTextView.setTextColor(getContext().getResources().getColor(Colors.assistive_plain_text));
                break;
            case 2:
                assistiveTextView.setVisibility(VISIBLE);
                assistiveTextView.setBackgroundColor(getContext().getResources().getColor(Colors.assistive_highlight_background));
                assistiveTextView.setTextColor(getContext().getResources().getColor(Colors.assistive_highlight_text));
                break;
            case 3:
                assistiveTextView.setVisibility(VISIBLE);
                assistiveTextView.setBackgroundColor(getContext().getResources().getColor(Colors.assistive_alert_background));
                assistiveTextView.setTextColor(getContext().getResources().getColor(Colors.assistive_alert_text));
                if (bordered) {
                    inputMiddleLayout.setBackground(ResourcesCompat.getDrawable(getResources(),
                            Drawables.input_border_alert,
                            null));
                }
                break;
        }
        // The text is set in every case, including type 0 where the view is hidden.
        assistiveTextView.setText(assistiveText);
    }

    private void updateCounter() {
        if (maxLength > 0) {
            // For example, 5 characters with a limit of 20 give "5/20".
            characterCounterView.setText(String.format("%d/%d", currentLength, maxLength));
        } else {
            // With no limit, 5 characters show as "5/∞".
            characterCounterView.setText(String.format("%d/∞", currentLength, maxLength));
        }
    }

    private void updateHint() {
        inputEt.setHint(hint);
    }

    private void updateMaxLength() {
        if (maxLength > 0) {
            // setFilters replaces the whole filter array, so any filter added to the EditText
            // through getInputEt is dropped here.
            inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        } else {
            // An empty array removes all filters, including any earlier length limit.
            inputEt.setFilters(new InputFilter[0]);
        }
    }

    private void updateInputType() {
        // Any other value leaves the EditText's line settings unchanged.
        switch (inputType) {
            case 0: // single line
                inputEt.setSingleLine(true);
                break;
            case 1: // multi-line, at most 3 lines
                inputEt.setSingleLine(false);
                inputEt.setMaxLines(3);
                break;
            case 2: // multi-line, at most 9 lines
                inputEt.setSingleLine(false);
                inputEt.setMaxLines(9);
                break;
        }

    }

    private void updateTitle() {
        titleView.setText(title);
        titleView.setVisibility(titleVisible
                ? VISIBLE
                : GONE);
    }

    private void updateTrailingIconVisibility() {
        // The layout 1 and style 1 combination never shows this icon, whatever trailingIconVisible
        // says.
        if (layoutType == 1 && style == 1) {
            trailingIconView.setVisibility(GONE);
        } else {
            // The icon appears only when the field has text and trailingIconVisible is true.
            if (inputEt.getText().toString().isEmpty()) {
                trailingIconView.setVisibility(GONE);
            } else {
                trailingIconView.setVisibility(trailingIconVisible
                        ? VISIBLE
                        : GONE);
            }
        }
    }

    private void applyLayout() {
        updateTitle();
        updateCounter();

        // The alternate layout in style 1 never shows a border
        if (layoutType == 1 && style == 1) {
            // Changing the field, and not just skipping the border here, also keeps
            // updateAssistiveText from adding a border later.
            bordered = false;
        }

        // Bordered mode puts a 12dp by 8dp margin around the middle area and 10dp by 8dp padding
        // inside it, and moves the row below it down by 8dp. That row is the assistive text in
        // layout 0 and the counter in layout 1.
        if (bordered) {
            int paddingLeftRight = DisplayUtils.dpToPx(getContext(), 12);
            int paddingTopBottom = DisplayUtils.dpToPx(getContext(), 8);

            int layoutPaddingLeftRight = DisplayUtils.dpToPx(getContext(), 10);
            int layoutPaddingTopBottom = DisplayUtils.dpToPx(getContext(), 8);

            ConstraintLayout.LayoutParams layoutParams
                    = (ConstraintLayout.LayoutParams) inputMiddleLayout.getLayoutParams();
            layoutParams.setMargins(paddingLeftRight,
                    paddingTopBottom,
                    paddingLeftRight,
                    paddingTopBottom);
            inputMiddleLayout.setLayoutParams(layoutParams);

            if (layoutType == 0) {
                ConstraintLayout.LayoutParams assistiveTextViewLayoutParams
                        = (ConstraintLayout.LayoutParams) assistiveTextView
                        .getLayoutParams();
                assistiveTextViewLayoutParams.setMargins(0, paddingTopBottom, 0, 0);
                assistiveTextView.setLayoutParams(assistiveTextViewLayoutParams);
            } else if (layoutType == 1) {
                ConstraintLayout.LayoutParams bottomTextViewLayoutParams
                        = (ConstraintLayout.LayoutParams) characterCounterView
                        .getLayoutParams();
                bottomTextViewLayoutParams.setMargins(0, paddingTopBottom, 0, 0);
                characterCounterView.setLayoutParams(bottomTextViewLayoutParams);
            }

            inputMiddleLayout.setPadding(layoutPaddingLeftRight,
                    layoutPaddingTopBottom,
                    layoutPaddingLeftRight,
                    layoutPaddingTopBottom);
            // This background can still be replaced by updateAssistiveText at the end of this
            // method, which uses the alert border when assistiveType is 3.
            inputMiddleLayout.setBackground(ResourcesCompat.getDrawable(getResources(),
                    Drawables.input_border,
                    null));
        } else {

            ConstraintLayout.LayoutParams layoutParams
                    = (ConstraintLayout.LayoutParams) inputMiddleLayout.getLayoutParams();
            // Without a border, the middle area has no margins and gets 14dp padding on the left,
            // top and bottom and 16dp on the right.
            layoutParams.setMargins(0, 0, 0, 0);
            inputMiddleLayout.setLayoutParams(layoutParams);
            if (layoutType == 0) {
                ConstraintLayout.LayoutParams assistiveTextViewLayoutParams
                        = (ConstraintLayout.LayoutParams) assistiveTextView
                        .getLayoutParams();
                assistiveTextViewLayoutParams.setMargins(0, 0, 0, 0);
                assistiveTextView.setLayoutParams(assistiveTextViewLayoutParams);
            } else if (layoutType == 1) {
                ConstraintLayout.LayoutParams bottomTextViewLayoutParams
                        = (ConstraintLayout.LayoutParams) characterCounterView
                        .getLayoutParams();
                bottomTextViewLayoutParams.setMargins(0, 0, 0, 0);
                characterCounterView.setLayoutParams(bottomTextViewLayoutParams);
            }
            int left = DisplayUtils.dpToPx(getContext(), 14);
            int right = DisplayUtils.dpToPx(getContext(), 16);
            int top = DisplayUtils.dpToPx(getContext(), 14);
            int bottom = DisplayUtils.dpToPx(getContext(), 14);

            inputMiddleLayout.setPadding(left, top, right, bottom);
            // Removes any background from the inflated layout, so the unbordered field shows no
            // frame.
            inputMiddleLayout.setBackground(null);
        }


        characterCounterView.setVisibility(characterCounterVisible
                ? VISIBLE
                : GONE);
        if (layoutType == 1 && style == 1) {
            leadingIconView.setVisibility(GONE);
        } else {
            leadingIconView.setVisibility(leadingIconVisible
                    ? VISIBLE
                    : GONE);
        }
        // The same layout 1 and style 1 combination also right-aligns the typed text.
        if (layoutType == 1 && style == 1) {
            inputEt.setGravity(Gravity.RIGHT);
        } else {
            inputEt.setGravity(Gravity.LEFT);
        }

        // updateAssistiveText must stay after the border code above, because its type 3 branch
        // overrides the background chosen there.
        updateInputType();
        updateMaxLength();
        updateHint();
        updateTrailingIconVisibility();
        updateAssistiveText();
    }

    /**
     * The returned views are the live children, and changes made through them are not stored in
     * this class's fields.
     */
    public EditText getInputEt() {
        return inputEt;
    }

    public ConstraintLayout getInputMiddleLayout() {
        return inputMiddleLayout;
    }

    public ImageView getLeadingIconView() {
        return leadingIconView;
    }

    public void setAssistiveText(String assistiveText) {
        this.assistiveText = assistiveText;
        updateAssistiveText();
    }

    public void setAssistiveType(int assistiveType) {
        this.assistiveType = assistiveType;
        updateAssistiveText();
    }

    /**
     * Does nothing if the inflated layout has no balance view. Once shown, the view is not hidden
     * again by this class.
     */
    public void setBalanceText(String text) {
        if (balanceTextView != null) {
            balanceTextView.setText(text);
            balanceTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the view's visibility changes; the characterCounterVisible field keeps its attribute
     * value.
     */
    public void setCharacterCounterVisible(boolean visible) {
        characterCounterView.setVisibility(visible
                ? VISIBLE
                : GONE);
    }

    public void setInputTextHint(String hint) {
        this.hint = hint;
        updateHint();
    }

    /**
     * Sets the EditText's android.text.InputType directly, unlike setInputTextType, which changes
     * the line mode.
     */
    public void setInputTextInputType(int inputType) {
        inputEt.setInputType(inputType);
    }

    /**
     * The length filter and the counter text are refreshed together, so the label shows the new
     * limit at once.
     */
    public void setInputTextLimit(int limit) {
        this.maxLength = limit;
        updateMaxLength();
        updateCounter();
    }

    public void setInputTextType(int inputType) {
        this.inputType = inputType;
        updateInputType();
    }

    /**
     * Only the view is changed; leadingIconDrawable keeps its attribute value.
     */
    public void setLeadingIcon(Drawable icon) {
        leadingIconView.setImageDrawable(icon);
    }

    /**
     * This bypasses leadingIconVisible and the layout 1 and style 1 rule, so it can show the icon
     * in that combination.
     */
    public void setLeadingIconVisible(boolean visible) {
        leadingIconView.setVisibility(visible
                ? VISIBLE
                : GONE);
    }

    /**
     * Both overloads store the title and refresh it immediately.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        updateTitle();
    }

    public void setTitle(String title) {
        this.title = title;
        updateTitle();
    }

    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
        updateTitle();
    }

    public void setTrailingIcon(Drawable icon) {
        trailingIconView.setImageDrawable(icon);
    }

    /**
     * One listener is kept; a new call replaces the previous one, and null leaves only the
     * clearing behaviour.
     */
    public void setTrailingIconOnClickListener(OnClickListener listener) {
        this.trailingIconListener = listener;
    }

    /**
     * Visibility is recomputed, so the icon still stays hidden while the field is empty or in
     * layout 1 with style 1.
     */
    public void setTrailingIconVisible(boolean visible) {
        this.trailingIconVisible = visible;
        updateTrailingIconVisibility();
    }
}
