package com.stnts.dl.bridge.floatwindow;

/**
 * Stand-in for the plugin bridge's float item (com.stnts.dl): one entry of the float ball.
 */
public class FloatItem {

    private String icon;
    private String title;
    private String value;
    private int type;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
