/*
 * Holds one mask's name and markup string, built whole or filled later through the setters.
 */
package com.pelvirix.zwdz.greendao.bean;

/**
 * One designer mask (clip path): its name and its SVG markup.
 */
public class DesignMaskBean {
    private String name;
    private String html;

    public DesignMaskBean(String name, String html) {
        this.name = name;
        this.html = html;
    }

    public DesignMaskBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

}
