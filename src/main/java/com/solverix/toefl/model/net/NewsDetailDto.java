/*
 * Reply for one content item: a NewsDetailItem, image strings, praise and comment counts, a
 * collect flag and a share string. Only the inner ChannelDetail declares Serializable, and images
 * starts null.
 */
package com.solverix.toefl.model.net;

import com.solverix.toefl.model.NewsDetailItem;

import java.io.Serializable;
import java.util.List;

public class NewsDetailDto extends ResultDto {
    public ChannelDetail respObject;

    public class ChannelDetail implements Serializable{
        public NewsDetailItem content;
        public List<String> images;
        public int praiseCount;
        public int commentCount;
        public boolean isCollect;
        public String share;
    }


}
