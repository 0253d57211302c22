/*
 * A serializable detail record of one content item. Most of its fields are strings, including
 * count and the isDefault, isTop, isHeadline and isCheck flags. Only type is an int, and only
 * isCollect and isPraise are booleans.
 */
package com.solverix.toefl.model;

import java.io.Serializable;

public class NewsDetailItem  implements Serializable {

    public String uuid;
    public String parentId;
    public String title;
    public String contentIntro;
    public int type;
    public String contentTime;
    public String contentImageURL;
    public String contentAddress;
    public String createId;
    public String createName;
    public String createTime;
    public String updateId;
    public String updateName;
    public String updateTime;
    public String count;
    /**
     * These flags are strings, so they have to be compared as text rather than tested as booleans.
     */
    public String isDefault;
    public String isTop;
    public String isHeadline;
    public String topAffix;
    public String isCheck;
    public String status;
    public String parentName;
    public String content;
    public boolean isCollect;
    public boolean isPraise;
}
