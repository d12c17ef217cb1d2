package com.welrilio.media;

import android.content.Context;

import com.welrilio.media.bean.MediaInfo;
import com.welrilio.media.util.JrttUtil;

/**
 * Hands the SDK's events on to the reporter of the app's media channel; a channel without one
 * reports nothing.
 */
public class ZKMeidaManager {
    private static final ZKMeidaManager INSTANCE = new ZKMeidaManager();
    private IMediaInterface target;
    private MediaInfo info;

    public static ZKMeidaManager getSingleInstance() {
        return INSTANCE;
    }

    /**
     * This must run before init. A later call replaces the reporter.
     */
    public ZKMeidaManager productTarget(MediaInfo info) {
        this.info = info;
        // Only "jrtt" gets a reporter. Any other channel, or none, leaves target null, and every
        // call then does nothing.
        target = "jrtt".equals(info.getChannel_content()) ? new JrttUtil() : null;
        return this;
    }

    public void init(Context context) {
        if (target != null) {
            target.init(context, info);
            // active follows init at once, on the same context.
            target.active(context);
        }
    }

    public void register(String[] openId) {
        if (target != null) {
            target.register(openId);
        }
    }
}
