/*
 * Holds every component's settings, starting as an empty list.
 */
package com.alsavo.commons.config;

import java.util.ArrayList;
import java.util.List;

public class DDListConfig {
    public List<DDComponentCfg> components = new ArrayList<>();
}
