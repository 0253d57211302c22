/*
 * Maps one labelcategory row through Sugar ORM, holding a numeric id, a name and a category
 * string; doneCount and qCategory carry no column annotation and the constructor leaves them at 0.
 */
package com.solverix.toefl.db.sourcedb;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

@Table(name = "labelcategory")
public class LabelCategoryDb extends SugarRecord implements Parcelable {

    @Unique
    public Long id;

    @Column(name = "LC_ID")
    public Integer LC_ID;

    @Column(name = "Name")
    public String name;

    @Column(name = "category")
    public String category;


    public int doneCount;
    public int qCategory;


    public LabelCategoryDb(Integer LC_ID, String name, String category) {
        this.LC_ID = LC_ID;
        this.name = name;
        this.category = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
