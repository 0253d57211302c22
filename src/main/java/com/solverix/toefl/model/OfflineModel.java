package com.solverix.toefl.model;

import java.io.Serializable;

/**
 * Holds a name, a size string and a checked flag for one selectable entry.
 */
public class OfflineModel implements Serializable {

    public String name;
    public String size;
    public boolean isChecked;


}
