/*
 * Holds one vocabulary-book entry mapped to tb_newword: the word, its question id, creation time,
 * sync state, creator and status, plus uuid, clientType and qpId in int fields without column
 * annotations.
 */
package com.solverix.toefl.db.toefldb;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.io.Serializable;

/**
 * 生词本
 */
@Table(name = "tb_newword")
public class NewWordDb implements Serializable {

    @Column(name = "id")
    public Integer id;

    @Column(name = "qId")
    public  Integer qId;

    @Column(name = "word")
    public String word;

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

    public int uuid;
    public int clientType;
    public int qpId;

    public NewWordDb() {

    }



    /**
     * Sets only question id, word and createTime as epoch milliseconds in decimal; the other
     * Integer fields stay null and the int fields 0.
     */
    public NewWordDb(Integer q_id, String word) {
        this.qId = q_id;
        this.word = word;
        this.createTime = String.valueOf(System.currentTimeMillis());
    }

    public NewWordDb(Integer id, Integer qId, String word, String createTime, Integer sync_flag, Integer sync_id, Integer create_id, Integer status) {
        this.id = id;
        this.qId = qId;
        this.word = word;
        this.createTime = createTime;
        this.sync_flag = sync_flag;
        this.sync_id = sync_id;
        this.createId = create_id;
        this.status = status;
        // create_id is unboxed into uuid, so it must not be null here; clientType is fixed at 3
        // and qpId at 0.
        this.uuid = create_id;
        this.clientType = 3;
        this.qpId = 0;
    }
}
