/*
 * Checks two helpers under Robolectric. BaseViewOnClickListener should pass a click on to banTouch
 * only when it comes at least a second after the last one. ViewStateUtil should set the theme text
 * colours on a TextView and a Button, and should accept a null view without throwing.
 */
package com.galratro;

import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import com.galratro.ui4.listener.BaseViewOnClickListener;
import com.galratro.ui4.util.ViewStateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {

    @Test
    public void clicksWithinOneSecondAreDropped() throws Exception {
        // A one-element array, so the anonymous listener can count into it while the captured
        // local stays final.
        final int[] accepted = {0};
        BaseViewOnClickListener listener = new BaseViewOnClickListener() {
            @Override
            public void banTouch() {
                accepted[0]++;
            }
        };
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        listener.onClick(view);
        // The second click comes straight after the first, inside the one-second window, so the
        // count must stay at 1.
        listener.onClick(view);
        assertEquals(1, accepted[0]);
        // Waits 1010 ms rather than 1000, so the third click falls clearly past the one-second
        // window whichever way the boundary is checked.
        Thread.sleep(1010);
        listener.onClick(view);
        assertEquals(2, accepted[0]);
    }

    @Test
    public void stateUtilSetsTheThemeColours() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        Button button = new Button(RuntimeEnvironment.getApplication());
        ViewStateUtil.setTextColor(text, ViewStateUtil.themeColorGreen);
        ViewStateUtil.setButtonColor(button, ViewStateUtil.themeColorGray);
        // Calling the helper with a null view must not throw; any exception here fails the test.
        ViewStateUtil.setTextColor(null, ViewStateUtil.themeColorGreen);
        assertEquals(Color.parseColor("#50c5f0"), text.getCurrentTextColor());
        assertEquals(Color.parseColor("#5B5B5B"), button.getCurrentTextColor());
    }
}
