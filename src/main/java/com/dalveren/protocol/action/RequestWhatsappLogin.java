/*
 * Defines an immutable Wire protobuf message for a WhatsApp-token login request: string fields for
 * request id, token, country and skip_register_session, a Boolean is_web flag, and nested client
 * identifier and version messages. A mutable Builder collects values through chained setters, and
 * build() hands them to the public constructor, then registers the builder with the Message base
 * class. Because every field is final, equals compares all seven fields and hashCode caches a
 * value derived from them.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RequestWhatsappLogin extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * None of these defaults are applied by the constructors, so an unset field, including is_web,
     * is null on the built message rather than its default.
     */
    public static final String DEFAULT_REQUESTID = "";
    public static final String DEFAULT_WHATSAPP_TOKEN = "";
    public static final String DEFAULT_COUNTRY = "";
    public static final Boolean DEFAULT_IS_WEB = Boolean.FALSE;
    public static final String DEFAULT_SKIP_REGISTER_SESSION = "";

    /**
     * Tags 1 to 5 and 100 to 101 fix each field's slot in the protobuf encoding, and renumbering
     * one breaks decoding of existing data.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String whatsapp_token;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String country;

    /**
     * Declared as a boxed Boolean so that null can mark the flag as absent, distinct from an
     * explicit false.
     */
    @ProtoField(tag = 4, type = Datatype.BOOL)
    public final Boolean is_web;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String skip_register_session;

    /**
     * No Datatype is given for these nested message fields, so their type comes from the declared
     * class.
     */
    @ProtoField(tag = 100)
    public final ClientIdentifier client_identifier;

    @ProtoField(tag = 101)
    public final ClientVersion client_version;

    @Override
    public boolean equals(Object obj) {
        // Returns true at once for the same instance. Otherwise all fields must match through the
        // inherited equals helper, which accepts two nulls as equal.
        if (obj == this) return true;
        if (!(obj instanceof RequestWhatsappLogin)) return false;
        RequestWhatsappLogin o = (RequestWhatsappLogin) obj;
        return equals(requestid, o.requestid) &&
                equals(whatsapp_token, o.whatsapp_token) &&
                equals(country, o.country) &&
                equals(is_web, o.is_web) &&
                equals(skip_register_session, o.skip_register_session) &&
                equals(client_identifier, o.client_identifier) &&
                equals(client_version, o.client_version);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 is treated as not yet computed. An all-null message therefore hashes
        // to 0 and recomputes each time.
        int result = hashCode;
        if (result == 0) {
            // Combines fields in order with multiplier 37. Setting only is_web to Boolean.TRUE
            // (hash 1231) gives 1231*37^3 = 1231*50653 = 62353843.
            result = ((((((requestid != null ? requestid.hashCode() : 0) * 37
                    + (whatsapp_token != null ? whatsapp_token.hashCode() : 0)) * 37
                    + (country != null ? country.hashCode() : 0)) * 37
                    + (is_web != null ? is_web.hashCode() : 0)) * 37
                    + (skip_register_session != null ? skip_register_session.hashCode() : 0)) * 37
                    + (client_identifier != null ? client_identifier.hashCode() : 0)) * 37
                    + (client_version != null ? client_version.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    private RequestWhatsappLogin(Builder builder) {
        this(builder.requestid,
                builder.whatsapp_token,
                builder.country,
                builder.is_web,
                builder.skip_register_session,
                builder.client_identifier,
                builder.client_version);
        // Called after the field-copying constructor so the Message base keeps a reference to the
        // originating builder.
        setBuilder(builder);
    }

    public RequestWhatsappLogin(String requestid,
                                String whatsapp_token,
                                String country,
                                Boolean is_web,
                                String skip_register_session,
                                ClientIdentifier client_identifier,
                                ClientVersion client_version) {
        this.requestid = requestid;
        this.whatsapp_token = whatsapp_token;
        this.country = country;
        this.is_web = is_web;
        this.skip_register_session = skip_register_session;
        this.client_identifier = client_identifier;
        this.client_version = client_version;
    }


    public static final class Builder extends com.squareup.wire.Message.Builder<RequestWhatsappLogin> {
        public String requestid;
        public String whatsapp_token;
        public String country;
        public Boolean is_web;
        public String skip_register_session;
        public ClientIdentifier client_identifier;
        public ClientVersion client_version;

        public Builder client_identifier(ClientIdentifier client_identifier) {
            this.client_identifier = client_identifier;
            return this;
        }

        public Builder client_version(ClientVersion client_version) {
            this.client_version = client_version;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder is_web(Boolean is_web) {
            this.is_web = is_web;
            return this;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder skip_register_session(String skip_register_session) {
            this.skip_register_session = skip_register_session;
            return this;
        }

        public Builder whatsapp_token(String whatsapp_token) {
            this.whatsapp_token = whatsapp_token;
            return this;
        }

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message for modify-and-rebuild. A null other leaves
         * every field null, because the early return skips copying.
         */
        public Builder(RequestWhatsappLogin other) {
            super(other);
            if (other == null) return;
            requestid = other.requestid;
            whatsapp_token = other.whatsapp_token;
            country = other.country;
            is_web = other.is_web;
            skip_register_session = other.skip_register_session;
            // Only references are copied, so the nested messages are shared between the original
            // and anything built from this builder.
            client_identifier = other.client_identifier;
            client_version = other.client_version;
        }

        @Override
        public RequestWhatsappLogin build() {
            // Builds a fresh message from the builder's current field values. The builder stays
            // usable afterwards, so later setter calls do not affect messages already built.
            return new RequestWhatsappLogin(this);
        }
    }
}
