/*
 * Holds a topic name with either a single int id or a string of ids.
 */
package com.solverix.toefl.model;

/**
 * 说明:题目类型实体容器
 */

public class QuestionTypeModel {


    public  String topicName;

    public  int topicId;

    public String topicIds;


    /**
     * Leaves topicIds null.
     */
    public QuestionTypeModel(String topicName, int topicId) {
        this.topicName = topicName;
        this.topicId = topicId;
    }

    /**
     * Leaves topicId at 0, so callers must know which constructor built the object.
     */
    public QuestionTypeModel(String topicName, String topicIds) {
        this.topicName = topicName;
        this.topicIds = topicIds;
    }

}
