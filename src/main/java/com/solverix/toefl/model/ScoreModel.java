/*
 * Pairs a section title with its score.
 */
package com.solverix.toefl.model;

import java.io.Serializable;

public class ScoreModel implements Serializable {

    public String title; //题目模块
    public int score;    //题目分数


    public ScoreModel(String title, int score) {
        this.title = title;
        this.score = score;
    }
}
