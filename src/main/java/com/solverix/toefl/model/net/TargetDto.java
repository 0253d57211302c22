/*
 * Reply whose only payload is a single TargetModel, null until assigned.
 */
package com.solverix.toefl.model.net;

import com.solverix.toefl.model.TargetModel;

public class TargetDto extends ResultDto {
    public TargetRes respObject;

    public class TargetRes{
        public TargetModel target;
    }
}
