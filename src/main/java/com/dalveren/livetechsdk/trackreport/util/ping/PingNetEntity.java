/*
 * Mutable holder handed to PingNetHelper.handlePing: ping settings go in, and the loss ratio, last
 * reply time and result come out.
 */
package com.dalveren.livetechsdk.trackreport.util.ping;

import java.io.Serializable;

public class PingNetEntity implements Serializable {
    public String host;
    public int c;
    public double i;
    public long W;

    public double loss;
    public String pingTime;
    public boolean result;
    public StringBuffer resultBuffer;
}
