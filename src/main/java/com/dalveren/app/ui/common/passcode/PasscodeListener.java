/*
 * Receives passcode input one typed character at a time, plus delete events.
 */
package com.dalveren.app.ui.common.passcode;

public interface PasscodeListener {

	void onCharEntered(char character);

	void onDelete();
}
