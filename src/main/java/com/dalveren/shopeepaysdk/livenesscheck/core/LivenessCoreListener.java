/*
 * The view model's callback type; MainThreadListener forwards events to it.
 */
package com.dalveren.shopeepaysdk.livenesscheck.core;

import com.dalveren.livenesscheckaurora.LivenessCheckListener;

public interface LivenessCoreListener extends LivenessCheckListener {

}
