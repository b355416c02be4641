/*
 * Serializable holder for the signed-in user's id, user name, password and session id.
 * BaseApplication saves the current instance as Gson JSON in shared preferences and reads its
 * session id in getSessionId.
 */
package com.zenvobex.nx.bean;

import java.io.Serializable;

/**
 * 登录用户：编号、用户名、密码及会话
 */
public class ModelUserInfo implements Serializable {
    private String id;
    private String userName;
    private String password;
    private String sessionId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
