/*
 * Holds immutable settings for a protoo connection: optional auth credentials, an optional byte
 * verifier and a certificate-check flag. Instances come only from Builder, where checkCert
 * defaults to true and auth and verifier stay null unless set. setAuth and setJwtAuth each replace
 * any earlier Auth and differ only in the jwt flag.
 */
package com.dalveren.sszrtc.protoo;

import java.util.Objects;

public final class ProtooConfig {
    private final Auth auth;
    private final boolean checkCert;
    private final Verifier verifier;

    private ProtooConfig(Auth auth, Verifier verifier, boolean checkCert) {
        this.auth = auth;
        this.verifier = verifier;
        this.checkCert = checkCert;
    }

    public Verifier getVerifier() {
        return this.verifier;
    }

    public Auth getAuth() {
        return this.auth;
    }

    public boolean isCheckCert() {
        return this.checkCert;
    }

    public interface Verifier {
        /**
         * Receives raw bytes and returns whether they pass the caller's check.
         */
        boolean verify(byte[] data);
    }

    public static final class Auth {
        private final boolean jwt;
        private final String password;
        private final String token;
        private final String user;

        /**
         * All three strings must be non-null, but empty strings are accepted.
         */
        public Auth(String user, String password, String token, boolean jwt) {
            Objects.requireNonNull(user);
            this.user = user;
            Objects.requireNonNull(password);
            this.password = password;
            Objects.requireNonNull(token);
            this.token = token;
            this.jwt = jwt;
        }

        public String getUser() {
            return this.user;
        }

        public String getPassword() {
            return this.password;
        }

        public String getToken() {
            return this.token;
        }

        public boolean isJwt() {
            return this.jwt;
        }
    }

    public static final class Builder {
        private Auth auth;
        private boolean checkCert = true;
        private Verifier verifier;

        public ProtooConfig build() {
            return new ProtooConfig(this.auth, this.verifier, this.checkCert);
        }

        public Builder setVerifier(Verifier verifier) {
            // A null verifier is rejected here, yet never calling this setter leaves the built
            // config with a null verifier.
            Objects.requireNonNull(verifier);
            this.verifier = verifier;
            return this;
        }

        public Builder setAuth(String user, String password, String token) {
            this.auth = new Auth(user, password, token, false);
            return this;
        }

        public Builder setJwtAuth(String user, String password, String token) {
            this.auth = new Auth(user, password, token, true);
            return this;
        }

        public Builder setCheckCert(boolean checkCert) {
            this.checkCert = checkCert;
            return this;
        }
    }
}
