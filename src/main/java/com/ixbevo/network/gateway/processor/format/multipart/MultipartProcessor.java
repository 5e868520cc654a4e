/*
 * Builds a multipart/form-data request body from a map of field names to values, with one part per
 * map entry. The constructor turns the optional header map into OkHttp Headers once, and
 * formatRequest copies those headers into every part, leaving out Content-Type and Content-Length.
 * Files, byte arrays and ByteStrings become file parts with a filename and a binary media type.
 * Any other value, null included, becomes a text part made with String.valueOf. The finished
 * MultipartBody is handed to readRequestBody, and response parsing comes from BaseResponseFormat.
 */
package com.ixbevo.network.gateway.processor.format.multipart;

import com.google.gson.Gson;
import com.ixbevo.network.gateway.internal.RequestBody2;
import com.ixbevo.network.gateway.processor.format.base.BaseResponseFormat;
import com.ixbevo.network.gateway.util.GatewayUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.ByteString;

public class MultipartProcessor<R> extends BaseResponseFormat<Map<String, ?>, R> {
    /**
     * Media type for byte arrays, ByteStrings and files whose names GatewayUtils.isImageUrl does
     * not accept.
     */
    private static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");
    private static final MediaType IMAGE_TYPE = MediaType.parse("image/*");

    /**
     * Stays null when the constructor receives no header map; formatRequest checks for that before
     * merging.
     */
    private Headers mHeaders;

    public MultipartProcessor(Gson gson, Class<R> responseType, Map<String, String> headers) {
        super(gson, responseType);
        if (headers == null) {
            return;
        }
        Set<String> headersKeySet = headers.keySet();
        Headers.Builder builder = new Headers.Builder();
        for (String key : headersKeySet) {
            Object value = headers.get(key);
            // Values go through String.valueOf, so a null value becomes the text "null";
            // Headers.Builder throws for names or values with characters it does not allow.
            builder.add(key, String.valueOf(value));
        }
        mHeaders = builder.build();
    }

    @Override
    public RequestBody2 formatRequest(Map<String, ?> rawRequest) throws IOException {
        // FORM sets the overall content type to multipart/form-data.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (rawRequest == null) {
            return readRequestBody(builder.build());
        }

        Set<String> keySet = rawRequest.keySet();

        for (String key : keySet) {
            Object value = rawRequest.get(key);
            MultipartBody.Part part;
            if (value instanceof File) {
                File file = (File) value;
                String fileName = file.getName();
                RequestBody requestBody;
                if (GatewayUtils.isImageUrl(fileName)) {
                    MediaType mediaType = IMAGE_TYPE;
                    // The file body reads the file when the request is written, not at this point.
                    requestBody = RequestBody.create(mediaType, file);
                } else {
                    MediaType mediaType = OCTET_STREAM_TYPE;
                    requestBody = RequestBody.create(mediaType, file);
                }
                part = MultipartBody.Part.createFormData(key, fileName, requestBody);
            } else if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                MediaType mediaType = OCTET_STREAM_TYPE;
                RequestBody requestBody = RequestBody.create(mediaType, bytes);
                // Byte arrays carry no name of their own, so the filename comes from the key; key
                // "avatar" gives "avatar.bytes".
                part = MultipartBody.Part.createFormData(key, key + ".bytes", requestBody);
            } else if (value instanceof ByteString) {
                ByteString bytes = (ByteString) value;
                MediaType mediaType = OCTET_STREAM_TYPE;
                RequestBody requestBody = RequestBody.create(mediaType, bytes);
                // Same scheme as byte arrays with a different suffix; key "avatar" gives
                // "avatar.bs".
                part = MultipartBody.Part.createFormData(key, key + ".bs", requestBody);
            } else {
                // With no media type and no filename, OkHttp encodes the string as UTF-8, and the
                // part carries no Content-Type header.
                part = MultipartBody.Part.createFormData(key, null, RequestBody.create(null, String.valueOf(value)));
            }

            Headers headers = part.headers();
            if (headers == null) {
                // This fallback Content-Disposition holds only the field name, so a filename set
                // by createFormData would not appear here.
                headers = Headers.of("Content-Disposition", String.format("form-data; name=\"%s\"", key),
                        "Content-Transfer-Encoding", "binary");
            }
            // Request headers are added to each part's headers, not put in place of them.
            // Part.create rejects Content-Type and Content-Length, so those request headers are
            // left out.
            if (mHeaders != null && mHeaders.size() > 0) {
                Headers.Builder headersBuilder = headers.newBuilder();
                for (int i = 0; i < mHeaders.size(); i++) {
                    String name = mHeaders.name(i);
                    if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                        headersBuilder.add(name, mHeaders.value(i));
                    }
                }
                headers = headersBuilder.build();
            }
            // Rebuilds the part around the same body so that the merged headers take effect.
            part = MultipartBody.Part.create(headers, part.body());
            builder.addPart(part);
        }
        return readRequestBody(builder.build());
    }

}
