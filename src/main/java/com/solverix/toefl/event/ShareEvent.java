/*
 * Carries the data of one share request from its sender to the share handling. imgUrl, thumbImage
 * and shareType have getters but no setters, so an event built through this class keeps null, null
 * and 0 for them. By the rule in the class comment, 0 means the share screen opens.
 */
package com.solverix.toefl.event;

import android.graphics.Bitmap;

/**
 * A share request posted on EventBus. ShareModle.getShareItem turns it into a share item; a
 * shareType other than 1 opens the share screen.
 */
public class ShareEvent {

    private String title;
    private String description;
    private String actionUrl;
    private String imgUrl;
    private Bitmap thumbImage;
    // ShareModle.TYPE_APP or ShareModle.TYPE_SPEAK
    private int type;
    private int shareType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Bitmap getThumbImage() {
        return thumbImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShareType() {
        return shareType;
    }
}
