package com.dalveren.apms.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The APMS upload message: Info carries the reports as repeated bytes (field 1), each one a
 * report the APMS client encoded itself.
 */
public final class Monitor {
    private Monitor() {
    }

    public static final class Info {
        private final List<ByteString> data;

        private Info(List<ByteString> data) {
            this.data = data;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public List<ByteString> getDataList() {
            return data;
        }

        /** The protobuf wire form: each report as field 1, length-delimited. */
        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            try {
                for (ByteString item : data) {
                    out.writeBytes(1, item);
                }
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static final class Builder {
            private final List<ByteString> data = new ArrayList<>();

            public Builder addAllData(Iterable<ByteString> values) {
                for (ByteString value : values) {
                    data.add(value);
                }
                return this;
            }

            public Info build() {
                return new Info(new ArrayList<>(data));
            }
        }
    }
}
