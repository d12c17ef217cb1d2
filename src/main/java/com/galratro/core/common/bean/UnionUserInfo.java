/*
 * Holds the paying user's id and token. Both are final and set once by the constructor, and the
 * class is Serializable so the pair moves as one value.
 */
package com.galratro.core.common.bean;

import java.io.Serializable;

/**
 * The signed-in user that pays.
 */
public class UnionUserInfo implements Serializable {
    private final String userId;
    private final String token;

    public UnionUserInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
