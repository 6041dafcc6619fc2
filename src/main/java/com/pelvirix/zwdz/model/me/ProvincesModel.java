/*
 * Holds a province's name and its cities, the top level of the province, city and district tree.
 * toString gives the name, so the picker can show the object directly.
 */
package com.pelvirix.zwdz.model.me;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A province and its cities. toString() is the name, which the area picker shows.
 */
public class ProvincesModel implements Serializable {

    private String name;
    private ArrayList<CityModel> city;

    public String getName() {
        return name;
    }

    public ArrayList<CityModel> getCity() {
        return city;
    }

    @Override
    public String toString() {
        return name;
    }
}
