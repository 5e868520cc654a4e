/*
 * Writes form fields to the Part's output stream as URL-encoded name/value pairs joined by fixed
 * separators. getContent returns the same text as a string.
 */
package com.dalveren.spspdt.net.io.output;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.task.ProgressListener2;
import com.dalveren.spspdt.request.FormParams;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Set;

public class FormPart extends Part {

    public FormPart(FormParams requestParams, String charset) {
        super(requestParams, charset);
    }

    private void appendFields(StringBuffer sb) {
        Set<FormParams.Key2> keys = formData.getValues().keySet();
        IdentityHashMap<FormParams.Key2, String> items = formData.getValues();
        // Iterates an IdentityHashMap, so two keys with equal names stay separate pairs, and the
        // order is not insertion order.
        for(FormParams.Key2 key : keys) {
            String name = urlEncode(key.getName());
            String value = urlEncode(items.get(key));
            sb.append(name)
                    .append(StringGuard.decrypt("0D", "0oO0OOOo0"))
                    .append(value)
                    .append(StringGuard.decrypt("49", "oO0o00Oo0"));
        }
    }

    @Override
    public void write() throws IOException {
        // Nothing is written when there are no fields. No closing string is written, and the
        // stream is neither flushed nor closed here.
        if (formData != null && formData.getValues() != null && formData.getValues().size() > 0) {
            StringBuffer sb = new StringBuffer();
            appendFields(sb);
            // Each pair ends with a separator. For fields a and b the text is a, value, separator,
            // b, value, separator, and cutting the last character removes the trailing separator.
            byte[] body = sb.substring(0, sb.length() - 1).getBytes(charset);
            output.write(body);
        }
    }

    @Override
    public String getContent() {
        if (formData.getValues() == null || formData.getValues().size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        appendFields(sb);
        return sb.substring(0, sb.length() - 1);
    }

    @Override
    public void writeTo(ProgressListener2 listener) throws IOException {
        write();
    }
}
