/*
 * Reply wrapping a list of ExamNewInfoDb records in data; the inner constructor starts that list
 * empty, not null.
 */
package com.solverix.toefl.model.net;

import com.solverix.toefl.db.toefldb.ExamNewInfoDb;

import java.util.ArrayList;

public class AnswerSyncDto extends ResultDto{
    public AnswerSyncResponse respObject;

    public class AnswerSyncResponse{
            public ArrayList<ExamNewInfoDb> data;

        public AnswerSyncResponse() {
            data=new ArrayList<>();
        }
    }
}
