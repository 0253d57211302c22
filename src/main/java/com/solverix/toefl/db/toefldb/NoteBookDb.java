/*
 * Holds one notebook entry mapped to tb_notebook: a sentence with its note, the question id,
 * creation time, sync state, creator and status; isChecked, clientType and qpId carry no column
 * annotations.
 */
package com.solverix.toefl.db.toefldb;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.io.Serializable;

/**
 * 笔记本
 *
 */
@Table(name = "tb_notebook")
public class NoteBookDb implements Serializable {

    @Column(name = "id")
    public Integer id;

    @Column(name = "qId")
    public  Integer qId;

    @Column(name = "sentence")
    public String sentence;

    @Column(name = "note")
    public String note;

    @Column(name = "create_time")
    public String createTime;

    @Column(name = "sync_flag")
    public Integer sync_flag;

    @Column(name = "sync_id")
    public Integer sync_id;

    @Column(name = "create_id")
    public Integer createId;

    @Column(name = "status")
    public Integer status;

    public boolean isChecked;
    public int clientType;
    public int qpId;

    public NoteBookDb() {

    }



    /**
     * Sets question id, sentence, note and createTime as epoch milliseconds in decimal; other
     * Integer fields stay null, clientType and qpId stay 0 and isChecked false.
     */
    public NoteBookDb(Integer q_id, String sentence, String note) {
        this.qId = q_id;
        this.sentence = sentence;
        this.note = note;
        this.createTime = String.valueOf(System.currentTimeMillis());
    }

    public NoteBookDb(Integer id, Integer qId, String sentence, String note, String createTime, Integer sync_flag, Integer sync_id, Integer create_id, Integer status) {
        this.id = id;
        this.qId = qId;
        this.sentence = sentence;
        this.note = note;
        this.createTime = createTime;
        this.sync_flag = sync_flag;
        this.sync_id = sync_id;
        this.createId = create_id;
        // clientType is fixed at 3 and qpId at 0; isChecked stays false.
        this.clientType = 3;
        this.qpId = 0;
        this.status = status;
    }
}
