/*
 * Reply wrapping NewWordDb records in data, which its constructor starts empty; the inner type is
 * named AnswerSyncResponse.
 */
package com.solverix.toefl.model.net;

import com.solverix.toefl.db.toefldb.NewWordDb;

import java.util.ArrayList;

public class NewWordSyncDto extends ResultDto {

    public AnswerSyncResponse respObject;

    public class AnswerSyncResponse{
            public ArrayList<NewWordDb> data;

        public AnswerSyncResponse() {
            data=new ArrayList<>();
        }
    }
}
