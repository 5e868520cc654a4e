package com.dalveren.scanner;

import java.util.List;

/** Hands the codes found in one frame to the listener on the main thread: QR codes, then barcodes. */
public class ScanResultHandler extends DetectionDispatcher {

    public interface Listener {
        void onScanResult(List<String> twoDCodes, List<String> oneDCodes);
    }

    public ScanResultHandler(Listener listener) {
        super(listener::onScanResult);
    }
}
