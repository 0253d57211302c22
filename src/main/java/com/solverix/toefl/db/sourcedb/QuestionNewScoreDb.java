/*
 * Holds one question_new_score row; the field named answer stores the score_value column, and the
 * no-argument constructor leaves both fields null.
 */
package com.solverix.toefl.db.sourcedb;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "question_new_score")
public class QuestionNewScoreDb {

    public Integer id;

    /**
     * 分数值设置
     */
    @Column(name = "score_value")
    public String answer;

    public QuestionNewScoreDb() {
    }

    public QuestionNewScoreDb(int id, String answer) {
        this.id = id;
        this.answer = answer;
    }
}
