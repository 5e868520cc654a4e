/*
 * Base for request-body writers. It holds the form data, a charset that defaults to a fixed name
 * when null, and the DataOutputStream that setOutput must supply before write or writeTo.
 * Subclasses implement write, getContent and writeTo. Shared helpers URL-encode values with a
 * fixed charset and write a closing string before flushing and closing the stream.
 */
package com.dalveren.spspdt.net.io.output;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.task.ProgressListener2;
import com.dalveren.spspdt.request.FormParams;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class Part {

    static final String NONE = null;
    static final String INTERNAL_TEXT = StringGuard.decrypt("6262", "OOoO0oooo");
    public static final String EXPORTED_TEXT = StringGuard.decrypt("0C000241535F22225F0141071B44406221551B", "oooo00OO0");

    FormParams formData;
    String charset;
    DataOutputStream output;

    Part(FormParams formData, String charset) {
        this.charset = charset == null ? StringGuard.decrypt("651B296257", "0OoOoOOoo") : charset;
        this.formData = formData;
    }

    public abstract void write() throws IOException;
    public abstract String getContent();

    /**
     * Uses a fixed charset rather than the part's own; on an unsupported encoding name it prints
     * the error and returns null.
     */
    String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, StringGuard.decrypt("1A1B296208", "OOoO00OOo"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public abstract void writeTo(ProgressListener2 listener) throws IOException;

    public void setOutput(DataOutputStream output) {
        this.output = output;
    }

    /**
     * Closes the output, so nothing more can be written to that stream afterwards.
     */
    void finish() throws IOException {
        output.writeBytes(StringGuard.decrypt("424562620C5F22412C20222220011E271B3B3F62212A1B1D626245", "OOOOo0OoO"));
        output.flush();
        output.close();
    }
}
