/*
 * Holds one collected question's id, name, title and collect flag, with a creation time in long
 * form.
 */
package com.solverix.toefl.model;

import java.io.Serializable;

public class QuestionCollectModel implements Serializable {
    public int qntId;
    public String qName;
    public boolean isCollect;
    public String title;

    public long createTime;
}
