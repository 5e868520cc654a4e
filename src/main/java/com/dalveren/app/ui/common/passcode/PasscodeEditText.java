/*
 * An edit text built on MaterialEditText that turns its cursor visible as soon as it is
 * constructed.
 */
package com.dalveren.app.ui.common.passcode;

import android.content.Context;

import com.rengwuxian.materialedittext.MaterialEditText;

class PasscodeEditText extends MaterialEditText {
	public PasscodeEditText(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setCursorVisible(true);
	}


	
    public void setPasscodeListener(PasscodeListener listener) {

	}	
}
