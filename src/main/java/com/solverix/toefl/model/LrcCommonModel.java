package com.solverix.toefl.model;

/**
 * 说明:精听功能歌词Model容器
 */

public class LrcCommonModel {


    /*
     * 索引id
     */
    public int id;

    /*
     * 当前题目索引
     */
    public int qId;

    /*
     * 当前排列位置
     */
    public int sortNum;

    /*
     * 当前歌词播放开始时间
     */
    public String start;

    /*
     * 当前歌词播放结束时间
     */
    public String end;

    /*
     * 当前歌词内容
     */
    public String lrc;

    /*
     * 当前歌词内容中文
     */
    public String cntext;

    /*
     * 当前歌词内容英文
     */
    public String entext;

}
