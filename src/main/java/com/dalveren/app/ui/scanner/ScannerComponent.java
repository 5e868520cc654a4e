/*
 * Scanner-screen component: ActivityHost plus injection into ScannerView and ScannerActivity.
 */
package com.dalveren.app.ui.scanner;

import com.dalveren.app.activity.ActivityHost;

public interface ScannerComponent extends ActivityHost {
    void injectScannerView(ScannerView scannerView);
    void injectScannerActivity(ScannerActivity scannerActivity);
}
