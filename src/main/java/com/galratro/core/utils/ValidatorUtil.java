/*
 * Checks form input before it is sent. Null fails both checks; "12345678901" passes the phone rule
 * and "123456" passes the password rule.
 */
package com.galratro.core.utils;

public class ValidatorUtil {

    /** 11 digits, the first a 1. */
    public static boolean validatePhoneNum(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** At least 6 characters. */
    public static boolean validatePassword(String password) {
        return password != null && password.length() >= 6;
    }
}
