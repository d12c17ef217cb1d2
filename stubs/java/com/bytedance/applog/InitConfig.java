// Stand-in for the ad attribution SDK's settings: it only keeps the values for AppLog's log line.
package com.bytedance.applog;

public class InitConfig {
    private final StringBuilder values = new StringBuilder();

    public InitConfig(String aid, String channel) {
        values.append("aid=").append(aid).append(" channel=").append(channel);
    }

    public void setUriConfig(int uriConfig) {
        values.append(" uriConfig=").append(uriConfig);
    }

    public void setEnablePlay(boolean enablePlay) {
        values.append(" enablePlay=").append(enablePlay);
    }

    public void setAbEnable(boolean abEnable) {
        values.append(" abEnable=").append(abEnable);
    }

    public void setAutoStart(boolean autoStart) {
        values.append(" autoStart=").append(autoStart);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
