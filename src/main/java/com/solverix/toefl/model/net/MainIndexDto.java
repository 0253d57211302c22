/*
 * Home-page reply grouping an IndexAmModel, a TargetModel, a day count, a mark flag and a mark
 * count; its object fields stay null until filled.
 */
package com.solverix.toefl.model.net;

import com.solverix.toefl.model.IndexAmModel;
import com.solverix.toefl.model.TargetModel;

/**
 * 首页数据
 */
public class MainIndexDto extends ResultDto{
   public IndexRes respObject;

    public class IndexRes{
        public IndexAmModel indexAm;
        public int dayCount;
        public TargetModel target;
        public boolean isMark;
        public int markCount;
    }
}
