/*
 * Paged reply shaped like FavariteDto but holding QuestionCollectModel items; the list starts
 * empty and pageCount at 0.
 */
package com.solverix.toefl.model.net;

import com.solverix.toefl.model.QuestionCollectModel;

import java.util.ArrayList;

public class QuestionCollectDto extends ResultDto {
    public FavariteRes respObject;

    public class FavariteRes{
        public ArrayList<QuestionCollectModel> list;
        public int pageCount;

        public FavariteRes() {
            list=new ArrayList<>();
        }
    }
}
