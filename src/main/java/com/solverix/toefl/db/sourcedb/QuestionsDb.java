/*
 * Describes one question from the questions table: ids, name, title, difficulty, topic,
 * sub-subject, a linked question id and the category, plus start and done flags and a download
 * flag that Sugar ORM skips through @Ignore.
 */
package com.solverix.toefl.db.sourcedb;

import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

@Table(name = "questions")
public class QuestionsDb {
    /**
     * 题目id
     */
    @Unique
    public Long id;

    /**
     * 题目id
     */
    @Column(name = "Q_ID")
    public Integer qId;

    /**
     * 题目名称
     */
    @Column(name = "QName")
    public String qName;

    /**
     * 题目标题
     */
    @Column(name = "QTitle")
    public String qTitle;

    /**
     * 难易度
     */
    @Column(name = "Difficult")
    public float difficult;

    /**
     * 栏目
     */
    @Column(name = "Topic")
    public Integer topic;

    /**
     * 功能
     */
    @Column(name = "SubSubjectId")
    public Integer SubSubjectId;


    /**
     * 关联的题目Id
     */
    @Column(name = "SubordinateQId")
    public Integer SubordinateQId;

    /**
     * 题目的类型：阅读、听力、口语、写作
     */
    @Column(name = "QCategory")
    public Integer QCategory;

    /**
     * 是否开始做题
     */
    public boolean is_start;

    /**
     * 是否完成，false，未完成，true，已完成
     */
    public boolean is_done;

    /**
     * 是否已经下载
     */
    @Ignore
    public boolean isDownload;

    /**
     * Sets each column field except id from the arguments, boxing the int ids into Integer fields;
     * is_start and is_done stay false, and isDownload is set false, so a new instance counts as
     * not downloaded.
     */
    public QuestionsDb(Integer qId, String qName, String qTitle, float diff, Integer topic,int SubSubjectId, int SubordinateQId,int QCategory) {
        this.qId = qId;
        this.qName = qName;
        this.qTitle = qTitle;
        this.difficult = diff;
        this.topic = topic;
        this.SubSubjectId = SubSubjectId;
        this.SubordinateQId = SubordinateQId;
        this.QCategory = QCategory;
        this.isDownload = false;
    }
}
