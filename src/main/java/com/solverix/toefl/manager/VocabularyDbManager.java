/*
 * Looks up words in an offline vocabulary database and turns each result row into a VocabularyDb.
 * Each public lookup opens its own read-only connection, runs one query matched on the exact word
 * text, hands the cursor to a row mapper that fills the list, then closes the cursor and the
 * database, so no connection is kept between calls. getVocabularyDb returns one row per part of
 * speech with no example sentences. getVocabularyDbDetail returns one row per translation,
 * together with that translation's first example.
 */
package com.solverix.toefl.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solverix.toefl.db.vocabularydb.VocabularyDb;
import com.solverix.toefl.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：离线使用的单词库
 */

public class VocabularyDbManager {

    private String TAG = VocabularyDbManager.class.getSimpleName();
    private static Context appContext;

    private static SQLiteDatabase getDb(Context context) {
        // The database file lives in a "databases" folder next to the storage file, so a storage
        // file at /x/files/a gives /x/files/databases/vocabulary.sqlite. The file is opened
        // read-only, so it must already exist there, or opening it throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(StorageUtil.getStorageFilePath(context)).getParent() + "/databases/" + "vocabulary.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        return db;
    }

    public static List<VocabularyDb> getVocabularyDb(Context context, String content) {
        List<VocabularyDb> list = new ArrayList<>();
        SQLiteDatabase db = getDb(context);
        // With one min() aggregate, SQLite fills the bare columns from the row that holds the
        // minimum. So each part-of-speech group returns the translation with the lowest seq. The
        // left joins keep a matched word that has no translations as one row with null translation
        // fields. A word that does not match gives an empty list.
        Cursor cursor = db.rawQuery("select v.id,v.content,v.phon,t.en_translate,t.cn_translate,vp.content as property_name,min (t.seq) as seq from vocabulary v left join translate t on t.vocab_id = v.id left join vocab_property vp on vp.id = t.property_id where v.content = ? group by t.property_id", new String[]{content});
        getVocabularyDbsSample(list, cursor);
        cursor.close();
        // The rows are already copied into the list, so closing here loses nothing.
        db.close();
        return list;
    }

    public static List<VocabularyDb> getVocabularyDbDetail(Context context, String content) {
        List<VocabularyDb> list = new ArrayList<>();
        SQLiteDatabase db = getDb(context);
        // The s.seq = 1 test is in the join condition, not in WHERE, so a translation without a
        // first example still comes back, with sample and cn_sample set to null. There is no
        // grouping, so a word with three translations gives three rows.
        Cursor cursor = db.rawQuery("select v.id,v.content,v.phon,t.property_id,t.id as tID,t.en_translate,t.cn_translate," + "vp.content as property_name,s.sample,s.cn_sample from vocabulary v left join translate t on t.vocab_id = v.id " + "left join vocab_property vp on vp.id = t.property_id left join sample s on s.translate_id = t.id and s.seq = 1 where v.content = ?", new String[]{content});
        getVocabularyDbs(list, cursor);
        cursor.close();
        db.close();
        return list;
    }

    /**
     * 遍历cursor，查询含有例句的
     */
    private static void getVocabularyDbs(List<VocabularyDb> list, Cursor cursor) {
        // This mapper reads property_id, sample and cn_sample, which only the detail query
        // selects, so it must be paired with that query's cursor.
        while (cursor.moveToNext()) {
            Integer id = cursor.getInt(cursor.getColumnIndex("id"));
            Integer property_id = cursor.getInt(cursor.getColumnIndex("property_id"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            String phon = cursor.getString(cursor.getColumnIndex("phon"));
            String en_translate = cursor.getString(cursor.getColumnIndex("en_translate"));
            String cn_translate = cursor.getString(cursor.getColumnIndex("cn_translate"));
            String property_name = cursor.getString(cursor.getColumnIndex("property_name"));
            String sample = cursor.getString(cursor.getColumnIndex("sample"));
            String cn_sample = cursor.getString(cursor.getColumnIndex("cn_sample"));

            list.add(new VocabularyDb(id, content, phon, property_id, en_translate, cn_translate, property_name, sample, cn_sample));
        }
    }

    /**
     * 遍历cursor，查询不含例句的
     */
    private static void getVocabularyDbsSample(List<VocabularyDb> list, Cursor cursor) {
        // Reads only the six columns shared with the short query; the seq column it selects is
        // ignored.
        while (cursor.moveToNext()) {
            Integer id = cursor.getInt(cursor.getColumnIndex("id"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            String phon = cursor.getString(cursor.getColumnIndex("phon"));
            String en_translate = cursor.getString(cursor.getColumnIndex("en_translate"));
            String cn_translate = cursor.getString(cursor.getColumnIndex("cn_translate"));
            String property_name = cursor.getString(cursor.getColumnIndex("property_name"));

            list.add(new VocabularyDb(id, content, phon, en_translate, cn_translate, property_name));
        }
    }

}
