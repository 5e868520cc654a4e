/*
 * Holds the header fields of a protobuf message for the Wire runtime as an immutable object with
 * thirteen optional fields, tagged 1 to 13. The nested Builder collects values through chained
 * setters, and build() passes them through the private constructor into the final fields. The
 * constructors store whatever they receive, so an unset field stays null rather than taking its
 * DEFAULT_ value. equals compares all thirteen fields in a null-aware way. hashCode combines the
 * same fields and caches the result in the inherited hashCode field.
 */
package com.dalveren.protocol.coreserver.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class MessageHeader extends Message {

    /**
     * There is one default per field, in tag order, each the protobuf zero value of its type
     * (false, zero or empty). Nothing in this class assigns them to the fields, so code reading a
     * header must fall back to them itself when a field is null.
     */
    public static final Boolean DEFAULT_EXTENDED_SERVICE = Boolean.FALSE;
    public static final Integer DEFAULT_SERVICE_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_CMD = Integer.valueOf(0);
    public static final Boolean DEFAULT_COMPRESSION_AWARE = Boolean.FALSE;
    public static final Boolean DEFAULT_COMPRESSED = Boolean.FALSE;
    public static final Integer DEFAULT_MESSAGE_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_APP_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_TIMEOUT = Integer.valueOf(0);
    public static final Long DEFAULT_STREAM_FRAME_ID = Long.valueOf(0L);
    public static final String DEFAULT_REQUEST_ID = "";
    public static final String DEFAULT_SOURCE = "";
    public static final Integer DEFAULT_BUSINESS_ID = Integer.valueOf(0);
    public static final ByteString DEFAULT_ADMIN_BEARER_TOKEN = ByteString.EMPTY;

    /**
     * The tag numbers and declared wire types fix the encoded form. Renumbering a tag or changing
     * a type makes this header unreadable to peers that encode the same schema.
     */
    @ProtoField(tag = 1, type = BOOL )
    public final Boolean extended_service;

    @ProtoField(tag = 2, type = INT32 )
    public final Integer service_id;

    @ProtoField(tag = 3, type = INT32 )
    public final Integer cmd;

    @ProtoField(tag = 4, type = BOOL )
    public final Boolean compression_aware;

    @ProtoField(tag = 5, type = BOOL )
    public final Boolean compressed;

    @ProtoField(tag = 6, type = INT32 )
    public final Integer message_type;

    @ProtoField(tag = 7, type = INT32 )
    public final Integer app_type;

    @ProtoField(tag = 8, type = INT32 )
    public final Integer timeout;

    /**
     * INT64 maps to Long, so the full 64-bit range survives a round trip.
     */
    @ProtoField(tag = 9, type = INT64 )
    public final Long stream_frame_id;

    @ProtoField(tag = 10, type = STRING )
    public final String request_id;

    @ProtoField(tag = 11, type = STRING )
    public final String source;

    @ProtoField(tag = 12, type = INT32 )
    public final Integer business_id;

    /**
     * ByteString is okio's immutable byte sequence, which keeps the token's contents fixed along
     * with the final field.
     */
    @ProtoField(tag = 13, type = BYTES )
    public final ByteString admin_bearer_token;

    private static final long serialVersionUID = 0L;

    /**
     * The arguments come in tag order and are assigned as-is, with no null checks, defaults or
     * validation.
     */
    public MessageHeader(Boolean extended_service, Integer service_id, Integer cmd, Boolean compression_aware, Boolean compressed, Integer message_type, Integer app_type, Integer timeout, Long stream_frame_id, String request_id, String source, Integer business_id, ByteString admin_bearer_token) {
        this.extended_service = extended_service;
        this.service_id = service_id;
        this.cmd = cmd;
        this.compression_aware = compression_aware;
        this.compressed = compressed;
        this.message_type = message_type;
        this.app_type = app_type;
        this.timeout = timeout;
        this.stream_frame_id = stream_frame_id;
        this.request_id = request_id;
        this.source = source;
        this.business_id = business_id;
        this.admin_bearer_token = admin_bearer_token;
    }

    /**
     * build() uses this private constructor, which also hands the builder to the base class
     * through setBuilder. The public constructor skips that step.
     */
    private MessageHeader(Builder builder) {
        this(builder.extended_service, builder.service_id, builder.cmd, builder.compression_aware, builder.compressed, builder.message_type, builder.app_type, builder.timeout, builder.stream_frame_id, builder.request_id, builder.source, builder.business_id, builder.admin_bearer_token);
        setBuilder(builder);
    }

    /**
     * The public fields mirror the message one-to-one, and each setter returns this for chaining.
     * build() snapshots the current values into a new message, so one builder can be changed and
     * built again without affecting earlier results.
     */
    public static final class Builder extends Message.Builder<MessageHeader> {

        public Boolean extended_service;

        public Integer service_id;

        public Integer cmd;

        public Boolean compression_aware;

        public Boolean compressed;

        public Integer message_type;

        public Integer app_type;

        public Integer timeout;

        public Long stream_frame_id;

        public String request_id;

        public String source;

        public Integer business_id;

        public ByteString admin_bearer_token;

        public Builder() {
        }

        /**
         * This is a copy constructor: super(message) lets the base builder take its own state from
         * the message. With a null message it returns early, leaving every field null, the same as
         * the no-argument constructor.
         */
        public Builder(MessageHeader message) {
            super(message);
            if (message == null) return;
            this.extended_service = message.extended_service;
            this.service_id = message.service_id;
            this.cmd = message.cmd;
            this.compression_aware = message.compression_aware;
            this.compressed = message.compressed;
            this.message_type = message.message_type;
            this.app_type = message.app_type;
            this.timeout = message.timeout;
            this.stream_frame_id = message.stream_frame_id;
            this.request_id = message.request_id;
            this.source = message.source;
            this.business_id = message.business_id;
            this.admin_bearer_token = message.admin_bearer_token;
        }

        public Builder extended_service(Boolean extended_service) {
            this.extended_service = extended_service;
            return this;
        }

        public Builder service_id(Integer service_id) {
            this.service_id = service_id;
            return this;
        }

        public Builder cmd(Integer cmd) {
            this.cmd = cmd;
            return this;
        }

        public Builder compression_aware(Boolean compression_aware) {
            this.compression_aware = compression_aware;
            return this;
        }

        public Builder compressed(Boolean compressed) {
            this.compressed = compressed;
            return this;
        }

        public Builder message_type(Integer message_type) {
            this.message_type = message_type;
            return this;
        }

        public Builder app_type(Integer app_type) {
            this.app_type = app_type;
            return this;
        }

        public Builder timeout(Integer timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder stream_frame_id(Long stream_frame_id) {
            this.stream_frame_id = stream_frame_id;
            return this;
        }

        public Builder request_id(String request_id) {
            this.request_id = request_id;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder business_id(Integer business_id) {
            this.business_id = business_id;
            return this;
        }

        public Builder admin_bearer_token(ByteString admin_bearer_token) {
            this.admin_bearer_token = admin_bearer_token;
            return this;
        }

        @Override
        public MessageHeader build() {
            // No field is checked here, so any field never set becomes null in the message.
            return new MessageHeader(this);
        }
    }

    @Override
    public boolean equals(Object other) {
        // The identity check is a shortcut. The instanceof test also rejects null and every other
        // type.
        if (other == this) return true;
        if (!(other instanceof MessageHeader)) return false;
        MessageHeader o = (MessageHeader) other;
        // The base class's two-argument equals treats two nulls as equal and a null as unequal to
        // any value. So a header with cmd null differs from one with cmd 0, even though 0 is the
        // default.
        return equals(extended_service, o.extended_service)
                && equals(service_id, o.service_id)
                && equals(cmd, o.cmd)
                && equals(compression_aware, o.compression_aware)
                && equals(compressed, o.compressed)
                && equals(message_type, o.message_type)
                && equals(app_type, o.app_type)
                && equals(timeout, o.timeout)
                && equals(stream_frame_id, o.stream_frame_id)
                && equals(request_id, o.request_id)
                && equals(source, o.source)
                && equals(business_id, o.business_id)
                && equals(admin_bearer_token, o.admin_bearer_token);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field starts at 0, which is read as "not yet computed". A header
        // whose real hash happens to be 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // Each field feeds in its own hash, or 0 when null, and the running total is
            // multiplied by 37 before the next field is added. For example, extended_service TRUE
            // gives 1231, and a null service_id then makes it 1231*37 = 45547. Later steps keep
            // multiplying and wrap on int overflow. Field order matters, so swapping two fields
            // changes the result.
            result = extended_service != null ? extended_service.hashCode() : 0;
            result = result * 37 + (service_id != null ? service_id.hashCode() : 0);
            result = result * 37 + (cmd != null ? cmd.hashCode() : 0);
            result = result * 37 + (compression_aware != null ? compression_aware.hashCode() : 0);
            result = result * 37 + (compressed != null ? compressed.hashCode() : 0);
            result = result * 37 + (message_type != null ? message_type.hashCode() : 0);
            result = result * 37 + (app_type != null ? app_type.hashCode() : 0);
            result = result * 37 + (timeout != null ? timeout.hashCode() : 0);
            result = result * 37 + (stream_frame_id != null ? stream_frame_id.hashCode() : 0);
            result = result * 37 + (request_id != null ? request_id.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (business_id != null ? business_id.hashCode() : 0);
            result = result * 37 + (admin_bearer_token != null ? admin_bearer_token.hashCode() : 0);
            // Caching is valid because every field is final, so the stored value can never go
            // stale.
            hashCode = result;
        }
        return result;
    }
}
