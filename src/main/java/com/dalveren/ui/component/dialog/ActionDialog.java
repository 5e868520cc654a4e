/*
 * Dialog whose title, message, optional icon, input field, checkbox and up to three buttons are
 * configured through ActionDialogBuilder. The builder collects the values; its show method checks
 * that the context is a live Activity, constructs the dialog (themed when themeResId is non-zero)
 * and shows it. initContent reads the builder's fields, inflates the action_dialog layout and
 * reveals only the parts that have values. layoutType 0 uses the three-button row and any other
 * value the two-button row. Each button click first hands the input text to the input listener, if
 * one exists, then calls that button's DialogInterface listener with the dialog and the button's
 * id.
 */
package com.dalveren.ui.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.dalveren.ui.component.utils.AttrUtils;
import com.dalveren.uicomponent.Attrs;
import com.dalveren.uicomponent.Colors;
import com.dalveren.uicomponent.Drawables;
import com.dalveren.uicomponent.Ids;
import com.dalveren.uicomponent.Layouts;

public class ActionDialog extends Dialog {

    /**
     * Read only during initContent; all configuration lives in the builder.
     */
    private final ActionDialogBuilder builder;

    public ActionDialog(Context context, ActionDialogBuilder builder) {
        super(context);
        this.builder = builder;
        initContent(context);
    }

    public ActionDialog(Context context, int themeResId, ActionDialogBuilder builder) {
        super(context, themeResId);
        this.builder = builder;
        initContent(context);
    }

