/*
 * Holds just a district name. toString returns that name, and returns null when no name was set.
 */
package com.pelvirix.zwdz.model.me;

import java.io.Serializable;

/**
 * A district. toString() is the name, which the area picker shows.
 */
public class DistrictModel implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
