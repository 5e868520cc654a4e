/*
 * Handles each task callback report: the JSON payload is logged as text, then sent as the message
 * of a custom event created with code 9007.
 */
package com.dalveren.app.application.shopeetask;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonObject;
import com.dalveren.alpha.alphastart.task.monitor.TaskCallback;
import com.dalveren.hamster.sg.monitor.custom.CustomEvent;

public class CustomEventReporter implements TaskCallback {

  @Override
  public void report(JsonObject cpu) {
    Logger2.log(cpu.toString());
    CustomEvent customEvent = CustomEvent.create(9007);
    customEvent.setMessage(cpu.toString());
    customEvent.send();
  }
}
