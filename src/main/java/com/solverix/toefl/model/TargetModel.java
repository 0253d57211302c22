/*
 * Holds an exam target, with the date stored as separate year, month and day strings and one
 * target score per section. It derives from them a dash-joined date, the total score and the
 * number of days left until the date.
 */
package com.solverix.toefl.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 说明：目标设置数据容器
 */

public class TargetModel implements Serializable {

    public int uuid; //目标ID
    public String year;//目标年
    public String month;//目标月
    public String day;//目标日
    public int speak;//目标口语成绩
    public int listen;//目标听力成绩
    public int read;//目标阅读成绩
    public int write;//目标写作成绩
    public String mark;
    public String examTime;//考试日期
    public int examType; //考试类型
    public  int schoolMomentType;
    public int status;//状态
    public String createTime;
    public String createId;
    public String updateId;
    public String updateTime;

    /**
     * The parts are joined as stored, without zero padding.
     */
    public String getTargetDate() {
        /*年月日组合查询*/
        return year + "-" + month + "-" + day;
    }

    /**
     * Adds the four section scores, so target scores of 25 each give 100.
     */
    public int getTargetScore() {
        /*目标总分*/
        return listen + speak + read + write;
    }

    /*距考试时间多少天*/
    public int getDateDays() {
        // The parts are joined with no separator to match yyyyMMdd, so the month and the day each
        // need two digits to parse as meant.
        String dateStr = year + month + day;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        int days = 0;
        try {
            Date d = sdf.parse(dateStr);
            // The target parses to midnight at the start of that day in the default time zone.
            long time = d.getTime() - System.currentTimeMillis();
            if (time > 0){
                // A future target counts whole days, rounded down, plus one: a target 36 hours
                // ahead gives 1 + 1 = 2.
                days = (int) (time / (float) (1000 * 60 * 60 * 24))+1;
            }else if (time > -24 * 60 * 60 * 1000) {
                days = 0;
            } else {
                // A target more than a day past gives -1.
                days = -1;
            }
        } catch (Exception ex) {

        }
        // A parse failure leaves days at 0, the same value as today.
        return days;
    }
}
