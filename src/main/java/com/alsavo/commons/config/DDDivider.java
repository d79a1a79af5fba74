package com.alsavo.commons.config;

/**
 * A divider's look; margins and height are in dp.
 */
public class DDDivider {
    /**
     * Strings holding dp numbers; the default is no margin.
     */
    public String marginLeft = "0";
    public String marginRight = "0";
    public float height;
    public DDBackground bg;
}
