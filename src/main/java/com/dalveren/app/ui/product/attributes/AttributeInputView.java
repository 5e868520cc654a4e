/*
 * Input row for typing or picking a custom value for a product attribute. accept sets up the field
 * for the option's type and adds a watcher that enables the confirm button only while the field
 * has text. refreshView fills in the current value and, for options that allow a custom value,
 * schedules a runnable that opens the date picker or the keyboard 600 ms later. Date options show
 * formatted text but keep their value as whole seconds in the EditText tag. submitValue hands the
 * value to SelfDefineAttributePresenter, and inputField, confirmButton and the injected fields
 * must all be set before accept or registerPresenters runs.
 */
package com.dalveren.app.ui.product.attributes;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.Calendar;

public class AttributeInputView extends LinearLayout implements DataConsumer<AttributeOption> {

    EditText inputField;
    Button confirmButton;
    LoadingOverlay attrListener;
    PresenterScope service;
    SelfDefineAttributePresenter presenter;

    /**
     * For dates the stored value is parsed as seconds and kept in the tag, so getAttributeValue
     * and showDatePicker can read it back; a value that is not a number leaves the tag at 0.
     */
    private void populateText() {
        if (attribute.isDate()) {
            int millis = 0;
            try {
                millis = Integer.valueOf(attribute.value);
            } catch (NumberFormatException e) {
                // do nothing
            }
            inputField.setTag(millis);
            String date = BBTimeHelper.formatDate(millis, "CO");
            inputField.setText(date);
        } else {
            inputField.setText(attribute.value);
        }
    }

    /**
     * Held per view, so each input view keeps its own dialog reference.
     */
    private DatePickerDialog datePickerDialog;

    private TextWatcher textWatcher;

    private AttributeOption attribute;

    public AttributeInputView(Context context) {
        super(context);
        injectPresenter(context);
    }

    /**
     * For a date option this returns the tag (the seconds set by populateText or the picker), not
     * the formatted text on screen.
     */
    private String getAttributeValue() {
        return attribute.isDate() ?
            String.valueOf(inputField.getTag()) : inputField.getText().toString();
    }

    /**
     * The context must implement Provider2 and its get2 must return an InputRegistrar; otherwise
     * these casts throw ClassCastException.
     */
    private void injectPresenter(Context context) {
        ((InputRegistrar) ((Provider2) context).get2()).register(this);
    }

