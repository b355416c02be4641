// Stand-in for the app's server: the user endpoints. userLogin checks the name and password against
// data.json's "users" and opens a session; lawGetPhone answers that user's contact phone.
package com.zenvobex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UserApi {

    static void register(StubServer s) {
        s.registerOpen("userLogin", r -> {
            JsonObject user = find(r.server(), r.param("userName"));
            if (user == null || !user.get("password").getAsString().equals(r.param("password"))) {
                throw new ApiException("用户名或密码错误");
            }
            JsonObject out = new JsonObject();
            out.add("id", user.get("id"));
            out.add("userName", user.get("userName"));
            out.addProperty("sessionId", r.server().openSession(user));
            return out;
        });
        s.registerOpen("lawGetPhone", r -> {
            JsonObject user = find(r.server(), r.param("userName"));
            if (user == null) {
                throw new ApiException("用户不存在");
            }
            return user.get("phone");
        });
    }

    private static JsonObject find(StubServer s, String userName) {
        for (JsonElement e : s.data().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userName").getAsString().equals(userName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
