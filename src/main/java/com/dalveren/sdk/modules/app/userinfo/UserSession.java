/*
 * Snapshot of a user's identity, profile and credentials, filled in through the nested Builder and
 * read through getters. Each Builder setter stores one value and returns the Builder for chaining.
 * build() passes the Builder to the private constructor, which copies its values. The class has no
 * setters, so once built its fields are not changed from outside. Values never set keep Java
 * defaults: null for the strings, zero for roleId, level and status.
 */
package com.dalveren.sdk.modules.app.userinfo;

public class UserSession {
    private String userId;
    private int roleId;
    private int level;
    private String nickname;
    private String avatarUrl;
    private String email;
    private String token;
    private int status;
    private String sessionId;

    public String getUserId() {
        return userId;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId(){
        return sessionId;
    }

    /**
     * Private, so instances come from Builder.build(). Each kept field is assigned only here.
     */
    private UserSession(Builder builder) {
        userId = builder.userId;
        roleId = builder.roleId;
        level = builder.level;
        nickname = builder.nickname;
        avatarUrl = builder.avatarUrl;
        String phone = builder.phone;
        email = builder.email;
        token = builder.token;
        boolean loggedIn = builder.loggedIn;
        status = builder.status;
        sessionId = builder.sessionId;
    }

    /**
     * Not thread-safe, since setters write plain fields. build() leaves the values in place, so
     * one Builder can produce several sessions or be changed between builds.
     */
    public static final class Builder {
        private String userId;
        private int roleId;
        private int level;
        private String nickname;
        private String avatarUrl;
        private String phone;
        private String email;
        private String token;
        private boolean loggedIn;
        private int status;
        private String sessionId;

        public Builder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        /**
         * Each call creates a new UserSession from the Builder's values at that moment.
         */
        public UserSession build() {
            return new UserSession(this);
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setLoggedIn(boolean loggedIn) {
            this.loggedIn = loggedIn;
            return this;
        }

        /**
         * Stored as given, with no null or empty check. getToken() returns exactly this reference.
         */
        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setRoleId(int roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        /**
         * Any int is accepted. Neither this class nor its Builder gives status values a meaning or
         * a range.
         */
        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }
    }
}
