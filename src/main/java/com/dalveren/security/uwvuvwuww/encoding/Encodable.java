/*
 * Contract for anything that writes its own encoding to a stream; DerEncoder implements it and
 * also takes it in writeSet.
 */
package com.dalveren.security.uwvuvwuww.encoding;

import java.io.IOException;
import java.io.OutputStream;

public interface Encodable {
    void writeTo(OutputStream ostream) throws IOException;
}
