/*
 * One component's settings: its id, item name and divider look.
 */
package com.alsavo.commons.config;

public class DDComponentCfg {
    public String id;
    public String itemName;
    public DDDivider divider;
}
