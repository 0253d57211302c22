/*
 * A serializable list item for content entries. It carries module and style codes, title, intro,
 * image, time, author and update details, counts, and collect and praise states. It implements
 * MultiItemEntity so a multi-type adapter can choose its layout. The fields after getItemType hold
 * further ids, a title, an image URL, a list of source strings, a count and token data.
 */
package com.solverix.toefl.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsModel implements Serializable,MultiItemEntity{

    /*模块代码*/
    public int   contentType;
    public String  channelName;


    /*业务ID*/
    public  String contentId;

    /*小样式*/
    public int style;
    public int type;
    public String contentTitle;
    public String contentIntro;

    public String contentImage;
    public String contentImageURL;
    public String contentTime;
    public String contentAddress;
    public String content;
    public String createPhoto;
    public String createName;
    public String createTime;
    public String updateName;
    public String updateTime;
    public int commentCount;
    public int collectCount;
    public boolean isCollect;
    public boolean isPraise;



    /**
     * A constant 1, so a list built only from this class and its subclasses all shares a single
     * layout type.
     */
    @Override
    public int getItemType() {
        return 1;
    }


    public String uuid;
    public String parentId;
    public String title;
    public String imageUrl;
    public String parentName;
    public ArrayList<String> srcs;
    public int count;
    public String qaId;
    public String tokenTime;
}
