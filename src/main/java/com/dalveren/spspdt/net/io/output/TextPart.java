/*
 * Writes a single string as the body, encoded in the part's charset, with no form data and no
 * progress reporting.
 */
package com.dalveren.spspdt.net.io.output;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.task.ProgressListener2;

import java.io.IOException;

public class TextPart extends Part {
    private String text;

    public TextPart(String text) {
        // Uses a fixed default charset name.
        super(null, StringGuard.decrypt("1A64096277", "O0OOO00OO"));
        this.text = text;
    }

    public TextPart(String text, String charset) {
        super(null, charset);
        this.text = text;
    }

    @Override
    public void write() throws IOException {
        // A null text writes nothing. Finish is not called, so the stream is left open and
        // unflushed here.
        if (text != null) {
            output.write(text.getBytes(charset));
        }
    }

    @Override
    public String getContent() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeTo(ProgressListener2 listener) throws IOException {
        write();
    }
}
