/*
 * Stand-in for the Wire runtime that the pay SDK bundles under com.airpay.paysdk.wire (no registry
 * serves it): its messages are Wire messages, encoded by the served wire-runtime.
 */
package com.airpay.paysdk.wire;

public abstract class Message extends com.squareup.wire.Message {
}
