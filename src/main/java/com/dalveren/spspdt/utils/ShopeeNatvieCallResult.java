package com.dalveren.spspdt.utils;

/**
 * One call into the SDK's native library: the command and its request go in, the native side
 * fills the response and its type (1 text, 3 bytes; 0 when the call failed).
 */
public class ShopeeNatvieCallResult {
    public int StringCmd;
    public String StringRequest = "";
    public byte[] ByteRequest = new byte[0];
    public int RetType;
    public String StringResponse;
    public byte[] ByteResponse;
}
