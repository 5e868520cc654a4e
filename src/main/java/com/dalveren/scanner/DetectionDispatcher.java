/*
 * Splits scan results into two string lists by type and delivers them to a listener on the main
 * thread. dispatchDetections sorts each value into a list, wraps both lists in a Pair and posts it
 * through a Handler bound to the main looper. The Handler's handleMessage unpacks the Pair and
 * calls onDetections. Because of this hand-off, the listener always runs on the main thread,
 * whatever thread called dispatchDetections.
 */
package com.dalveren.scanner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

abstract class DetectionDispatcher {

  private final DetectionListener listener;
  protected final Handler handler;

  DetectionDispatcher(DetectionListener listener) {
    this.listener = listener;
    this.handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        // A RuntimeException from the casts or from the listener is logged rather than thrown on
        // the main looper.
        try {
          Pair results = (Pair) msg.obj;
          List<String> primaryResult = (List<String>) results.first;
          List<String> secondaryResult = (List<String>) results.second;
          DetectionDispatcher.this.listener.onDetections(primaryResult, secondaryResult);
        } catch (RuntimeException e) {
          Timber.e(e);
        }

      }
    };
  }

  final void dispatchDetections(List<ScanResult2> scanResults) {
    Timber.tag("DemoWallet-Scanner").d("Received detections: %s", scanResults.toString());
    List<String> primaryResult = new ArrayList<>();
    List<String> secondaryResult = new ArrayList<>();
    Iterator<ScanResult2> iterator = scanResults.iterator();

    // Type 2 (QR code) goes to the primary list, type 1 to the secondary list
    while (iterator.hasNext()) {
      ScanResult2 scanResult = iterator.next();
      // Any type other than 1 or 2 is dropped, since the switch has no default.
      // ScanResult2.fromSymbol only produces 1 or 2.
      switch (scanResult.getType()) {
        case 1:
          secondaryResult.add(scanResult.getValue());
          break;
        case 2:
          primaryResult.add(scanResult.getValue());
          break;
      }
    }

    // A message is sent even when both lists are empty, so the listener still hears about scans
    // that found nothing.
    Message msg = this.handler.obtainMessage();
    msg.obj = new Pair<>(primaryResult, secondaryResult);
    msg.sendToTarget();
  }

  interface DetectionListener {
    void onDetections(List<String> primaryResult, List<String> secondaryResult);
  }
}
