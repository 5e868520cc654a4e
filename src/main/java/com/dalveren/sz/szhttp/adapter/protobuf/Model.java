/*
 * Defines a protobuf message envelope, Result, with an int code (field 1), a string message (field
 * 2) and an Any payload (field 3), together with its Builder and parser. The outer class holds the
 * shared file descriptor, message descriptor and field accessor table that Result and Builder both
 * read for reflective access. Bytes come in through the static parseFrom methods or
 * Builder.mergeFrom, and all of these reach the stream-reading constructor through PARSER. Output
 * goes through writeTo and getSerializedSize, which skip fields left at their default values.
 * Builders collect values and turn them into immutable Result instances through buildPartial.
 */
package com.dalveren.sz.szhttp.adapter.protobuf;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.AnyProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Model {
    /**
     * The file descriptor depends on AnyProto's descriptor because field 3 has the Any type. The
     * descriptor and accessor table below are derived from this field, and static initializers run
     * in textual order, so this field must stay first.
     */
    private static Descriptors.FileDescriptor fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{""}, new Descriptors.FileDescriptor[]{AnyProto.getDescriptor()});
    /**
     * The Result message type is the first message type of the file descriptor.
     * Result.getDescriptor and Builder.getDescriptorForType both return it.
     */
    private static final Descriptors.Descriptor descriptor = getFileDescriptor().getMessageTypes().get(0);
    /**
     * The names Code, Message and Data are matched in order against the descriptor's fields. They
     * are resolved to accessor methods by reflection once ensureFieldAccessorsInitialized is
     * called.
     */
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"Code", "Message", "Data"});

    static {
        // Makes sure the descriptor of the imported Any type is loaded.
        AnyProto.getDescriptor();
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    /**
     * Immutable message. Serialization leaves out code when it is 0, message when it is empty and
     * data when it is unset, so a default Result encodes to no bytes apart from any unknown
     * fields.
     */
    public static final class Result extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int DATA_FIELD_NUMBER = 3;
        public static final int MESSAGE_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private int code_;
        private Any data_;
        /**
         * Holds either a String or a ByteString with the UTF-8 bytes. getMessage and
         * getMessageBytes convert on demand and store the converted form back here, and volatile
         * makes the swapped reference visible to other threads.
         */
        private volatile Object message_;
        /**
         * Cache for isInitialized: -1 means not yet computed and 1 means true.
         */
        private byte memoizedIsInitialized;

        @Override
        public Parser<Result> getParserForType() {
            return PARSER;
        }

        /**
         * Used by Builder.buildPartial, which copies the field values in after construction.
         */
        private Result(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        /**
         * Default state is code 0, an empty message and null data. It is used for DEFAULT_INSTANCE
         * and as the starting point of the parsing constructor.
         */
        private Result() {
            this.memoizedIsInitialized = (byte) -1;
            this.message_ = "";
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Result();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads tags until the input ends (tag 0) or until parseUnknownField returns false, for
         * example at an end-group tag.
         */
        private Result(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // Throws NullPointerException at once if extensionRegistry is null.
            extensionRegistry.getClass();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    // A tag is the field number shifted left by 3, OR'd with the wire type. So 8
                    // is field 1 as a varint (1<<3|0), 18 is field 2 length-delimited (2<<3|2) and
                    // 26 is field 3 length-delimited (3<<3|2).
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.code_ = input.readInt32();
                    } else if (tag == 18) {
                        // readStringRequireUtf8 rejects invalid UTF-8 with
                        // InvalidProtocolBufferException.
                        this.message_ = input.readStringRequireUtf8();
                    } else if (tag != 26) {
                        if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        // When field 3 appears more than once, the new Any is merged into the
                        // earlier one instead of replacing it. For example, a first occurrence
                        // with only type_url and a second with only value end up combined.
                        Any any = this.data_;
                        Any.Builder builder = any != null ? any.toBuilder() : null;
                        Any parsed = input.readMessage(Any.parser(), extensionRegistry);
                        this.data_ = parsed;
                        if (builder != null) {
                            builder.mergeFrom(parsed);
                            this.data_ = builder.buildPartial();
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached so that callers such as Builder.mergeFrom
                // can still merge what was read before the failure.
                e.setUnfinishedMessage(this);
                throw e;
            } catch (IOException e) {
                // Plain I/O errors are wrapped, so this constructor only throws
                // InvalidProtocolBufferException.
                InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e);
                invalidProtocolBufferException.setUnfinishedMessage(this);
                throw invalidProtocolBufferException;
            } finally {
                // Runs on both success and failure, so an unfinished message handed out with an
                // exception still has its unknown fields set.
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Model.descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = Model.fieldAccessorTable;
            // Binds the shared table to Result and Builder. This call runs on every access, but
            // the table sets up its accessors only once.
            table.ensureFieldAccessorsInitialized(Result.class, Builder.class);
            return table;
        }

        public int getCode() {
            return this.code_;
        }

        public String getMessage() {
            Object obj = this.message_;
            if (obj instanceof String) {
                return (String) obj;
            }
            // A ByteString value is decoded as UTF-8 and replaced by the String, so later calls
            // skip the decoding.
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.message_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getMessageBytes() {
            Object obj = this.message_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            // This is the inverse cache: the String is encoded once and the ByteString kept.
            // writeTo and getSerializedSize call this method, so after the first serialization
            // message_ holds bytes.
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.message_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public boolean hasData() {
            return this.data_ != null;
        }

        public Any getData() {
            // Unset data reads as the default Any, not null. Use hasData to tell unset data from
            // an empty Any.
            Any any = this.data_;
            return any == null ? Any.getDefaultInstance() : any;
        }

        public AnyOrBuilder getDataOrBuilder() {
            return getData();
        }

        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            // No field is required, so the check always succeeds and the result is cached as 1.
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            int code = this.code_;
            if (code != 0) {
                codedOutputStream.writeInt32(1, code);
            }
            // The emptiness check goes through getMessageBytes, which also caches the bytes that
            // writeString then writes.
            if (!getMessageBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.message_);
            }
            if (this.data_ != null) {
                codedOutputStream.writeMessage(3, getData());
            }
            // Unknown fields are appended last, which keeps fields the parsing constructor read
            // but did not recognise.
            this.unknownFields.writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            int cached = this.memoizedSize;
            // memoizedSize stays -1 until the size is first computed.
            if (cached != -1) {
                return cached;
            }
            // Worked example with code 5, message "ok", data unset and no unknown fields. Field 1
            // takes 1 tag byte plus 1 varint byte, which is 2. Field 2 takes 1 tag byte, 1 length
            // byte and 2 bytes of text, which is 4. The total is 6.
            int size = this.code_ != 0 ? 0 + CodedOutputStream.computeInt32Size(1, this.code_) : 0;
            if (!getMessageBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, this.message_);
            }
            if (this.data_ != null) {
                size += CodedOutputStream.computeMessageSize(3, getData());
            }
            int serializedSize = size + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            // Objects that are not Results fall back to the base class comparison.
            if (!(obj instanceof Result)) {
                return super.equals(obj);
            }
            Result result = (Result) obj;
            // data is compared only when both sides have it, and unknown fields must match as
            // well. Two Results that differ only in unrecognised fields are therefore unequal.
            if (getCode() != result.getCode() || !getMessage().equals(result.getMessage()) || hasData() != result.hasData()) {
                return false;
            }
            if ((!hasData() || getData().equals(result.getData())) && this.unknownFields.equals(result.unknownFields)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A memoizedHashCode of 0 means not yet computed, so a real hash of 0 is recomputed on
            // every call.
            int cached = this.memoizedHashCode;
            if (cached != 0) {
                return cached;
            }
            // Each field mixes in its field number times 37 and then its value times 53. data is
            // included only when it is set, so unset data and an empty Any give different hashes.
            int hashCode = ((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53 + getCode()) * 37 + 2) * 53) + getMessage().hashCode();
            if (hasData()) {
                hashCode = (((hashCode * 37) + 3) * 53) + getData().hashCode();
            }
            int hashCode2 = (hashCode * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        /**
         * All these overloads delegate to PARSER. The InputStream and CodedInputStream forms throw
         * IOException for stream errors, while the byte and buffer forms throw only
         * InvalidProtocolBufferException.
         */
        public static Result parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static Result parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistry);
        }

        public static Result parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static Result parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistry);
        }

        public static Result parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static Result parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistry);
        }

        public static Result parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static Result parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then that many bytes as one message, so several
         * messages can share one stream.
         */
        public static Result parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static Result parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistry);
        }

        public static Result parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Result parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            // The default instance's toBuilder returns a plain new Builder without a merge step.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Result result) {
            // Copies onto a fresh builder the fields of result that differ from their defaults.
            return DEFAULT_INSTANCE.toBuilder().mergeResult(result);
        }

        @Override
        public Builder toBuilder() {
            // Merging the default instance would change nothing, so a plain new Builder is
            // returned for it.
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeResult(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static Result getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Shared empty message returned by getDefaultInstance. mergeResult compares against it by
         * identity to skip work.
         */
        private static final Result DEFAULT_INSTANCE = new Result();
        /**
         * Every parse path ends here. The constructor does the wire reading, and AbstractParser
         * supplies the byte-array, buffer and stream overloads used above.
         */
        private static final Parser<Result> PARSER = new AbstractParser<Result>() {
            @Override
            public Result parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Result(input, extensionRegistry);
            }
        };

        public static Parser<Result> parser() {
            return PARSER;
        }

        @Override
        public Result getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Mutable counterpart of Result holding the same three fields. Its mutators call onChanged
         * so that a parent builder, if there is one, is notified.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MessageOrBuilder {
            private int code_;
            private Any data_;
            /**
             * When this is set, data is read through the nested builder instead of data_.
             * buildPartial and mergeData check it first.
             */
            private SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> dataBuilder_;
            /**
             * Follows the same String-or-ByteString convention as Result.message_, and the object
             * is handed to the Result unchanged.
             */
            private Object message_;

            private Builder() {
                this.message_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.message_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    // No nested field builders are created eagerly.
                }
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Model.descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = Model.fieldAccessorTable;
                table.ensureFieldAccessorsInitialized(Result.class, Builder.class);
                return table;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.code_ = 0;
                this.message_ = "";
                // Both branches return data to unset, and the second also drops the nested
                // builder.
                if (this.dataBuilder_ == null) {
                    this.data_ = null;
                } else {
                    this.data_ = null;
                    this.dataBuilder_ = null;
                }
                return this;
            }

            @Override
            public Result getDefaultInstanceForType() {
                return Result.getDefaultInstance();
            }

            @Override
            public Result build() {
                // Result.isInitialized always returns true, so build returns the same as
                // buildPartial.
                Result buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public Result buildPartial() {
                // Every field is copied by value or by reference to an immutable object. The
                // builder stays usable, and later setter calls do not affect the returned Result.
                Result result = new Result(this);
                result.code_ = this.code_;
                result.message_ = this.message_;
                SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> fieldBuilder = this.dataBuilder_;
                if (fieldBuilder == null) {
                    result.data_ = this.data_;
                } else {
                    result.data_ = fieldBuilder.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            @Override
            public Builder mergeFrom(Message other) {
                // Results are merged field by field. Other message types go through the
                // descriptor-based merge in the base class.
                if (other instanceof Result) {
                    return mergeResult((Result) other);
                }
                super.mergeFrom(other);
                return this;
            }

            /**
             * Only fields of result that differ from their defaults overwrite this builder. For
             * example, merging {code 0, message "x"} into {code 7} gives {code 7, message "x"}.
             * data is merged rather than replaced, and unknown fields are added.
             */
            public Builder mergeResult(Result result) {
                if (result == Result.getDefaultInstance()) {
                    return this;
                }
                if (result.getCode() != 0) {
                    setCode(result.getCode());
                }
                if (!result.getMessage().isEmpty()) {
                    // The raw field is copied, so no String/ByteString conversion happens here.
                    this.message_ = result.message_;
                    onChanged();
                }
                if (result.hasData()) {
                    mergeData(result.getData());
                }
                mergeUnknownFields(result.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * If parsing fails, the partial message taken from the exception is merged in the
             * finally block before the exception leaves. Fields read before the error therefore
             * still reach the builder.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Result result;
                Result result2 = null;
                try {
                    try {
                        result = (Result) Result.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        result2 = (Result) e.getUnfinishedMessage();
                        // unwrapIOException rethrows the underlying IOException when the parse
                        // error wraps one.
                        throw e.unwrapIOException();
                    }
                } finally {
                    if (result2 != null) {
                        mergeResult(result2);
                    }
                }
                // Reached only when parsing succeeded.
                if (result != null) {
                    mergeResult(result);
                }
                return this;
            }

            public Builder setCode(int i) {
                this.code_ = i;
                onChanged();
                return this;
            }

            /**
             * With no existing data, the given Any is stored as it is. Otherwise the two are
             * merged through Any.Builder, so fields set in the argument overwrite the current
             * ones.
             */
            public Builder mergeData(Any any) {
                SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> fieldBuilder = this.dataBuilder_;
                if (fieldBuilder == null) {
                    Any current = this.data_;
                    if (current != null) {
                        Any.Builder newBuilder = Any.newBuilder(current);
                        newBuilder.mergeFrom(any);
                        this.data_ = newBuilder.buildPartial();
                    } else {
                        this.data_ = any;
                    }
                    onChanged();
                } else {
                    fieldBuilder.mergeFrom(any);
                }
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.mergeUnknownFields(unknownFieldSet);
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.setUnknownFields(unknownFieldSet);
            }
        }
    }
}
