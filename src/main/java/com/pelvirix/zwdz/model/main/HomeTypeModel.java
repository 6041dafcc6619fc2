/*
 * Holds a category read-only from JSON and is Serializable, so it can be handed whole to another
 * screen.
 */
package com.pelvirix.zwdz.model.main;

import java.io.Serializable;

/**
 * A theme category on the home page; opening it opens the theme list of that id.
 */
public class HomeTypeModel implements Serializable {

    private int id;
    private String name;
    private String src;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSrc() {
        return src;
    }
}
