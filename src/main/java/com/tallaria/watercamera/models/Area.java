/*
 * Holds one province and its list of cities, read from the bundled city JSON; each City carries
 * only its name.
 */
package com.tallaria.watercamera.models;

import java.util.List;

/**
 * A province and its cities, as listed under "provinces" in assets/citys.json.
 */
public class Area {
    private String provinceName;
    private List<City> citys;

    public String getProvinceName() {
        return provinceName;
    }

    public List<City> getCitys() {
        return citys;
    }

    public static class City {
        private String citysName;

        public String getCitysName() {
            return citysName;
        }
    }
}
