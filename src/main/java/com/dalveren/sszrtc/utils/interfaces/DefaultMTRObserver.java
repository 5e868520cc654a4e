/*
 * Logs each MTR probe when it is sent and each reply when it arrives, at debug level under the tag
 * DefaultMTRObserver, and keeps no state.
 */
package com.dalveren.sszrtc.utils.interfaces;

import com.dalveren.sszrtc.mtr.MTRObserver;
import com.dalveren.sszrtc.mtr.MTRProbe;
import com.dalveren.sszrtc.mtr.MTRProbeReply;
import com.dalveren.sszrtc.utils.LogUtils2;

public final class DefaultMTRObserver implements MTRObserver {

    @Override
    public void onProbeSent(MTRProbe probe) {
        LogUtils2.debug("DefaultMTRObserver", "onProbeSent, probe: " + probe);
    }

    @Override
    public void onProbeReplyReceived(MTRProbe probe, MTRProbeReply reply) {
        LogUtils2.debug("DefaultMTRObserver", "onProbeReplyReceived, probe: " + probe + ", reply: " + reply);
    }
}