    private void initContent(final Context context) {
        // Must be called before setContentView, which happens at the end of initContent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String title = builder.title;
        CharSequence msg = builder.message;
        boolean centerMsg = builder.centerMessage;
        String etText = builder.inputText;
        ActionDialogConfig actionDialogConfig = builder.buttons;
        int layoutType = builder.layoutType;
        OnIconBindListener onIconBindListener = builder.iconBinder;
        OnInputConfirmListener onInputConfirmListener = builder.inputListener;
        OnCheckBoxChangedListener onCheckBoxChangedListener = builder.checkListener;

        // Listeners are copied straight from the builder, including null ones.
        setOnDismissListener(builder.dismissListener);
        setOnCancelListener(builder.cancelListener);
        setOnShowListener(builder.showListener);

        LayoutInflater li = LayoutInflater.from(context);
        // Inflated without a parent; setContentView attaches it at the end.
        View layout = li.inflate(Layouts.action_dialog, null);
        // Replaces the window background with the dialog_bg drawable.
        getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getContext().getResources(), Drawables.dialog_bg, null));

        EditText editText = layout.findViewById(Ids.dialog_input);
        // The input field appears only when an input listener exists; a non-empty preset text
        // takes priority over the hint.
        if (onInputConfirmListener != null) {
            editText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(etText)) {
                editText.setHint(builder.inputHint);
            } else {
                editText.setText(etText);
            }
        }

        CheckBox checkBox = layout.findViewById(Ids.dialog_checkbox);
        // The checkbox is shown only when there is a listener, and every change of its checked
        // state is forwarded to it.
        if (onCheckBoxChangedListener != null) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setText(builder.checkBoxText);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onCheckBoxChangedListener.onChecked(isChecked);
                }
            });
        }

        // layoutType 0 selects the multi-button row, which has up to three buttons.
        if (layoutType == 0) {
            View buttonLayout = layout.findViewById(Ids.dialog_buttons_multi);
            buttonLayout.setVisibility(View.VISIBLE);

            TextView btn_first = buttonLayout.findViewById(Ids.dialog_btn_first);
            // The text is set even when empty, but the button becomes visible only with non-empty
            // text.
            btn_first.setText(actionDialogConfig.firstText);
            if (!TextUtils.isEmpty(actionDialogConfig.firstText)) {
                btn_first.setVisibility(View.VISIBLE);
                // With an input field, the first button starts disabled and grey while the field
                // is empty unless allowEmptyInput is set; with text present it is enabled in the
                // themed button colour.
                if (onInputConfirmListener != null) {
                    if (editText.getText() == null || editText.getText().length() == 0) {
                        if (!builder.allowEmptyInput) {
                            btn_first.setEnabled(false);
                            btn_first.setTextColor(getContext().getResources().getColor(Colors.text_disabled));
                        }
                    } else {
                        btn_first.setEnabled(true);
                        btn_first.setTextColor(AttrUtils.resolveColor(getContext(), Attrs.button_text_color));
                    }
                    // The same rule is reapplied on every edit, so clearing the field disables the
                    // button again and typing enables it.
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s == null || s.length() == 0) {
                                if (!builder.allowEmptyInput) {
                                    btn_first.setEnabled(false);
                                    btn_first.setTextColor(getContext().getResources().getColor(Colors.text_disabled));
                                }
                            } else {
                                btn_first.setEnabled(true);
                                btn_first.setTextColor(AttrUtils.resolveColor(getContext(), Attrs.button_text_color));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
            }
            // The click handler is installed only when a first listener exists; otherwise tapping
            // the button does nothing.
            if (actionDialogConfig.firstListener != null) {
                btn_first.setOnClickListener((view) ->
                        onPrimaryClick(onInputConfirmListener, editText, actionDialogConfig, view));
            }

            // The second and third buttons and their separator lines are revealed only when their
            // text is non-empty.
            if (!TextUtils.isEmpty(actionDialogConfig.secondText)) {

                View line_second = buttonLayout.findViewById(Ids.dialog_line_second);
                TextView btn_second = buttonLayout.findViewById(Ids.dialog_btn_second);
                line_second.setVisibility(View.VISIBLE);
                btn_second.setVisibility(View.VISIBLE);

                btn_second.setText(actionDialogConfig.secondText);
                if (actionDialogConfig.secondListener != null) {
                    btn_second.setOnClickListener((view) ->
                            onSecondaryClick(onInputConfirmListener, editText, actionDialogConfig, view));
                }
            }

            if (!TextUtils.isEmpty(actionDialogConfig.thirdText)) {
                View line_third = buttonLayout.findViewById(Ids.dialog_line_third);
                TextView btn_third = buttonLayout.findViewById(Ids.dialog_btn_third);
                line_third.setVisibility(View.VISIBLE);
                btn_third.setVisibility(View.VISIBLE);

                btn_third.setText(actionDialogConfig.thirdText);
                if (actionDialogConfig.thirdListener != null) {
                    btn_third.setOnClickListener((view) ->
                            onTertiaryClick(onInputConfirmListener, editText, actionDialogConfig, view));
                }
            }
        } else {
            // Any layoutType other than 0 uses the two-button row; each button's text and listener
            // are set only when its text is non-empty.
            View singleButtonLayout = layout.findViewById(Ids.dialog_buttons_dual);
            singleButtonLayout.setVisibility(View.VISIBLE);

            TextView btn_first = singleButtonLayout.findViewById(Ids.dialog_btn_first);
            TextView btn_second = singleButtonLayout.findViewById(Ids.dialog_btn_second);

            if (!TextUtils.isEmpty(actionDialogConfig.firstText)) {
                btn_first.setText(actionDialogConfig.firstText);

                if (actionDialogConfig.firstListener != null) {
                    btn_first.setOnClickListener((view) ->
                            onSinglePrimaryClick(onInputConfirmListener, editText, actionDialogConfig, view));
                }

                // Same empty-input rule for enabling the first button as in the multi-button row.
                if (onInputConfirmListener != null) {
                    if (editText.getText() == null || editText.getText().length() == 0) {
                        if (!builder.allowEmptyInput) {
                            btn_first.setEnabled(false);
                            btn_first.setTextColor(getContext().getResources().getColor(Colors.text_disabled));
                        }
                    } else {
                        btn_first.setEnabled(true);
                        btn_first.setTextColor(AttrUtils.resolveColor(getContext(), Attrs.button_text_color));
                    }
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s == null || s.length() == 0) {
                                if (!builder.allowEmptyInput) {
                                    btn_first.setEnabled(false);
                                    btn_first.setTextColor(getContext().getResources().getColor(Colors.text_disabled));
                                }
                            } else {
                                btn_first.setEnabled(true);
                                btn_first.setTextColor(AttrUtils.resolveColor(getContext(), Attrs.button_text_color));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
            }

            if (!TextUtils.isEmpty(actionDialogConfig.secondText)) {
                btn_second.setText(actionDialogConfig.secondText);

                if (actionDialogConfig.secondListener != null) {
                    btn_second.setOnClickListener((view) ->
                            onSingleSecondaryClick(onInputConfirmListener, editText, actionDialogConfig, view));
                }
            }
        }

        ImageView iconView = layout.findViewById(Ids.dialog_icon);
        TextView titleView = layout.findViewById(Ids.dialog_title);
        TextView tv_msg = layout.findViewById(Ids.dialog_message);
        View multiButtonsLayout = layout.findViewById(Ids.dialog_buttons_multi);
        View dualButtonsLayout = layout.findViewById(Ids.dialog_buttons_dual);
        if (layoutType == 0) {
            multiButtonsLayout.setVisibility(View.VISIBLE);
        } else {
            dualButtonsLayout.setVisibility(View.VISIBLE);
        }

        // The caller fills the icon view, which is then made visible.
        if (onIconBindListener != null) {
            onIconBindListener.bindIcon(iconView);
            iconView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        // The message is shown only when non-empty; it is centred only if setCenterMessage was
        // called.
        if (!TextUtils.isEmpty(msg)) {
            tv_msg.setText(msg);
            if (centerMsg) {
                tv_msg.setGravity(Gravity.CENTER);
            }
            tv_msg.setVisibility(View.VISIBLE);
        }
        setContentView(layout);

    }

    /**
     * Hands the input text to the input listener first, then calls the first listener with this
     * dialog and Ids.dialog_btn_first as its which value; the dialog is not dismissed here.
     */
    private void onPrimaryClick(OnInputConfirmListener onInputConfirmListener, EditText editText, ActionDialogConfig actionDialogConfig, View view) {
        if (onInputConfirmListener != null) {
            onInputConfirmListener.onInput(editText.getText().toString());
        }
        actionDialogConfig.firstListener.onClick(this, Ids.dialog_btn_first);
    }

    /**
     * Same order as onPrimaryClick, reporting Ids.dialog_btn_second.
     */
    private void onSecondaryClick(OnInputConfirmListener onInputConfirmListener, EditText editText, ActionDialogConfig actionDialogConfig, View view) {
        if (onInputConfirmListener != null) {
            onInputConfirmListener.onInput(editText.getText().toString());
        }
        actionDialogConfig.secondListener.onClick(this, Ids.dialog_btn_second);
    }

    /**
     * Same order as onPrimaryClick, reporting Ids.dialog_btn_third.
     */
    private void onTertiaryClick(OnInputConfirmListener onInputConfirmListener, EditText editText, ActionDialogConfig actionDialogConfig, View view) {
        if (onInputConfirmListener != null) {
            onInputConfirmListener.onInput(editText.getText().toString());
        }
        actionDialogConfig.thirdListener.onClick(this, Ids.dialog_btn_third);
    }

    /**
     * Two-button row counterpart of onPrimaryClick, reporting Ids.dialog_btn_first.
     */
    private void onSinglePrimaryClick(OnInputConfirmListener onInputConfirmListener, EditText editText, ActionDialogConfig actionDialogConfig, View view) {
        if (onInputConfirmListener != null) {
            onInputConfirmListener.onInput(editText.getText().toString());
        }
        actionDialogConfig.firstListener.onClick(this, Ids.dialog_btn_first);
    }

    /**
     * Two-button row counterpart of onSecondaryClick, reporting Ids.dialog_btn_second.
     */
    private void onSingleSecondaryClick(OnInputConfirmListener onInputConfirmListener, EditText editText, ActionDialogConfig actionDialogConfig, View view) {
        if (onInputConfirmListener != null) {
            onInputConfirmListener.onInput(editText.getText().toString());
        }
        actionDialogConfig.secondListener.onClick(this, Ids.dialog_btn_second);
    }

    public interface OnIconBindListener {
        void bindIcon(ImageView imageView);
    }

    public interface OnInputConfirmListener {
        void onInput(String value);
    }

    public interface OnCheckBoxChangedListener {
        void onChecked(boolean isChecked);
    }

    /**
     * Text and listener for each of up to three buttons; the positive-button setters fill the
     * first pair and setNegativeButtonRes the second.
     */
    static class ActionDialogConfig {
        CharSequence firstText;
        DialogInterface.OnClickListener firstListener;
        CharSequence secondText;
        DialogInterface.OnClickListener secondListener;
        CharSequence thirdText;
        DialogInterface.OnClickListener thirdListener;
    }

    public static class ActionDialogBuilder {
        private final Context context;
        private String title;
        private CharSequence message;
        private int themeResId;
        /**
         * Passed to setCancelable in show; false by default.
         */
        private boolean cancelable;
        private boolean centerMessage = false;
        private ActionDialogConfig buttons;
        /**
         * 0 picks the three-button row and any other value the two-button row.
         */
        private int layoutType;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnShowListener showListener;
        private OnIconBindListener iconBinder;
        private OnInputConfirmListener inputListener;
        private OnCheckBoxChangedListener checkListener;
        private String inputHint;
        private String inputText;
        /**
         * When false, the first button stays disabled while the input field is empty.
         */
        private boolean allowEmptyInput;
        private String checkBoxText;


        public ActionDialogBuilder(Context context) {
            this.context = context;
            // The button config is created up front so the button setters can write into it.
            buttons = new ActionDialogConfig();
        }

        /**
         * Only a non-null Activity that is not finishing, and from API 17 on also not destroyed,
         * counts as alive; isDestroyed first exists in API 17, hence the version check. Every
         * other Context returns false, so show does nothing for it.
         */
        public boolean isContextAlive(Context context) {
            if(context == null) {
                return false;
            }
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    return !activity.isFinishing();
                } else {
                    return !activity.isDestroyed() && !activity.isFinishing();
                }
            }
            return false;
        }

        public ActionDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public ActionDialogBuilder setCenterMessage() {
            this.centerMessage = true;
            return this;
        }

        public ActionDialogBuilder setNegativeButtonRes(int resId, DialogInterface.OnClickListener listener) {
            // Resolved at once through the builder's context, keeping any styling the string
            // resource carries.
            buttons.secondText = context.getText(resId);
            buttons.secondListener = listener;
            return this;
        }

        public ActionDialogBuilder setPositiveButtonRes(int resId, DialogInterface.OnClickListener listener) {
            buttons.firstText = context.getText(resId);
            buttons.firstListener = listener;
            return this;
        }

        public ActionDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            buttons.firstText = text;
            buttons.firstListener = listener;
            return this;
        }

        public ActionDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ActionDialogBuilder setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        /**
         * Builds and shows the dialog in one step and returns nothing, so later access to it goes
         * through the DialogInterface passed to the listeners.
         */
        public void show() {
            if (!isContextAlive(context)) {
                return;
            }

            final ActionDialog actionDialog;
            // A themeResId of 0 selects the constructor without a theme argument.
            if (themeResId == 0) {
                actionDialog = new ActionDialog(context, this);
            } else {
                actionDialog = new ActionDialog(context, themeResId, this);
            }
            actionDialog.setCancelable(cancelable);
            actionDialog.show();
        }

    }

}
