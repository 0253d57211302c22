/*
 * Holds the basic record of one exam attempt for a question: ids, topic, category, done flag, cost
 * time, right and question counts and sync state, mapped to exam_new_info by Sugar ORM
 * annotations. A short constructor starts a new attempt with fixed defaults, and the full one sets
 * every column from given values. qTitle, qName and examNewAnswerList carry no column annotation
 * and no constructor fills them.
 */
package com.solverix.toefl.db.toefldb;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 模考基本信息
 */
@Table(name = "exam_new_info")
public class ExamNewInfoDb implements Serializable {

    /**
     * Every field is a boxed Integer, so any column a constructor does not set stays null rather
     * than 0.
     */
    @Column(name = "id")
    public Integer id;
    @Column(name = "q_id")
    public Integer qId;
    public String qTitle;
    public String qName;
    @Column(name = "SubordinateQId")
    public Integer subordinateQId;
    @Column(name = "topicId")
    public Integer topicId;
    @Column(name = "is_done")
    public Integer isDone;
    @Column(name = "type")
    public Integer type;
    @Column(name = "cost_time")
    public Integer costTime;
    @Column(name = "project_code")
    public String projectCode;
    @Column(name = "create_time")
    public String createTime;
    @Column(name = "isActive")
    public Integer isactive;
    @Column(name = "position")
    public Integer position;
    @Column(name = "QCategory")
    public Integer QCategory;
    @Column(name = "right_num")
    public Integer right_num;
    @Column(name = "question_num")
    public Integer question_num;
    @Column(name = "sync_flag")
    public Integer sync_flag;
    @Column(name = "sync_id")
    public Integer sync_id;
    @Column(name = "create_user")
    public Integer createUser;

    /**
     * Left null by every constructor.
     */
    public List<ExamNewAnswerDb> examNewAnswerList;

    //获取题目类型
    public String getExamType() {
        String content;
        // Maps the category code to a label: 112 to 阅读, 113 to 听力, 114 to 口语, 115 to 写作, and any
        // other code, such as 0, to 阅读 as for 112. QCategory is unboxed for the switch, so it must
        // not be null when this runs.
        switch (QCategory) {
            case 112:
                content = "阅读";
                break;
            case 113:
                content = "听力";
                break;
            case 114:
                content = "口语";
                break;
            case 115:
                content = "写作";
                break;
            default:
                content = "阅读";
                break;
        }
        return content;
    }

    public ExamNewInfoDb() {

    }

    /**
     * Starts a new attempt: isDone 0, type 1, projectCode "0101", isactive 1 and createTime as
     * current epoch milliseconds in decimal; id, costTime, position, right_num, question_num and
     * the sync fields stay null.
     */
    public ExamNewInfoDb(Integer q_id, Integer SubordinateQId, Integer topicId, Integer QCategory) {
        qId = q_id;
        subordinateQId = SubordinateQId;
        this.topicId = topicId;
        this.QCategory = QCategory;
        isDone = 0;
        type = 1;
        projectCode = "0101";
        createTime = String.valueOf(System.currentTimeMillis());
        isactive = 1;
    }

    /**
     * Copies each argument into its field one to one; qTitle and qName are not parameters and stay
     * null.
     */
    public ExamNewInfoDb(Integer id, Integer qId, Integer subordinateQId,
                         Integer topicId, Integer isDone, Integer type,
                         Integer costTime, String projectCode, String createTime,
                         Integer isActive, Integer position,
                         Integer QCategory, Integer right_num, Integer question_num,
                         Integer sync_flag, Integer sync_id, Integer create_user) {
        this.id = id;
        this.qId = qId;
        this.subordinateQId = subordinateQId;
        this.topicId = topicId;
        this.isDone = isDone;
        this.type = type;
        this.costTime = costTime;
        this.projectCode = projectCode;
        this.createTime = createTime;
        this.isactive = isActive;
        this.position = position;
        this.QCategory = QCategory;
        this.right_num = right_num;
        this.question_num = question_num;
        this.sync_flag = sync_flag;
        this.sync_id = sync_id;
        this.createUser = create_user;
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