    private DatePickerDialog showDatePicker(final EditText editText) {
        int milis = BBTimeHelper.parseDate(editText.getText().toString(), "CO");
        // A date already shown in the field becomes the tag only when no tag exists yet and
        // parsing gave a non-zero result.
        if (editText.getTag() == null && milis != 0) {
            editText.setTag(milis);
        }

        // With no tag the picker opens on 1 January 1985; Calendar months count from 0, so 0 is
        // January.
        int year = 1985;
        int monthOfYear = 0;
        int dayOfMonth = 1;
        if (editText.getTag() != null) {
            Calendar cal = Calendar.getInstance();
            // The tag holds seconds, so it is widened to long and multiplied by 1000 before
            // Calendar reads it as milliseconds.
            cal.setTimeInMillis((int) editText.getTag() * 1000l);
            year = cal.get(Calendar.YEAR);
            monthOfYear = cal.get(Calendar.MONTH);
            dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        } else {
            year = 1985;
            monthOfYear = 0;
            dayOfMonth = 1;
        }

        DatePickerDialog.OnDateSetListener dateSet = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (view.isShown()) {

                    // create calendar
                    Calendar cal = Calendar.getInstance();
                    // Calendar.getInstance starts at the current moment and only year, month and
                    // day are replaced, so the chosen date keeps the current time of day.
                    cal.set(year, monthOfYear, dayOfMonth);

                    // check date
                    if (cal.getTimeInMillis() < BBTimeHelper.currentTimeMillis()) {
                        // set text
                        int seconds = (int) (cal.getTimeInMillis() / 1000);
                        // Only dates before now get here; picking tomorrow, for example, shows the
                        // invalid-birthday message and leaves the field as it was.
                        String date = BBTimeHelper.formatDate(seconds, "CO");
                        editText.setText(date);
                        editText.setTag(seconds);
                    } else {
                        showError(ResourceHelper.getString(R.string.sp_birthday_invalid));
                    }
                }
            }
        };
        DatePickerDialog dateDialog;
        // From Lollipop on, the dialog uses the app's spinner date theme; older versions use the
        // platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dateDialog = new DatePickerDialog(
                getContext(),
                R.style.SpinnerDateDialogTheme,
                dateSet, year, monthOfYear, dayOfMonth
            );
        } else {
            dateDialog = new DatePickerDialog(
                getContext(),
                dateSet, year, monthOfYear, dayOfMonth
            );
        }
        // Cancel only closes the dialog; the field text and tag keep their previous values.
        dateDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            ResourceHelper.getString(R.string.sp_pick_time_cancel),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // do nothing on cancel
                }
            }
        );
        dateDialog.show();

        return dateDialog;
    }

    @Override
    public void accept(AttributeOption itemData) {

        // Skip if it is the same attribute
        if (attribute != null) {
            // Rebinding is skipped only when the ids match and equals also holds, so a changed
            // option with the same id is bound again.
            if (attribute.id == itemData.id && attribute
                .equals(itemData)) {
                return;
            }
        }

        attribute = itemData;

        // Types 1, 3 and 4 get a numeric keyboard and type 2 a text one. Type 6 is a date: it is
        // made non-focusable so a tap opens the picker instead of a keyboard. Any other type keeps
        // the input type it had before.
        switch (attribute.type) {
            case 1:
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 3:
            case 4:
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            // date attribute
            case 6:
                inputField.setFocusable(false);
                inputField.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(inputField);
                    }
                });
        }

        // Init button state
        confirmButton.setEnabled(false);
        // Add text change listener
        inputField.removeTextChangedListener(textWatcher);
        // The previous watcher is removed first so a reused view keeps exactly one. The button
        // starts disabled on every bind, and this watcher enables it while the field has at least
        // one character, including date text set by the picker.
        inputField.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        refreshView();
    }

    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            // The runnable is posted with a delay, so the attribute is checked again when it
            // finally runs.
            if (attribute == null) {
                return;
            }

            // Show date picker, or the keyboard
            if (attribute.isDate()) {
                // A new picker opens only when none exists or the last one is no longer showing,
                // so repeated refreshes do not stack dialogs.
                if (datePickerDialog == null) {
                    datePickerDialog = showDatePicker(inputField);
                } else if (!datePickerDialog.isShowing()) {
                    // Release the previous dialog before opening a new one
                    datePickerDialog.hide();
                    datePickerDialog = showDatePicker(inputField);
                }
            } else if (attribute.isTextInput()) {
                if (inputField != null) {
                    KeyboardHelper.showKeyboard(inputField);
                }
            }
        }
    };

    void submitValue() {
        String value = getAttributeValue();
        // Empty input is dropped and nothing is posted.
        if (value.length() <= 0) {
            return;
        }
        presenter.selectSelfDefine(attribute, value);
    }

    void refreshView() {
        // Fill in the current value
        if (!TextUtils.isEmpty(attribute.value)) {
            populateText();
            // Places the cursor at the end of the stored value, capped at 50; for an 80-character
            // value it lands at 50.
            inputField.setSelection(attribute.value.length() > 50 ? 50 : attribute.value.length());
        }

        // Set hint and schedule the picker or keyboard
        if (!attribute.allowsSelfDefine()) {
            // Options that do not allow a custom value only get this hint; no picker or keyboard
            // is scheduled.
            inputField.setHint(R.string.sp_no_attribute_found);
        } else {
            inputField.setHint(R.string.sp_self_define);
            ThreadExecutors.getInstance().postDelayed(refreshRunnable, 600);
        }
    }

    void registerPresenters() {
        // Both fields must already be injected; SelfDefineAttributeInputView calls this once its
        // child views are found.
        service.register(presenter);
        presenter.attach(this);
    }

    /**
     * Implemented by whatever the view's context returns from get2; register receives each new
     * input view from the constructor.
     */
    public interface InputRegistrar {

        void register(AttributeInputView view);
    }

    public void showError(String msg) {
        DialogHelper.showMessage(this, msg);
    }

    void setOnTextFocusChangeListener(OnFocusChangeListener listener) {
        // A null listener is ignored, which leaves any existing focus listener in place.
        if (listener != null) {
            inputField.setOnFocusChangeListener(listener);
        }
    }


}
