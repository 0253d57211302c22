/*
 * Reply carrying a single integer count beside ResultDto's status fields.
 */
package com.solverix.toefl.model.net;

/**
 * 标记数量
 */
public class IndexMarkDto  extends ResultDto {
    public MarkRes respObject;

    public class MarkRes{
        public int count;
    }
}
