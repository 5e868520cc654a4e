/*
 * Adds the switch-account view and fragment injection entry points to those inherited from
 * ActivityHost.
 */
package com.dalveren.app.ui.switchaccount;

import com.dalveren.app.activity.ActivityHost;

public interface SwitchAccountComponentContract extends ActivityHost {
	void injectSwitchAccountView(SwitchAccountView view);
	
	void injectSwitchAccountFragment(SwitchAccountFragment switchAccountFragment);
}
