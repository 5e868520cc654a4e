package com.dalveren.app.ui.income.cell;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.dialog.WeekPickerViewImpl;
import com.dalveren.app.ui.income.IncomeComponent;
import com.dalveren.app.ui.income.IncomeWeekData;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The income banner cell (ReleasedBannerView binds its layout): the released amount row opening the
 * released transactions, the week filter (the three date fields open the week picker, which posts
 * the pick; the presenter hands it back to {@link #setTimeText}) and the help dialog of the cell's
 * income type (0 released, 2 escrow, others offline income, as the balance cell's modes).
 */
public class IncomeCellBase extends RelativeLayout {

    Activity activity;
    Navigator navigator;
    IncomeCellPresenter presenter;
    PresenterScope presenterScope;
    EventBusHelper eventBusHelper;
    UiStatusStore uiStatusStore;
    UserInfo userInfo;

    /** Bound by the subclass before setupViews runs. */
    TextView titleView;
    TextView priceView;
    TextView releasedBox;
    TextView releasedAmount;
    RelativeLayout releasedLayout;
    ImageView helpIcon;
    EditText fromInput;
    TextView fromDateView;
    TextView toDateView;
    View dummyView;
    View dividerView;
    TextView releaseInfoView;
    View dateSelectSection;
    View newFilterView;

    private final int incomeType;
    private MaterialDialog weekDialog;

    @SuppressWarnings("unchecked")
    public IncomeCellBase(Context context, int incomeType) {
        super(context);
        this.incomeType = incomeType;
        ((ComponentProvider<IncomeComponent>) context).getComponent().injectBannerCell(this);
    }

    void setupViews() {
        presenterScope.register(presenter);
        presenter.attach(this);
        titleView.setText(getTitleText());
        releasedLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.goToReleasedTransactions();
            }
        });
        setTimeText(new IncomeWeekData(-1, -1));
    }

    void onFromInputClick() {
        showWeekPicker();
    }

    void onFromDateClick() {
        showWeekPicker();
    }

    void onToDateClick() {
        showWeekPicker();
    }

    void onHelpIconClick() {
        DialogHelper.showTwoButtonDialog(getContext(), getTitleText(), getHelpText(), 0, R.string.sp_label_ok,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void showWeekPicker() {
        weekDialog = DialogHelper.showCustomDialog(getContext(), null, WeekPickerViewImpl.build(getContext()), true,
                null, null, null);
    }

    /** Shows the picked week (start - end, or "all" for -1) and closes the picker. */
    public void setTimeText(IncomeWeekData week) {
        if (weekDialog != null) {
            weekDialog.dismiss();
            weekDialog = null;
        }
        if (week.start == -1) {
            fromInput.setText(ResourceHelper.getString(R.string.sp_all));
            fromDateView.setText("");
            toDateView.setText("");
        } else {
            String start = BBTimeHelper.formatDate(week.start, "CO");
            String end = BBTimeHelper.formatDate(week.end, "CO");
            fromInput.setText(start + " - " + end);
            fromDateView.setText(start);
            toDateView.setText(end);
        }
    }

    private int getTitleText() {
        return incomeType == 0 ? R.string.sp_label_released_amount
                : incomeType == 2 ? R.string.sp_label_escrow : R.string.sp_label_offline_income;
    }

    private int getHelpText() {
        return incomeType == 0 ? R.string.sp_escrow_released_help_text
                : incomeType == 2 ? R.string.sp_escrow_help_text : R.string.sp_offline_income_help_text;
    }
}
