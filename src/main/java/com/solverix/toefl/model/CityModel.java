/*
 * Pairs a state name with the list of its city names.
 */
package com.solverix.toefl.model;

import java.util.List;

/**
 * Used as a plain data holder with no logic.
 */
public class CityModel {

    public String state;
    public List<String> cities;
}
