/*
 * Reply holding RecommendModel items under reContents, a list the inner constructor starts empty
 * rather than null.
 */
package com.solverix.toefl.model.net;

import com.solverix.toefl.model.RecommendModel;

import java.util.ArrayList;

public class RecommendDto extends ResultDto {
    public RecommendResponse respObject;

    public class RecommendResponse{
        public ArrayList<RecommendModel> reContents;

        public RecommendResponse() {
            reContents=new ArrayList<>();
        }
    }
}
