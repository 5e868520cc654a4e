/*
 * Receives the date chosen in the picker that DatePickerClickListener opened, stores it as a digit
 * string in that listener's bean and asks the adapter to rebind the tapped row.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.adapter;

import androidx.fragment.app.DialogFragment;

import com.dalveren.shopeepaysdk.common.util.DebugLogger;
import com.dalveren.ui.component.bottomsheet.adapter.DatePickerContent;

class DateSetCallback implements DatePickerContent.OnDateSelectedListener {

    final DatePickerClickListener outer;

    DateSetCallback(DatePickerClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDateSelected(DialogFragment fragment,
                               int year,
                               int month,
                               int dayOfMonth) {
        DebugLogger.debug("VerifyKycParamAdapter",
                          "year = " + year + ", month = " + month + ", day = " + dayOfMonth);

        // Packs the date into yyyyMMdd digits, the form KycFieldsAdapter.formatDateString parses
        // back; year 2020, month 5, day 7 gives 20200000 + 500 + 7 = 20200507.
        int formatDate = year * 10000 + month * 100 + dayOfMonth;
        outer.bean.value = "" + formatDate;
        // The holder's current adapter position picks the row to rebind, and rebinding makes
        // onBindViewHolder format and show the new value.
        outer.adapter.notifyItemChanged(outer.holder.getAdapterPosition());
    }
}
