/*
 * Pairs a file name with a title as one question_new_content_file row, both set by the
 * constructor.
 */
package com.solverix.toefl.db.sourcedb;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "question_new_content_file")
public class QuestionNewContentFileDb {

    @Column(name = "file_name")
    public String file_name;

    @Column(name = "title")
    public String title;

    public QuestionNewContentFileDb(String file_name, String title) {
        this.file_name = file_name;
        this.title = title;
    }

}
