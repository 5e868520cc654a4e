/*
 * Reads a message body into a String; reading may throw IOException.
 */
package com.dalveren.shopeenetwork.common.http;

import java.io.IOException;

public interface BodyReader {

  String readString() throws IOException;
}
