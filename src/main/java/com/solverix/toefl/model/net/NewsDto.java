/*
 * Reply holding NewsModel items under contents, a list the inner constructor starts empty rather
 * than null.
 */
package com.solverix.toefl.model.net;

import com.solverix.toefl.model.NewsModel;

import java.util.ArrayList;

public class NewsDto extends ResultDto {
    public NewsResponse respObject;

    public class NewsResponse{
        public ArrayList<NewsModel> contents;

        public NewsResponse() {
            contents=new ArrayList<>();
        }
    }
}
