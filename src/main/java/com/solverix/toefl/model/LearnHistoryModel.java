/*
 * Groups exam records under one learn date for a multi-type list adapter.
 */
package com.solverix.toefl.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;

import java.io.Serializable;
import java.util.ArrayList;

public class LearnHistoryModel implements Serializable,MultiItemEntity{


    public String learnDate;
    public ArrayList<ExamNewInfoDb> infoDbs;

    /**
     * Always 1, so every history group uses the same item layout.
     */
    @Override
    public int getItemType() {
        return 1;
    }

}
