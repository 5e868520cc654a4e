/*
 * Immutable result of one traceroute probe: SN, a type code, the replying IP, receive time as
 * seconds and microseconds parts, a DNS record string and an RTT value. The nested Type annotation
 * lists the type codes.
 */
package com.dalveren.sszrtc.mtr;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SuppressWarnings({"unused"})
public final class MTRProbeReply {

  // Source-only annotation for int fields, methods and parameters that hold these codes. It is
  // dropped at compile time and does no runtime check. The values are not in listing order:
  // TTL_EXPIRED is 0 and REPLY is 1.
  @Retention(RetentionPolicy.SOURCE)
  @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
  public @interface Type {

    /*
     * Got a normal reply
     */
    int REPLY = 0x01;

    /*
     * Intermediate hop and the packet TTL is expired
     */
    int TTL_EXPIRED = 0x00;

    /*
     * Cannot get a reply
     */
    int NO_REPLY = 0x02;

    /*
     * No address to reach
     */
    int NO_ROUTE = 0x03;
  }

  private final int mSN;
  private final int mType;
  private final String mIP;
  private final long mReceiveTimeSec;
  private final long mReceiveTimeUsec;
  private final String mDNSRecord;
  private final int mRTTUs;

  // Values are stored as given, with no check of the type code or the strings.
  public MTRProbeReply(int mSN, int mType, String mIP, long mReceiveTimeSec, long mReceiveTimeUsec,
      String mDNSRecord, int mRTTUs) {
    this.mSN = mSN;
    this.mType = mType;
    this.mIP = mIP;
    this.mReceiveTimeSec = mReceiveTimeSec;
    this.mReceiveTimeUsec = mReceiveTimeUsec;
    this.mDNSRecord = mDNSRecord;
    this.mRTTUs = mRTTUs;
  }

  public String getDNSRecord() {
    return mDNSRecord;
  }

  public String getIP() {
    return mIP;
  }

  public int getRTTUs() {
    return mRTTUs;
  }

  public long getReceiveTimeSec() {
    return mReceiveTimeSec;
  }

  public long getReceiveTimeUsec() {
    return mReceiveTimeUsec;
  }

  public int getSN() {
    return mSN;
  }

  public int getType() {
    return mType;
  }

  @Override
  public String toString() {
    // The IP and DNS record are wrapped in single quotes, so empty or null strings stay visible in
    // logs.
    return "MTRProbeReply{" +
        "mSN=" + mSN +
        ", mType=" + mType +
        ", mIP='" + mIP + '\'' +
        ", mReceiveTimeSec=" + mReceiveTimeSec +
        ", mReceiveTimeUsec=" + mReceiveTimeUsec +
        ", mDNSRecord='" + mDNSRecord + '\'' +
        ", mRTTUs=" + mRTTUs +
        '}';
  }
}
