package com.alsavo.commons.v2.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A component sent by the server; its cmpItems are the rows it holds.
 */
public class DDComponentBean {
    public List<DDComponentBean> cmpItems = new ArrayList<>();

    /**
     * Number of rows; zero for a new bean.
     */
    public int getCount() {
        return cmpItems.size();
    }
}
