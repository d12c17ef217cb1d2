/*
 * Static helpers set a TextView's or Button's text color from a color string, skipping null views.
 */
package com.galratro.ui4.util;

import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

/**
 * view辅助类--简单的改变view状态
 */
public class ViewStateUtil {
    /**
     * Public and non-final, so any caller may change these shared theme colors.
     */
    public static String themeColorGreen = "#50c5f0";
    public static String themeColorGray = "#5B5B5B";

    public static void setTextColor(TextView tv, String colorCode) {
        if (tv != null) {
            tv.setTextColor(parseColor(colorCode));
        }
    }

    public static void setButtonColor(Button btn, String colorCode) {
        if (btn != null) {
            btn.setTextColor(parseColor(colorCode));
        }
    }

    /**
     * Color.parseColor throws on an unparseable string.
     */
    private static int parseColor(String colorCode) {
        return Color.parseColor(colorCode);
    }


}
