/*
 * Holds a size read-only from the JSON. It is Serializable because it sits inside the designer
 * product tree that is cached as a whole.
 */
package com.pelvirix.zwdz.model;

import java.io.Serializable;

/**
 * One size a product comes in; defaultX marks the size chosen by default.
 */
public class SizeListEntity implements Serializable {

    private int id;
    private String name;
    private boolean defaultX;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isDefaultX() {
        return defaultX;
    }
}
