/*
 * Reply wrapping OtherVideoModel items in data, a list the inner constructor starts empty rather
 * than null.
 */
package com.solverix.toefl.model.net;

import com.solverix.toefl.model.OtherVideoModel;

import java.util.ArrayList;

public class OtherVideosDto extends ResultDto {
    public OtherVideoResponse respObject;

    public class OtherVideoResponse{
        public ArrayList<OtherVideoModel> data;

        public OtherVideoResponse() {
            data=new ArrayList<>();
        }
    }
}
