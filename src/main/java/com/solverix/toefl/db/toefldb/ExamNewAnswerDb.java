/*
 * Records one answer given in an exam, keyed by exam, question and content ids, with correctness,
 * the is_pass_answer flag, sync state and an answer text that for drawings holds a path plus
 * timestamp. A short constructor builds a fresh answer with fixed defaults, while the full
 * constructor sets every column from given values.
 */
package com.solverix.toefl.db.toefldb;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.io.Serializable;
import java.text.SimpleDateFormat;

/**
 * 备份记录
 */
@Table(name = "exam_new_answer")
public class ExamNewAnswerDb implements Serializable {

    @Column(name = "id")
    public int id;

    @Column(name = "exam_id")
    public int examId;

    @Column(name = "q_id")
    public int qId;

    @Column(name = "q_content_id")
    public int qContentId;

    @Column(name = "type")
    public int type;

    @Column(name = "is_right")
    public int isRight;

    @Column(name = "is_pass_answer")
    public int isPassAnswer;


    // 答案，画画的为路径+时间戳
    @Column(name = "answer_content")
    public String answerContent;

    /**
     * Both constructors store a millisecond count here, not a formatted date string.
     */
    @Column(name = "create_time")
    public String createTime;

    @Column(name = "project_code")
    public String projectCode;

    @Column(name = "isActive")
    public int isactive;

    @Column(name = "sync_flag")
    public int sync_flag;

    @Column(name = "sync_id")
    public int sync_id;

    @Column(name = "create_user")
    public int createUser;

    // 是否上传 yes 1   no 0   画笔的专用
    @Column(name = "file_upload")
    public int file_upload;

    /**
     * Leaves every int field 0 and both strings null.
     */
    public ExamNewAnswerDb() {

    }

    /**
     * Copies each argument into its matching field, so the object holds exactly the given column
     * values.
     */
    public ExamNewAnswerDb(int id, int q_id, int exam_id,
                           int q_content_id,
                           int type, int is_pass_answer,
                           int is_right, String answer_content,
                           String createTime, String projectCode,
                           int isActive, int sync_flag, int sync_id,
                           int create_user, int file_upload) {
        this.id = id;
        this.qId = q_id;
        this.examId = exam_id;
        this.qContentId = q_content_id;
        this.isPassAnswer = is_pass_answer;
        this.type = 1;
        this.isRight = is_right;
        this.projectCode = "0101";
        this.answerContent = answer_content;
        this.type = type;
        this.createTime = createTime;

        this.projectCode = projectCode;
        this.isactive = isActive;
        this.sync_flag = sync_flag;
        this.sync_id = sync_id;
        this.createUser = create_user;
        this.file_upload = file_upload;
    }

    /**
     * Builds a new answer for the current moment: type 1, projectCode "0101", isactive 1 and
     * createTime as current epoch milliseconds in decimal; id, sync_flag, sync_id, createUser and
     * file_upload stay 0.
     */
    public ExamNewAnswerDb(int q_id, int exam_id,
                           int q_content_id,
                           int is_pass_answer,
                           int is_right, String answer_content) {
        this.qId = q_id;
        this.examId = exam_id;
        this.qContentId = q_content_id;
        this.isPassAnswer = is_pass_answer;
        this.type = 1;
        this.isRight = is_right;
        this.projectCode = "0101";
        this.answerContent = answer_content;
        this.createTime = String.valueOf(System.currentTimeMillis());
        this.isactive = 1;
    }

    /**
     * 得到当前时间 yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(System.currentTimeMillis());
        return time;
    }
}
