/*
 * Wraps one colour string, built either whole through the one-argument constructor or empty and
 * then filled through setValue.
 */
package com.pelvirix.zwdz.greendao.bean;

/**
 * One text colour of the designer, as the server sends it and as the design_color table keeps
 * it. The value is a colour string for Color.parseColor, such as "#FF0000".
 */
public class DesignColorBean {
    private String value;

    public DesignColorBean(String value) {
        this.value = value;
    }

    public DesignColorBean() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
