package com.dalveren.scanner;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.scanner.camera.CameraView;
import com.yanzhenjie.zbar.Config;
import com.yanzhenjie.zbar.Image;
import com.yanzhenjie.zbar.ImageScanner;
import com.yanzhenjie.zbar.Symbol;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads codes from the camera preview with ZBar. The code type picks what is read: 1 barcodes, 2 QR codes,
 * 3 both. Frames are decoded one at a time off the main thread; the first frame with a code goes to the
 * listener, once per start.
 */
public class ZBarScannerView extends CameraView {
    private int codeType = 3;
    private ScanResultHandler handler;
    private ImageScanner scanner;
    private ExecutorService decoder;
    private volatile boolean busy;
    private volatile boolean delivered;

    public ZBarScannerView(Context context) {
        this(context, null);
    }

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
        scanner = null;
    }

    public void setListener(ScanResultHandler.Listener listener) {
        handler = listener == null ? null : new ScanResultHandler(listener);
    }

    @Override
    public void startCamera() {
        delivered = false;
        if (decoder == null) {
            decoder = Executors.newSingleThreadExecutor();
        }
        super.startCamera();
    }

    @Override
    public void stopCamera() {
        super.stopCamera();
        if (decoder != null) {
            decoder.shutdown();
            decoder = null;
        }
    }

    @Override
    protected void onFrame(final byte[] data, final int width, final int height) {
        final ScanResultHandler target = handler;
        if (target == null || busy || delivered || decoder == null) {
            return;
        }
        busy = true;
        decoder.execute(() -> {
            try {
                List<ScanResult2> results = decode(data, width, height);
                if (!results.isEmpty() && !delivered) {
                    delivered = true;
                    target.dispatchDetections(results);
                }
            } finally {
                busy = false;
            }
        });
    }

    private synchronized List<ScanResult2> decode(byte[] data, int width, int height) {
        if (scanner == null) {
            scanner = new ImageScanner();
            scanner.setConfig(0, Config.X_DENSITY, 3);
            scanner.setConfig(0, Config.Y_DENSITY, 3);
            if (codeType == 1) {
                scanner.setConfig(Symbol.QRCODE, Config.ENABLE, 0);
            } else if (codeType == 2) {
                scanner.setConfig(0, Config.ENABLE, 0);
                scanner.setConfig(Symbol.QRCODE, Config.ENABLE, 1);
            }
        }
        Image image = new Image(width, height, "Y800");
        image.setData(data);
        List<ScanResult2> results = new ArrayList<>();
        if (scanner.scanImage(image) > 0) {
            for (Symbol symbol : scanner.getResults()) {
                results.add(ScanResult2.fromSymbol(symbol));
            }
        }
        image.destroy();
        return results;
    }
}
