/*
 * Writes a multipart body to the Part's output stream: every field section first, then every file
 * section, then the closing string from Part.finish. Each file's bytes are copied in 10 KB chunks.
 * When a ProgressListener2 is set, progress is reported per file index before the first chunk and
 * after each chunk. getContent does not build the multipart body; it returns the fields as
 * URL-encoded name/value text. Because finish closes the output, write can run only once per
 * stream.
 */
package com.dalveren.spspdt.net.io.output;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.io.MimeTypeMap2;
import com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.task.ProgressListener2;
import com.dalveren.spspdt.request.FormParams;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Set;

public class MultipartPart extends Part {

    private ProgressListener2 listener = null;

    /**
     * Each field becomes two fixed prefixes, the encoded name, a fixed suffix, two CRLFs and the
     * encoded value.
     */
    private void writeFieldHeaders() throws IOException {
        StringBuilder sb = new StringBuilder();
        Set<FormParams.Key2> keys = formData.getValues().keySet();
        IdentityHashMap<FormParams.Key2, String> items = formData.getValues();
        for(FormParams.Key2 key : keys) {
            String name = urlEncode(key.getName());
            String value = urlEncode(items.get(key));
            sb.append(StringGuard.decrypt("6265621D535F2241530002225F5E1E271B441F422155443D45", "ooO000Oo0"));
            sb.append(StringGuard.decrypt("2C0021440A013B620B061C3F5F1C063B262001556F56001D22622B0E1B2E0B4F012E222A524D", "ooO0ooOOO"));
            sb.append(name);
            sb.append(StringGuard.decrypt("4D", "ooOoO000o"));
            // The first CRLF ends the header line and the second adds the empty line that
            // separates the header from the value.
            sb.append("\r\n");
            sb.append("\r\n");
            // No CRLF follows the value; the next section's leading text comes straight after it.
            sb.append(value);
        }
        // All field sections are built in one buffer and written in a single call, encoded with
        // the part's charset.
        output.write(sb.toString().getBytes(charset));
    }

    public MultipartPart(FormParams requestParams) {
        // Supplies a fixed default charset name rather than passing null.
        super(requestParams, StringGuard.decrypt("6564294208", "00oo0OOO0"));
    }

    public MultipartPart(FormParams requestParams, String charset) {
        super(requestParams, charset);
    }

    public MultipartPart(FormParams requestParams, String charset, ProgressListener2 listener) {
        super(requestParams, charset);
        this.listener = listener;
    }

    /**
     * The index identifies the file to the listener, and the total is the file length read before
     * copying starts.
     */
    private void writeFile(File file, int index) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
        try {
        int bytesRead;
        byte[] buffer;
        int maxBufferSize = 1024 * 10;
        long readTotalCount = 0;
        long totalCount = file.length();
        // Reports zero first. For a 25000-byte file the listener then sees 10240, 20480 and 25000
        // against a total of 25000.
        notifyProgress(index, listener, readTotalCount, totalCount);
        buffer = new byte[maxBufferSize];
        bytesRead = dataInputStream.read(buffer);
        while (bytesRead != -1) {
            readTotalCount += bytesRead;
            output.write(buffer, 0, bytesRead);
            notifyProgress(index, listener, readTotalCount, totalCount);
            bytesRead = dataInputStream.read(buffer);
        }
        } finally {
            // The input file is closed even if writing to the output throws.
            dataInputStream.close();
        }
    }

    /**
     * Used only by getContent, and it does not touch the output stream.
     */
    private void appendFields(StringBuffer sb) {
        Set<FormParams.Key2> keys = formData.getValues().keySet();
        IdentityHashMap<FormParams.Key2, String> items = formData.getValues();
        for(FormParams.Key2 key : keys) {
            String name = urlEncode(key.getName());
            String value = urlEncode(items.get(key));
            sb.append(name)
                    .append(StringGuard.decrypt("52", "oOooOO0oO"))
                    .append(value)
                    .append(StringGuard.decrypt("16", "00O0Oo00o"));
        }
    }

    private void notifyProgress(int index, ProgressListener2 listener, long currentSize, long totalSize) {
        if (listener != null) {
            listener.onProgress(index, currentSize, totalSize);
        }
    }

    /**
     * The index starts at 0 and grows by one per file, in the identity map's iteration order.
     */
    private void writeFiles() throws IOException {
        int i = 0;
        Set<FormParams.Key2> files = formData.getFiles().keySet();
        IdentityHashMap<FormParams.Key2, File> filesMap = formData.getFiles();
        for(FormParams.Key2 key: files) {
            String name = urlEncode(key.getName());
            File file = filesMap.get(key);
            String fileName = file.getName();
            String leadText = StringGuard.decrypt("423A1D6253205D1E0C205D5D205E6158441B3F1D5E2A44423A", "O00O0O00o");
            String beforeFieldName = StringGuard.decrypt("0C5F5E3B2A213B6274264340203C263B265F210A1029203D2262542E4451746F212E22557212", "O00OOOOO0");
            String betweenNames = StringGuard.decrypt("6D746F2959230A212E222A726D", "OOOO0OoOO");
            String afterFileName = StringGuard.decrypt("6D", "OoOO0ooOO");
            String beforeMimeType = StringGuard.decrypt("2C20211B0A011B623B163F2A554F", "oOOooooOo");
            String mimeType = MimeTypeMap2.getInstance().getMimeType(fileName);
            StringBuilder sb = new StringBuilder();
            sb.append(leadText);
            sb.append(beforeFieldName);
            sb.append(name);
            sb.append(betweenNames);
            sb.append(fileName);
            sb.append(afterFileName);
            sb.append("\r\n");
            sb.append(beforeMimeType);
            sb.append(mimeType);
            sb.append("\r\n");
            sb.append("\r\n");
            // writeBytes keeps only the low byte of each char, so unlike the field values the
            // header and file name are not encoded with the part's charset.
            output.writeBytes(sb.toString());
            writeFile(file, i++);
        }
    }

    @Override
    public void write() throws IOException {
        // Fields always come before files, and either block is skipped when empty. finish runs
        // even when both are empty.
        if (formData.getValues() != null && formData.getValues().size() > 0) {
            writeFieldHeaders();
        }
        if (formData.getFiles() != null && formData.getFiles().size() > 0) {
            writeFiles();
        }
        finish();
    }

    @Override
    public String getContent() {
        StringBuffer sb = new StringBuffer();
        appendFields(sb);
        // With no fields this returns an empty string; otherwise the trailing separator is cut
        // off.
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }

    @Override
    public void writeTo(ProgressListener2 listener) throws IOException {
        // Replaces any listener given to the constructor.
        this.listener = listener;
        write();
    }

}
