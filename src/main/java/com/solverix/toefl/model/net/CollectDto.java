/*
 * Reply whose only payload is an isCollect boolean beside ResultDto's status fields.
 */
package com.solverix.toefl.model.net;

public class CollectDto extends ResultDto {
    public CollectRes respObject;

    public class CollectRes{
        public boolean isCollect;
    }
}
