/*
 * Maps rows of the question_new_option table through the com.orm annotations, and the constructor
 * builds an option from values already read.
 */
package com.solverix.toefl.db.sourcedb;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * One answer option: name is the option letter or order number, content the text shown. The
 * title rows of ordering questions are read into this class too.
 */
@Table(name = "question_new_option")
public class QuestionNewOptionDb {

    public Integer id;

    @Column(name = "option_content")
    public String content;

    @Column(name = "option_name")
    public String name;

    public QuestionNewOptionDb(int id, String content, String name) {
        this.id = id;
        this.content = content;
        this.name = name;
    }
}
