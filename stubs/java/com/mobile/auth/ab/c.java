// Stand-in for the carrier login SDK's store: values kept by name in the app's preferences.
package com.mobile.auth.ab;

import android.content.Context;

public class c {
    private static final String NAME = "mobile_auth";

    public static String a(Context context, String name) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(name, "");
    }

    public static void a(Context context, String name, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(name, value).apply();
    }
}
