/*
 * Holds a single city name, with an empty constructor and a setter so the bean can also be filled
 * field by field.
 */
package com.pelvirix.zwdz.greendao.bean;

/**
 * Holds one city name, as stored in the city table.
 */
public class CityBean {
    private String name;

    public CityBean(String name) {
        this.name = name;
    }

    public CityBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
