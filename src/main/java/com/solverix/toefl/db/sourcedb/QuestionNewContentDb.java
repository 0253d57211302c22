/*
 * Pairs a content id with its editor type for question_new_content; only editor_type carries a
 * column annotation.
 */
package com.solverix.toefl.db.sourcedb;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "question_new_content")
public class QuestionNewContentDb {

    public Integer id;

    /**
     * 编辑器类型
     */
    @Column(name = "editor_type")
    public int editor_type;

    public QuestionNewContentDb(int id, int editor_type) {
        this.id = id;
        this.editor_type = editor_type;
    }

}
