/*
 * Opens a date picker bottom sheet, preset to today's date, when a date row in the KYC list is
 * tapped. The listener keeps the adapter, the bean and the view holder of the tapped row, so that
 * DateSetCallback can write the chosen date into that bean and refresh the same row. The sheet is
 * shown on the child fragment manager of the adapter's fragment.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.shopeepaysdk.auth.AuthStringKeys;
import com.dalveren.shopeepaysdk.auth.password.model.bean.KycFieldsBean;
import com.dalveren.ui.component.bottomsheet.BottomSheetFragment;
import com.dalveren.ui.component.bottomsheet.adapter.DatePickerContent;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {

    final KycFieldsBean bean;
    final RecyclerView.ViewHolder holder;
    final KycFieldsAdapter adapter;

    DatePickerClickListener(KycFieldsAdapter adapter,
                            KycFieldsBean bean,
                            RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        DatePickerContent datePickerContent = new DatePickerContent();
        datePickerContent.setTitleResId(AuthStringKeys.datePickerTitle);
        datePickerContent.setActionResId(AuthStringKeys.datePickerConfirm);
        datePickerContent.setMode(1);
        // Calendar months count from 0, so one is added to give the picker a month from 1 to 12;
        // January gives 0 + 1 = 1.
        datePickerContent.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                                  calendar.get(Calendar.DAY_OF_MONTH));
        datePickerContent.setCallback(new DateSetCallback(this));

        BottomSheetFragment.Builder builder = datePickerContent.createBuilder();
        builder.setCancelOnTouchOutside(true);
        BottomSheetFragment fragment = builder.build();
        fragment.showNow(adapter.fragment.getChildFragmentManager(), "");
    }
}
