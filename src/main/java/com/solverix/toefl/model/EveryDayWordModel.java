/*
 * Holds a word together with one sentence for it.
 */
package com.solverix.toefl.model;

public class EveryDayWordModel {

    public String word;
    public String sentence;
}
