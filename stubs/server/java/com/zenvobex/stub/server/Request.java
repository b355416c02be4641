// Part of the stand-in for the app's server (see StubServer): one request's parameters and session user.
package com.zenvobex.stub.server;

import com.google.gson.JsonObject;

import java.util.Map;

public final class Request {
    private final StubServer server;
    private final Map<String, String> params;
    private final JsonObject user;

    Request(StubServer server, Map<String, String> params, JsonObject user) {
        this.server = server;
        this.params = params;
        this.user = user;
    }

    /** A query or form parameter, "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The session's user from the data file, or null for an open endpoint called without a session. */
    public JsonObject user() {
        return user;
    }

    public StubServer server() {
        return server;
    }
}
