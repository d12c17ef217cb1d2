/*
 * Helpers for tests that drive Robolectric screens. Views are found by resource name through
 * UIManager.getID. Clicks and dialog presses are followed by idling the main looper so that the
 * work they post runs. next checks the started intent and builds the next screen. toast reads and
 * then clears the latest toast, so each read sees only toasts shown after the previous read. print
 * and describe write a text dump of the visible view tree and of the dialog on top.
 */
package com.galratro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratro.core.res.UIManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Drives a screen by its views' resource names, and prints what it shows. */
public final class Screen {

    /** Opens the activity that the given one started last, and checks its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Taking the intent removes it from the queue, so each call sees the next started
        // activity. Null means no activity was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares full class names. On a mismatch the error message shows the intent that was
        // actually started.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but started " + intent);
        }
        // setup runs create, start and resume, so the returned screen's views can be clicked right
        // away.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends View> T view(Activity activity, String id) {
        // The cast to T is unchecked, so a view of the wrong type fails at the caller's
        // assignment.
        return activity.findViewById(UIManager.getID(activity, id));
    }

    public static void type(Activity activity, String id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    public static void click(Activity activity, String id) {
        view(activity, id).performClick();
        // Idling runs whatever the click posted to the main looper, such as toasts, dialogs or new
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void press(android.app.Dialog dialog, int button) {
        ((android.app.AlertDialog) dialog).getButton(button).performClick();
        // Idles for the same reason as click, so the work started by the button press has run
        // before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast, cleared, or null. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no toast has been shown since the last reset. Resetting means the next
        // call returns null unless a new toast appears.
        String text = ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Prints what the screen shows: its views' texts, images and pages, and the dialog on top. */

    public static void print(Activity activity) {
        // Builds the whole text first and prints it in one call, so the lines of one screen stay
        // together.
        StringBuilder out = new StringBuilder("[screen] " + activity.getClass().getSimpleName() + "\n");
        describe(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is added, and only while it is showing.
        if (dialog != null && dialog.isShowing()) {
            out.append("  dialog:\n");
            describe(dialog.getWindow().getDecorView(), out);
        }
        System.out.print(out);
    }

    private static void describe(View view, StringBuilder out) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        if (view instanceof EditText) {
            out.append("  ").append(name).append(" [").append(((EditText) view).getText())
                    .append("] hint: ").append(((EditText) view).getHint()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(name).append(": ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            out.append("  ").append(name).append(" (image)\n");
        } else if (view instanceof WebView) {
            out.append("  WebView page: ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        }
        // Walks into the children whether or not the container printed anything itself.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
