// Stand-in for the carrier login SDK's app id and key, set once by the init.
package com.mobile.auth.ab;

public class e {
    private static String appId;
    private static String appKey;

    public static String a() {
        return appId;
    }

    public static void a(String id) {
        appId = id;
    }

    public static void b(String key) {
        appKey = key;
    }
}
