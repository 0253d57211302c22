package com.solverix.toefl.model;

import java.io.Serializable;

/**
 * Holds a name, a description and a checked flag for one selectable word entry.
 */
public class WordModel implements Serializable {

    public String name;
    public String desc;
    public Boolean isChecked;

    public WordModel(String name, String desc, Boolean isChecked) {
        this.name = name;
        this.desc = desc;
        this.isChecked = isChecked;
    }
}
