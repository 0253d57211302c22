/*
 * Pairs a numeric id with a title for the question_new_title table, both set by the constructor.
 */
package com.solverix.toefl.db.sourcedb;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "question_new_title")
public class QuestionNewTitleDb {

    public Integer id;

    @Column(name = "title")
    public String title;

    public QuestionNewTitleDb(int id, String title) {
        this.id = id;
        this.title = title;
    }

}
