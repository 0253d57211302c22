/*
 * A plain data holder for one message with public fields. Being Serializable, it can be written
 * whole by an ObjectOutputStream such as the one ACache.put uses.
 */
package com.solverix.toefl.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One pushed message as the server sends it in pendings. Every instance reports item type 1, the
 * only type MessageAdapter registers.
 */
public class MessageModel implements Serializable, MultiItemEntity {

    public String uuid;
    public String title;
    public String content;
    public String createTime;

    @Override
    public int getItemType() {
        return 1;
    }
}
