/*
 * Holds the register or login form as a mutable object whose fields all start null. The account
 * calls read all four fields, whichever way the user logs in, so any field the form never set is
 * read as null.
 */
package com.galratro.core.common.bean;

import java.io.Serializable;

/**
 * What the player types to register or log in.
 */
public class UserInfo implements Serializable {
    private String userAccount;
    private String telNum;
    private String password;
    private String verifyCode;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
