/*
 * Holds a single district name, with both a full constructor and an empty one that is filled
 * through setName.
 */
package com.pelvirix.zwdz.greendao.bean;

/**
 * Holds one district name, as stored in the district table.
 */
public class DistrictBean {
    private String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public DistrictBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
