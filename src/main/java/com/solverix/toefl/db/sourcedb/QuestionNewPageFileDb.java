/*
 * Links a file to a question page through qpid, with rank giving the file's order on that page.
 */
package com.solverix.toefl.db.sourcedb;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "question_new_page_file")
public class QuestionNewPageFileDb {

    public int id;


    @Column(name = "q_page_id")
    public Integer qpid;

    /**
     * 顺序
     */
    public int rank;

    @Column(name = "file_name")
    public String fileName;

    /**
     * The int qpid argument is boxed into the Integer field, so it is never null here.
     */
    public QuestionNewPageFileDb(int id, int qpid, int rank,String fileName) {
        this.id = id;
        this.qpid =qpid;
        this.rank = rank;
        this.fileName = fileName;
    }
}
