package com.dalveren.app.react.view.qrview;

import androidx.annotation.NonNull;

import com.dalveren.app.react.view.qrview.event.ScanCompleteEvent;
import com.dalveren.app.react.view.qrview.event.ScanPausedEvent;
import com.dalveren.scanner.ZBarScannerView;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The QR scanner of a React page: the camera preview scans while the page is in front. The first
 * code found goes to the page ("onScanComplete", a QR code before a bar code); when the page goes
 * to the background the camera stops and the page hears "onScanPaused". Back in front, it scans
 * again.
 */
public class QRViewManager extends SimpleViewManager<ZBarScannerView> {

    private final Map<ZBarScannerView, LifecycleEventListener> lifecycles = new WeakHashMap<>();

    @NonNull
    @Override
    public String getName() {
        return "QRView";
    }

    @NonNull
    @Override
    protected ZBarScannerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        ZBarScannerView view = new ZBarScannerView(reactContext);
        view.setListener((twoDCodes, oneDCodes) -> {
            String code = first(twoDCodes);
            if (code == null) {
                code = first(oneDCodes);
            }
            if (code != null) {
                dispatcher(reactContext, view).dispatchEvent(new ScanCompleteEvent(view.getId(), code));
            }
        });
        LifecycleEventListener lifecycle = new LifecycleEventListener() {
            @Override
            public void onHostResume() {
                view.startCamera();
            }

            @Override
            public void onHostPause() {
                view.stopCamera();
                dispatcher(reactContext, view).dispatchEvent(new ScanPausedEvent(view.getId()));
            }

            @Override
            public void onHostDestroy() {
                view.stopCamera();
            }
        };
        lifecycles.put(view, lifecycle);
        reactContext.addLifecycleEventListener(lifecycle);
        view.startCamera();
        return view;
    }

    @Override
    public void onDropViewInstance(@NonNull ZBarScannerView view) {
        LifecycleEventListener lifecycle = lifecycles.remove(view);
        if (lifecycle != null) {
            ((ThemedReactContext) view.getContext()).removeLifecycleEventListener(lifecycle);
        }
        view.stopCamera();
        view.setListener(null);
        super.onDropViewInstance(view);
    }

    private static EventDispatcher dispatcher(ThemedReactContext context, ZBarScannerView view) {
        return UIManagerHelper.getEventDispatcherForReactTag(context, view.getId());
    }

    private static String first(List<String> codes) {
        return codes == null || codes.isEmpty() ? null : codes.get(0);
    }
}
