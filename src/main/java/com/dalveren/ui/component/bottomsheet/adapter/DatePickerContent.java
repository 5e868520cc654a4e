/*
 * Fills a sheet with a date picker, a title and an action label. bindViews applies the picker
 * type, the mode limits and any preset date, then wires both labels: the title dismisses, and the
 * action dismisses and reports the picked year, month and day to the callback with the fragment.
 * Setters are chained before show or createBuilder.
 */
package com.dalveren.ui.component.bottomsheet.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalveren.ui.component.bottomsheet.BottomSheetFragment;
import com.dalveren.ui.component.bottomsheet.SheetViewHelper;
import com.dalveren.ui.component.picker.PDatePicker;
import com.ixbevo.uicomponent.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;

@Deprecated
public class DatePickerContent extends BaseBottomSheetContent {

    private PDatePicker datePicker;

    private String title;
    private String actionText;
    private int titleResId;
    private int actionResId;

    private int year;
    private int month;
    private int day;

    private int pickerType;

    private int mode = MODE_DEFAULT;

    private OnDateSelectedListener callback;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup container,
            @Nullable Bundle arguments
    ) {
        // Attached to the container here, which the fragment requires.
        return inflater.inflate(R.layout.bottom_sheet_date_picker, container, true);
    }

    @Override
    public void bindViews(SheetViewHelper viewHelper) {
        // The lookup falls back to the whole sheet when the id is not inside the content.
        datePicker = viewHelper.findView(R.id.date_picker);
        if (datePicker == null) {
            return;
        }
        datePicker.setType(pickerType);
        switch (mode) {
            // Blocks future dates and opens the year picker 18 years before the current year.
            case MODE_IDENTITY_DOB:
                datePicker.setMaxDate(System.currentTimeMillis());

                int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 18;
                datePicker.getYearPicker().setSelectedYear(lastYear);
                break;
            case MODE_PICK_PAST:
                datePicker.setMaxDate(System.currentTimeMillis());
                break;
            case MODE_PICK_FUTURE:
                datePicker.setMinDate(System.currentTimeMillis());
                break;
            default:
        }
        // A date is only preselected when all three parts are positive, so a zero left by setDate
        // keeps the picker's own default.
        if (year > 0 && month > 0 && day > 0) {
            datePicker.setSelectedDate(year, month, day);
        }
        viewHelper.setTextOrRes(R.id.tv_picker_title, titleResId, title);
        viewHelper.setTextOrRes(R.id.tv_picker_action, actionResId, actionText);
        // Tapping the title closes the sheet without calling the callback.
        viewHelper.setClickListener(R.id.tv_picker_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHelper.dismiss();
            }
        });
        viewHelper.setClickListener(R.id.tv_picker_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read from the picker after dismissing, which still reads the same
                // picker instance.
                viewHelper.dismiss();
                if (callback != null) {
                    callback.onDateSelected(
                            fragment, datePicker.getYear(), datePicker.getMonth(), datePicker.getDay()
                    );
                }
            }
        });
    }

    @Override
    public BottomSheetFragment.Builder createBuilder() {
        BottomSheetFragment.Builder builder = super.createBuilder();
        // Forces outside-touch cancelling on, even if the base builder changes.
        builder.setCancelOnTouchOutside(true);
        return builder;
    }

    public DatePickerContent setDate(int year, int month, int day) {
        // Clamps each part: setDate(-3, 14, 40) stores year 0, month 12, day 31, and year 0 then
        // blocks preselection in bindViews.
        this.year = Math.max(year, 0);
        this.month = Math.max(Math.min(month, 12), 0);
        this.day = Math.max(Math.min(day, 31), 0);
        return this;
    }

    /**
     * Mode is for setting some constrains before showing.
     */
    public DatePickerContent setMode(@Mode int mode) {
        // Read only in bindViews, so it must be set before the sheet is shown.
        this.mode = mode;
        return this;
    }

    public DatePickerContent setTitleResId(int resId) {
        this.titleResId = resId;
        return this;
    }

    public DatePickerContent setCallback(OnDateSelectedListener callback) {
        this.callback = callback;
        return this;
    }

    public DatePickerContent setActionResId(int actionResId) {
        this.actionResId = actionResId;
        return this;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_DEFAULT, MODE_IDENTITY_DOB, MODE_PICK_PAST, MODE_PICK_FUTURE})
    public @interface Mode {
    }

    /**
     * The default mode applies no date limits.
     */
    public static final int MODE_DEFAULT = 0;

    public static final int MODE_IDENTITY_DOB = 1;

    public static final int MODE_PICK_PAST = 2;

    public static final int MODE_PICK_FUTURE = 3;

    /**
     * Receives the sheet's fragment as well as the picked date.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(DialogFragment fragment, int year, int month, int day);
    }
}
