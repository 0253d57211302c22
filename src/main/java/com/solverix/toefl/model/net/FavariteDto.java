/*
 * Paged reply holding a FavariteModel list plus pageCount; the inner constructor starts the list
 * empty rather than null.
 */
package com.solverix.toefl.model.net;

import com.solverix.toefl.model.FavariteModel;

import java.util.ArrayList;

public class FavariteDto extends ResultDto {
    public FavariteRes respObject;

    public class FavariteRes{
        public ArrayList<FavariteModel> list;
        public int pageCount;

        public FavariteRes() {
            list=new ArrayList<>();
        }
    }
}
