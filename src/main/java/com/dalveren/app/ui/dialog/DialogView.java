package com.dalveren.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.scanner.ScannerActivity_;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * The shipping info form of an order: the courier and the tracking number, which can be read
 * with the barcode scanner. {@link ShippingInfoViewImpl} inflates and binds it.
 */
public class DialogView extends LinearLayout {
    /** Request code of the scanner the scan button opens; its "result" extra is the code read. */
    public static final int REQUEST_SCAN = 2001;

    SettingConfigStore settingConfigStore;
    Navigator navigator;
    EventBusHelper eventBusHelper;

    protected RelativeLayout shippingInfoSection;
    protected TextView headTitle;
    protected TextView shipTitle;
    protected MaterialEditText logisticInput;
    protected MaterialEditText trackingCodeInput;
    protected Button scanButton;

    public DialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        if (context instanceof Provider2 && ((Provider2<?>) context).get() instanceof Injector) {
            ((Injector) ((Provider2<?>) context).get()).inject(this);
        }
    }

    protected void onViewsBound() {
        headTitle.setText(R.string.sp_label_shipping_info);
        shipTitle.setText(R.string.sp_label_tracking_number);
    }

    protected void onScanClicked() {
        if (getContext() instanceof Activity) {
            ScannerActivity_.intent(getContext()).startForResult(REQUEST_SCAN);
        }
    }

    /** Fills in the code the scanner read. */
    public void setTrackingCode(String code) {
        trackingCodeInput.setText(code);
    }

    public String getTrackingCode() {
        return trackingCodeInput.getText() == null ? "" : trackingCodeInput.getText().toString().trim();
    }

    public String getLogistic() {
        return logisticInput.getText() == null ? "" : logisticInput.getText().toString().trim();
    }

    public interface Injector {
        void inject(DialogView view);
    }
}
