/*
 * Groups the notebook records added on one date.
 */
package com.solverix.toefl.model;

import com.solverix.toefl.db.toefldb.NoteBookDb;

import java.io.Serializable;
import java.util.ArrayList;

public class NoteModel implements Serializable {

    public String addDate;
    public ArrayList<NoteBookDb> noteBookDbs;
}
