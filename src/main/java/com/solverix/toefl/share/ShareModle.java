/*
 * Serializable holder for one piece of share content, which ShareActivity receives through its
 * intent and reads in showShare. getShareItem copies fields from a ShareEvent, and getSubString
 * trims text to a length limit.
 */
package com.solverix.toefl.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.solverix.toefl.event.ShareEvent;

import java.io.Serializable;

public class ShareModle implements Serializable {
    public String title;
    public String description;
    public String imgUrl;
    public String actionUrl;
    public int type;
    public int duration;
    public Bitmap thumbImage;


    public static int TYPE_APP = 0;
    /**
     * Compared with type in ShareActivity: TYPE_SPEAK makes Sina Weibo share the title as its
     * text.
     */
    public static int TYPE_SPEAK = 1;
    /**
     * 设置分享URL
     *
     */
    public void setActionDataUrl(String url, String id, int type, String flag) {
        StringBuilder sb = new StringBuilder(url);
        this.actionUrl = sb.toString();
    }

    public static String getShareTitle(Object object) {
        String title = "";
        return title;
    }

    public static String getShareModleDes(Object object) {
        String des = "分享";
        if (!TextUtils.isEmpty(des)) {
            des = getSubString(des, 130);
        }
        return des;
    }

    /**
     * Text longer than the limit keeps maxTitleLength-1 characters plus "...". With a limit of
     * 130, a 200-character text becomes 129 characters followed by the ellipsis. Text at or under
     * the limit is returned unchanged.
     */
    public static String getSubString(String text, int maxTitleLength) {
        String result;
        if (text.length() > maxTitleLength) {
            result = text.substring(0, (maxTitleLength - 1)) + "...";
        } else {
            result = text;
        }
        return result;
    }

    /**
     * Returns null for a null event. An empty or null title promotes the description to title and
     * blanks the description. For example, title "" with description "Quiz" gives title "Quiz" and
     * description "".
     */
    public static ShareModle getShareItem(ShareEvent entity) {
        ShareModle item = null;
        if (entity != null) {
            item = new ShareModle();
            String title = entity.getTitle();
            String url = entity.getActionUrl();
            String description = entity.getDescription();
            String imgUrl = entity.getImgUrl();
            int type = entity.getType();
            item.title = title;
            item.description = description;
            if (TextUtils.isEmpty(title)) {
                item.title = description;
                item.description = "";
            }
            item.actionUrl = url;
            item.imgUrl = imgUrl;
            item.thumbImage = entity.getThumbImage();
            item.type = type;
        }
        return item;
    }

}
