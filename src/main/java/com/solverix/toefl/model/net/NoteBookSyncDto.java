/*
 * Reply wrapping NoteBookDb records in data, which its constructor starts empty; the inner type is
 * named AnswerSyncResponse.
 */
package com.solverix.toefl.model.net;

import com.solverix.toefl.db.toefldb.NoteBookDb;

import java.util.ArrayList;

public class NoteBookSyncDto extends ResultDto {
    public AnswerSyncResponse respObject;

    public class AnswerSyncResponse{
        public ArrayList<NoteBookDb> data;

        public AnswerSyncResponse() {
            data=new ArrayList<>();
        }
    }
}
