package com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.connection;

public final class HttpConstants {

    /** The request method; DEFAULT is a GET, or a POST when the request has a body. */
    public enum HttpMethod2 {
        DEFAULT,
        GET,
        POST
    }

    private HttpConstants() {
    }
}
