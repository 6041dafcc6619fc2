/*
 * Holds an order's shipping as read from data: the carrier name, the tracking number and the list
 * of tracking steps. Each step keeps its time and text as given, and nothing here sorts them.
 */
package com.pelvirix.zwdz.model.ship;

import java.util.List;

/**
 * The shipping of an order: carrier name, tracking number and the tracking steps.
 */
public class ShipDetailModel {

    private String name;
    private String number;
    private List<DataBean> data;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One tracking step: when (ftime) and what happened (context).
     */
    public static class DataBean {
        private String ftime;
        private String context;

        public String getFtime() {
            return ftime;
        }

        public String getContext() {
            return context;
        }
    }
}
