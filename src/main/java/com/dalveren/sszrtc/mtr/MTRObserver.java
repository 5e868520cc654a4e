/*
 * Callbacks handed to native code through MTR.setObserver, for sent probes and their replies.
 */
package com.dalveren.sszrtc.mtr;

public interface MTRObserver {

  void onProbeReplyReceived(MTRProbe request, MTRProbeReply reply);

  void onProbeSent(MTRProbe request);
}
