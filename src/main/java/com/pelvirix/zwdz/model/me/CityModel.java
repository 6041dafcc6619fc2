/*
 * Holds a city's name and its districts, the middle level of the province, city and district tree.
 * Because toString returns the name, the picker can show the object itself as its label.
 */
package com.pelvirix.zwdz.model.me;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A city and its districts. toString() is the name, which the area picker shows.
 */
public class CityModel implements Serializable {

    private String name;
    private ArrayList<DistrictModel> district;

    public String getName() {
        return name;
    }

    public ArrayList<DistrictModel> getDistrict() {
        return district;
    }

    @Override
    public String toString() {
        return name;
    }
}
