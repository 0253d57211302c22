/*
 * Holds one labelinfo row mapped by Sugar ORM annotations, plus counters and a split id list that
 * the constructor does not fill.
 */
package com.solverix.toefl.db.sourcedb;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.ArrayList;

@Table(name = "labelinfo")
public class LabelInfoDb {

    //第四层主题的id
    @Column(name = "Label_ID")
    public Integer labelId;

    //父id
    @Column(name = "CategoryID")
    public Integer categoryId;

    //显示的名称
    @Column(name = "Name")
    public String name;

    //第四层主题的名称
    @Column(name = "DisName")
    public String disName;

    //第四层主题模块的数目
    public int totalCount;

    //第四层主题模块做完的数目
    public int doneCount;

    //拆分labelid字符串
    public ArrayList<String> labelIds;

    public int qCategory;



    /**
     * Arguments come in the order labelId, name, disName, categoryId, unlike the field order;
     * totalCount, doneCount, labelIds and qCategory stay 0 or null.
     */
    public LabelInfoDb(Integer labelId, String name, String disName, Integer categoryId) {
        this.labelId = labelId;
        this.name = name;
        this.disName = disName;
        this.categoryId = categoryId;
    }
}
