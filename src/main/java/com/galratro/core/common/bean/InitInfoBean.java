package com.galratro.core.common.bean;

/**
 * What the server answers to a report: the action it recorded and when.
 */
public class InitInfoBean {
    /**
     * The names match the keys of the server's data, which toJavaObject fills by name.
     */
    private String action_type;
    private String time;

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
