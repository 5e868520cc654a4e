package com.dalveren.addon.printer;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.printer.proto.PrintDocumentRequest;
import com.dalveren.addon.printer.proto.PrintResult;

public interface PrinterBridge {
	void printDocument(Activity activity, PrintDocumentRequest request);
	/**
	 * Turns an activity result into a PrintResult for the caller.
	 */
	PrintResult handleActivityResult(int requestCode, int resultCode, Intent data);
}
