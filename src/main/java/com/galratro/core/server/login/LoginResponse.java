/*
 * Holds a login result that fastjson fills from the server's data object. The snake_case field and
 * accessor names match the JSON key user_id, and a key missing from the reply leaves its field
 * null.
 */
package com.galratro.core.server.login;

/**
 * A finished login: the user, the account and the session's token.
 */
public class LoginResponse {
    private String user_id;
    private String account;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
