/*
 * A serializable recommendation group with a type, a list of NewsModel entries created empty, an
 * image and a creation time, shown as a multi-type list item.
 */
package com.solverix.toefl.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 说明:活动专区实体容器
 */

public class RecommendModel implements Serializable,MultiItemEntity {

    /*推荐集合类型*/
    public int type;


    /*推荐集合内容*/
    public ArrayList<NewsModel> contents = new ArrayList<>();

    /*推荐集合图片*/
    public String recommendImg;

    /*推荐集合创建日期*/
    public String createTime;


    /**
     * Always 1, so every group shares one layout type whatever its type field holds.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
