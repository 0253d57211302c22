/*
 * One word with its phonetic, its id, a checked flag and its VocabularyDb entries, serializable
 * for passing between screens.
 */
package com.solverix.toefl.model;

import com.solverix.toefl.db.vocabularydb.VocabularyDb;

import java.io.Serializable;
import java.util.List;

public class NewWordDetailModel implements Serializable {

    public String content;
    public String phon;
    public int id;
    public boolean isChecked;
    public List<VocabularyDb> vocabularyDbs;
}
