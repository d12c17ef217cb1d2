/*
 * Looks resource ids up by name at runtime with getIdentifier, so the SDK's layouts, views and
 * drawables are found in the host app's package. A name that is not found gives 0.
 */
package com.galratro.core.res;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the app's package.
 */
public class UIManager {

    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int getID(Context context, String name) {
        return find(context, name, "id");
    }

    public static int getDrawable(Context context, String name) {
        return find(context, name, "drawable");
    }
}
