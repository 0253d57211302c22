/*
 * Holds one user's video answer: the uploader's id, name and photo, a local flag, the exam and
 * answer ids, the like count, a play state and a likeness string.
 */
package com.solverix.toefl.model;

import java.io.Serializable;

public class OtherVideoModel implements Serializable {


    public int userId;
    public String nickname;
    public String photo;
    public boolean isLocal;
    public String createDate;
    public String videoName;//视频连接外网地址
    public int answerId;
    public int examId;
    public int likeCount;
    public boolean isPlay;
    public String myLikeness;
}
