package com.galratro.core.utils;

public class TimeUtil {

    /** The current Unix time in seconds. */
    public static String unixTimeString() {
        // Integer division drops the milliseconds: 1700000000123 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
