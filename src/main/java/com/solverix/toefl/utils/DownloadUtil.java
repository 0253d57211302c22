/*
 * Both public entry points reduce to one id and a question name. From these, download builds a
 * DownloadFileModel and hands it to DownloadManager with the calling activity. The list entry
 * takes the id straight from the QuestionsDb row, while the name entry opens app.db read-only to
 * find it.
 */
package com.solverix.toefl.utils;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solverix.toefl.base.Constans;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.DownloadManager;
import com.solverix.toefl.model.DownloadFileModel;

import java.io.File;

/**
 * Queues the media pack of a question. A pack is DOWNLOAD_URL + QName without spaces + ".zip",
 * saved in the material cache and unzipped there by DownloadManager, so its files end up in
 * material/<QName without spaces>/.
 */
public class DownloadUtil {

    public static void downloadFile(Activity activity, QuestionsDb question) {
        // qId is an int, turned into the text id that the list screens compare against.
        download(activity, String.valueOf(question.qId), question.qName);
    }

    /**
     * For screens that only know the question's name; its qId is looked up in app.db so the task
     * carries the same id as one queued from a list.
     */
    public static void downloadFile(Activity activity, String qName) {
        // The name itself stands in when app.db has no such question.
        String qId = qName;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(StorageUtil.getStorageFilePath(activity)).getParent()
                + "/databases/" + "app.db", null, SQLiteDatabase.OPEN_READONLY);
        // Only the first matching row is used; the name is bound as a parameter, so quotes in it
        // need no escaping.
        Cursor cursor = db.rawQuery("select Q_ID from questions where QName = ? and IsDelete = 0 and projectCode = '0101'",
                new String[]{qName});
        if (cursor.moveToFirst()) {
            qId = String.valueOf(cursor.getInt(0));
        }
        cursor.close();
        db.close();
        download(activity, qId, qName);
    }

    private static void download(Activity activity, String id, String qName) {
        // A name like "Test 3" becomes Test3, giving the file Test3.zip and a URL ending in
        // Test3.zip.
        String packName = qName.replace(" ", "");
        DownloadFileModel model = new DownloadFileModel(id, Constans.DOWNLOAD_URL + packName + ".zip",
                CacheManager.getInstance().getFileCachePath(), packName + ".zip");
        DownloadManager.getInstance().addDownloadTask(model, activity);
    }
}
