package com.solverix.toefl.model.net;

/**
 * 登陆返回的用户信息
 */
public class UserInfo{
    /**
     * Not a ResultDto and not Serializable. Yes/no flags such as isOnline and isQQ are ints, not
     * booleans, and age is a String.
     */
    public String userId; //用户id
    public String phoneNo; // 手机号码
    public String name;//用户昵称
    public String sex; // 性别
    public String age;// 年龄
    public String stage; //学习段位
    public String photo; //头像图片
    public String email; // 电子邮箱
    public int level; //段位
    public String password; //密码
    public String province; // 省
    public String city;// 市
    public String address; // 地址
    public int status; //状态
    public String uuid; //用户唯一编码
    public String createId; //创建者id
    public String createTime; //创建时间
    public String updateId;//修改者id
    public String updateTime; //修改时间
    public String intro; // 简介
    public int isOnline;//是否在线
    public int isOnlineExam; // 是否能考试
    public int isQQ;
    public int isWB; // 微博
    public int isWX;//微信
    public int isValEmail; //验证邮箱
    public int isValPhone;

}
