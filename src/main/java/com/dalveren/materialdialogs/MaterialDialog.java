package com.dalveren.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A dialog with an optional title, message or custom view, an optional list of items and up to
 * three action buttons (neutral on the left, negative and positive on the right). A button tap calls
 * the button callback (onAny first, then the button's own method) and dismisses the dialog. A tap on a
 * list item calls the list callback; in a single-choice list with a positive button the choice is
 * reported when the positive button is pressed, otherwise at once.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {

    private static final int DEFAULT_BUTTON_COLOR = 0xFF009688;

    private final Builder builder;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView positiveButton;
    private final TextView negativeButton;
    private final TextView neutralButton;
    private int selectedIndex;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        int padding = dp(24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(0, padding, 0, dp(8));

        titleView = new TextView(context);
        titleView.setPadding(padding, 0, padding, dp(16));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTextColor(0xDE000000);
        setTitle(builder.title);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setPadding(padding, 0, padding, dp(16));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setTextColor(0x8A000000);
        setContent(builder.content);
        root.addView(contentView);

        if (builder.customView != null) {
            ViewGroup container = builder.wrapCustomViewInScroll ? new ScrollView(context) : new FrameLayout(context);
            container.addView(builder.customView);
            root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        if (builder.items != null) {
            ListView list = new ListView(context);
            int layout = builder.singleChoiceCallback != null
                    ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
            list.setAdapter(new ArrayAdapter<>(context, layout, builder.items));
            if (builder.singleChoiceCallback != null) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (selectedIndex >= 0) {
                    list.setItemChecked(selectedIndex, true);
                }
            }
            list.setOnItemClickListener((parent, view, position, id) -> onItemClicked(list, view, position));
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttons.setPadding(dp(8), 0, dp(8), 0);
        neutralButton = addButton(buttons, builder.neutralText, builder.neutralColor);
        View space = new View(context);
        buttons.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        negativeButton = addButton(buttons, builder.negativeText, builder.negativeColor);
        positiveButton = addButton(buttons, builder.positiveText, builder.positiveColor);
        root.addView(buttons);

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so it goes first.
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
    }

    private TextView addButton(LinearLayout buttons, CharSequence text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(64));
        button.setPadding(dp(8), 0, dp(8), 0);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(this);
        buttons.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        return button;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private void onItemClicked(ListView list, View view, int position) {
        CharSequence text = builder.items[position];
        if (builder.listCallback != null) {
            builder.listCallback.onSelection(this, view, position, text);
            dismiss();
        } else if (builder.singleChoiceCallback != null) {
            if (TextUtils.isEmpty(builder.positiveText)) {
                // Without a positive button the choice is final at once.
                if (builder.singleChoiceCallback.onSelection(this, view, position, text)) {
                    selectedIndex = position;
                    dismiss();
                } else {
                    list.setItemChecked(selectedIndex, true);
                }
            } else {
                selectedIndex = position;
            }
        }
    }

    @Override
    public void onClick(View view) {
        DialogAction action = view == positiveButton ? DialogAction.POSITIVE
                : view == negativeButton ? DialogAction.NEGATIVE : DialogAction.NEUTRAL;
        if (action == DialogAction.POSITIVE && builder.singleChoiceCallback != null && selectedIndex >= 0
                && !builder.singleChoiceCallback.onSelection(this, null, selectedIndex, builder.items[selectedIndex])) {
            return;
        }
        ButtonCallback callback = builder.callback;
        if (callback != null) {
            callback.onAny(this);
            switch (action) {
                case POSITIVE:
                    callback.onPositive(this);
                    break;
                case NEGATIVE:
                    callback.onNegative(this);
                    break;
                default:
                    callback.onNeutral(this);
                    break;
            }
        }
        dismiss();
    }

    /** The button of the given action (a TextView; gone when the action has no text). */
    public View getActionButton(DialogAction action) {
        switch (action) {
            case POSITIVE:
                return positiveButton;
            case NEGATIVE:
                return negativeButton;
            default:
                return neutralButton;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void setContent(int contentRes) {
        setContent(getContext().getText(contentRes));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Called when the action buttons are pressed; every method does nothing unless overridden.
     */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }

        /** Called before the button's own method, for any button. */
        public void onAny(MaterialDialog dialog) {
        }
    }

    /** Called with the tapped item of a plain list. */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** Called with the chosen item of a single-choice list; returning false keeps the earlier choice. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /**
     * Collects what the dialog shows. The fields callback, cancelable and canceledOnTouchOutside can
     * also be set directly.
     */
    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected CharSequence neutralText;
        protected int positiveColor = DEFAULT_BUTTON_COLOR;
        protected int negativeColor = DEFAULT_BUTTON_COLOR;
        protected int neutralColor = DEFAULT_BUTTON_COLOR;
        protected View customView;
        protected boolean wrapCustomViewInScroll;
        protected CharSequence[] items;
        protected ListCallback listCallback;
        protected ListCallbackSingleChoice singleChoiceCallback;
        protected int selectedIndex = -1;
        protected DialogInterface.OnDismissListener dismissListener;
        protected DialogInterface.OnCancelListener cancelListener;
        public ButtonCallback callback;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder neutralText(int textRes) {
            return neutralText(context.getText(textRes));
        }

        public Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
