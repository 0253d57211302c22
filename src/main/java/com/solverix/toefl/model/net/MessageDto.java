/*
 * Reply holding MessageModel entries under pendings, a list the inner constructor starts empty
 * rather than null.
 */
package com.solverix.toefl.model.net;

import com.solverix.toefl.model.MessageModel;

import java.util.ArrayList;

public class MessageDto extends ResultDto {
    public MessageRes respObject;

    public class MessageRes{
        public ArrayList<MessageModel> pendings;

        public MessageRes() {
            pendings=new ArrayList<>();
        }
    }
}
