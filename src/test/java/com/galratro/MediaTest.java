/*
 * Checks that the Jrtt media reporter turns each event into the expected "AppLog" messages. It
 * also checks that ZKMeidaManager forwards events only when the media info names the Jrtt channel.
 * appLog collects the messages under "AppLog" in the order they were logged, and each test clears
 * the log before its own calls.
 */
package com.galratro;

import android.app.Activity;

import com.welrilio.media.IMediaInterface;
import com.welrilio.media.ZKMeidaManager;
import com.welrilio.media.bean.MediaInfo;
import com.welrilio.media.bean.MediaPayInfo;
import com.welrilio.media.util.JrttUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private static List<String> appLog() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void jrttReportsEachEventToAppLog() {
        ShadowLog.clear();
        IMediaInterface media = new JrttUtil();
        // The first expected line shows the values that init logs from a MediaInfo built on the
        // application.
        media.init(RuntimeEnvironment.getApplication(), new MediaInfo(RuntimeEnvironment.getApplication()));
        media.active(RuntimeEnvironment.getApplication());
        media.login(new String[]{"mobile", "13800000000"});
        // Registering logs two lines, "register normal true" and then setUserUniqueID with the
        // phone, while login logs only its own line.
        media.register(new String[]{"mobile", "13800000000"});
        // The last argument, 600, shows up as 6 at the end of the purchase line.
        media.payComplete(new MediaPayInfo("Gems", "gem_60", 60, 2, 600));
        // A null pay info adds no line to the log.
        media.payComplete(null);
        // The activity is only built, not set up, because only its class name is logged.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        media.onPause(activity);
        media.onResume(activity);
        assertEquals(List.of(
                "init aid=200001 channel=media-secret uriConfig=0 enablePlay=true abEnable=true autoStart=true",
                "login normal true",
                "register normal true",
                "setUserUniqueID 13800000000",
                "purchase 游戏商品 Gems gem_60 60 2 ¥ true 6",
                "onPause Activity",
                "onResume Activity"), appLog());
    }

    @Test
    public void managerHandsOnOnlyForTheJrttChannel() {
        MediaInfo jrtt = new MediaInfo(RuntimeEnvironment.getApplication());
        ShadowLog.clear();
        // A default MediaInfo counts as the Jrtt channel, since its register call reaches the log.
        ZKMeidaManager.getSingleInstance().productTarget(jrtt).register(new String[]{"mobile", "1"});
        assertEquals(List.of("register normal true"), appLog());

        // Overriding the channel to "gdt" makes both init and register through the manager log
        // nothing.
        MediaInfo other = new MediaInfo(RuntimeEnvironment.getApplication()) {
            @Override
            public String getChannel_content() {
                return "gdt";
            }
        };
        ShadowLog.clear();
        ZKMeidaManager.getSingleInstance().productTarget(other).init(RuntimeEnvironment.getApplication());
        ZKMeidaManager.getSingleInstance().register(new String[]{"mobile", "1"});
        assertEquals(List.of(), appLog());
    }
}
