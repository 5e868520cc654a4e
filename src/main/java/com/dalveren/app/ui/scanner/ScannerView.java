/*
 * Camera barcode view that hands the first scanned code back to the calling activity as its result
 * and closes it. It fetches its ScannerComponent from the hosting context and gets its Activity
 * through injection. Camera start and stop follow the view lifecycle.
 */
package com.dalveren.app.ui.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.ui.base.ViewLifecycle;
import com.dalveren.app.util.Provider2;
import com.dalveren.scanner.ScanResultHandler;
import com.dalveren.scanner.ZBarScannerView;

import java.util.List;

public class ScannerView extends FrameLayout implements ViewLifecycle,
        ScanResultHandler.Listener  {

    Activity activity;

    ZBarScannerView barcodeView;

    public ScannerView(Context context) {
        super(context);
        // The context must implement Provider2 of ScannerComponent, or this cast throws
        // ClassCastException.
        ScannerComponent component = ((Provider2<ScannerComponent>) context).get2();
        component.injectScannerView(this);
    }

    @Override
    public void onScanResult(List<String> two_d_code_list, List<String> one_d_code_list) {
        Intent data = new Intent();
        // The code goes under the "result" extra with RESULT_OK, then finish() ends the activity
        // so the caller receives it.
        data.putExtra("result", ScannerCodesKt.getFirstCode(barcodeView, two_d_code_list, one_d_code_list));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onAttach() {
        barcodeView.startCamera();
    }

    @Override
    public void onDetach() {
        barcodeView.stopCamera();
    }

    void startScanning() {

        barcodeView.setCodeType(1);
        // Registering this view makes scan results arrive at onScanResult.
        barcodeView.setListener(this);

        // Close the scanner if it is still open after one minute.
        ThreadExecutors.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (barcodeView != null) activity.finish();
            }
        }, 60000);
    }

    @Override
    public void onDestroy() {
        barcodeView.stopCamera();
    }
}
