/*
 * Holds one questionpage row: a page id and its body text; the constructor leaves the unique id
 * null.
 */
package com.solverix.toefl.db.sourcedb;

import com.orm.dsl.Column;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

@Table(name = "questionpage")
public class QuestionPageDb {

    @Unique
	public Long id;

    @Column(name = "QP_ID")
    public Integer qpId;

    @Column(name = "body")
    public String body;

    public QuestionPageDb(int qpId, String body) {
        this.qpId = qpId;
        this.body = body;
    }
}
