/*
 * Defines an immutable Wire protobuf message carrying a token login request: five string fields
 * plus a client identifier and client version. Callers fill a mutable Builder through chained
 * setters, then call build(), which passes every builder field to the public constructor and
 * registers the builder with the Message base class. Because the fields are final and public, the
 * object cannot change after construction. This is why equals and hashCode can compare and cache
 * over all seven fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RequestTokenLogin extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The constructors never substitute these defaults, so a field the builder never set stays
     * null on the built message.
     */
    public static final String DEFAULT_REQUESTID = "";
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_NONCE = "";
    public static final String DEFAULT_USE_CASE = "";

    /**
     * The tag numbers fix each field's place in the protobuf encoding, so changing a tag breaks
     * decoding of data written with the old number.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String token;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String nonce;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String use_case;

    /**
     * These message-typed fields have no Datatype, so the annotation leaves their type to the
     * field's declared class.
     */
    @ProtoField(tag = 100)
    public final ClientIdentifier client_identifier;

    @ProtoField(tag = 101)
    public final ClientVersion client_version;

    @Override
    public boolean equals(Object obj) {
        // Identity is a shortcut; otherwise every field is compared, with the inherited
        // null-tolerant equals helper treating two nulls as equal.
        if (obj == this) return true;
        if (!(obj instanceof RequestTokenLogin)) return false;
        RequestTokenLogin o = (RequestTokenLogin) obj;
        return equals(requestid, o.requestid) &&
                equals(country, o.country) &&
                equals(token, o.token) &&
                equals(nonce, o.nonce) &&
                equals(use_case, o.use_case) &&
                equals(client_identifier, o.client_identifier) &&
                equals(client_version, o.client_version);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, and 0 means not yet computed. A
        // message whose real hash is 0, such as one with all fields null, recomputes it on every
        // call.
        int result = hashCode;
        if (result == 0) {
            // Folds the fields in declaration order, multiplying by 37 at each step. With only
            // token set to hash t, the result is t*37^4 = t*1874161.
            result = ((((((requestid != null ? requestid.hashCode() : 0) * 37
                    + (country != null ? country.hashCode() : 0)) * 37
                    + (token != null ? token.hashCode() : 0)) * 37
                    + (nonce != null ? nonce.hashCode() : 0)) * 37
                    + (use_case != null ? use_case.hashCode() : 0)) * 37
                    + (client_identifier != null ? client_identifier.hashCode() : 0)) * 37
                    + (client_version != null ? client_version.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    private RequestTokenLogin(Builder builder) {
        this(builder.requestid,
                builder.country,
                builder.token,
                builder.nonce,
                builder.use_case,
                builder.client_identifier,
                builder.client_version);
        // Runs after the field-copying constructor so the Message base also receives the builder
        // it was built from.
        setBuilder(builder);
    }

    public RequestTokenLogin(String requestid,
                             String country,
                             String token,
                             String nonce,
                             String use_case,
                             ClientIdentifier client_identifier,
                             ClientVersion client_version) {
        this.requestid = requestid;
        this.country = country;
        this.token = token;
        this.nonce = nonce;
        this.use_case = use_case;
        this.client_identifier = client_identifier;
        this.client_version = client_version;
    }


    public static final class Builder extends com.squareup.wire.Message.Builder<RequestTokenLogin> {
        public String requestid;
        public String country;
        public String token;
        public String nonce;
        public String use_case;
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

        public Builder nonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder use_case(String use_case) {
            this.use_case = use_case;
            return this;
        }

        public Builder() {
        }

        /**
         * Starts a builder from an existing message so a copy can be changed and rebuilt. A null
         * argument yields an empty builder, since the field copying is skipped.
         */
        public Builder(RequestTokenLogin other) {
            super(other);
            if (other == null) return;
            // Copies references only, so the new builder shares the nested client_identifier and
            // client_version objects with other.
            requestid = other.requestid;
            country = other.country;
            token = other.token;
            nonce = other.nonce;
            use_case = other.use_case;
            client_identifier = other.client_identifier;
            client_version = other.client_version;
        }

        @Override
        public RequestTokenLogin build() {
            // Each call creates a new message from the builder's current values, so one builder
            // can produce several messages.
            return new RequestTokenLogin(this);
        }
    }
}
