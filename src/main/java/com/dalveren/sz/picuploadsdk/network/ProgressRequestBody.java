/*
 * Wraps a byte-array upload payload as an OkHttp request body. The body is copied into the sink in
 * reads of at most 2048 bytes. Each read updates the running byte count on the owning
 * UploadRequest. Progress goes through a ProgressCallback about ten times for larger bodies, plus
 * once at the final read.
 */
package com.dalveren.sz.picuploadsdk.network;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import com.dalveren.sz.picuploadsdk.callback.ProgressCallback;

/**
 * 自定义图片上传时的进度
 */
class ProgressRequestBody extends RequestBody {

    private byte[] content;
    private String contentType;
    private File file;
    private InputStream stream;
    private UploadRequest request;
    private ProgressCallback progressCallback;
    private long totalLength;

    public ProgressRequestBody(UploadRequest request, byte[] content, String contentType,
                               ProgressCallback progressCallback) {
        this.content = content;
        this.request = request;
        this.contentType = contentType;
        // totalLength is fixed here; contentLength reports it, and writeTo copies up to it.
        this.totalLength = content.length;
        this.progressCallback = progressCallback;

        // This counter is static and shared by all instances; it only labels the log line in
        // writeTo.
        requestCount++;
    }

    private static int requestCount = 0;

    /**
     * 一次性设置进度回调的次数
     *
     * @return frequency：进度回调的间隔次数
     */
    private long setNormalProgressFrequency(long frequency){
        // 进度回调前期设置的回调次数频率
        if(this.progressCallback != null){
            // Counts the 2048-byte reads, rounding up, and divides by 10. For 100,000 bytes that
            // is 49 reads and a frequency of 4, so a callback fires every 4 reads. For 10,000
            // bytes it is 5 reads and 5/10 = 0, which is raised to 1, so every read reports.
            long baseTimes = totalLength / 2048L;
            // 不能被整除要向后加1
            baseTimes = (totalLength % 2048L == 0) ? baseTimes : baseTimes + 1;
            // 这里将次数固定为约 10 次进度回调
            frequency = baseTimes / 10;
            if (frequency <= 0){
                frequency = 1;
            }
        }
        return frequency;
    }

    @Override
    public long contentLength() throws IOException {
        return totalLength;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        long total = 0;
        long chunkLength = totalLength;

        Source source = null;
        // Uses the file, then the array, then the stream, taking the first one that is set.
        if (this.file != null) {
            source = Okio.source(file);
        } else if (this.content != null) {
            // 直接刷数据
            source = Okio.source(new ByteArrayInputStream(content));
        } else if (this.stream != null) {
            source = Okio.source(stream);
        }

        long read = 0;
        int pcc = 0; // 当前进度回调的次数计数
        long tempBytes = 0; // 自上次进度回调以来累计的字节数
        long frequency = setNormalProgressFrequency(0);

        while (total < chunkLength) {
            // remaining is taken before the read, so remaining <= 2048 marks the read that
            // finishes the body.
            long remaining = chunkLength - total; // 本次读取前剩余的字节数
            // 限制每次读取的大小
            read = source.read(bufferedSink.buffer(), Math.min(remaining, 2048L));
            if (read == -1) {
                break;
            }
            tempBytes += read;
            total += read;

            request.setBytesSent(total);
            bufferedSink.flush();
            if (progressCallback != null) {
                pcc+=1;
                // 每传输 2048 * frequency 字节或读取最后一段时进行一次进度回调
                if(pcc == frequency || remaining <= 2048L){
                    // tempBytes counts only the bytes since the last report, so listeners add up
                    // the reports to get total progress; both counters reset afterwards.
                    progressCallback.onProgress(this.request, tempBytes, totalLength);
                    tempBytes = 0;
                    pcc = 0;
                }
            }
        }

        Log.w("USSHttpDataUploadBody", "requestId: " + requestCount + "   total:  " + total);

        // Marks the request as fully sent even if the loop ended early at end of input.
        request.setBytesSent(totalLength);
        if (source != null) {
            source.close();
        }
    }
}
