/*
 * Creates and opens the app's local SQLite file toefl.db through SQLiteOpenHelper, and offers one
 * lazily built shared instance. On a file that does not exist yet, the first getReadableDatabase
 * or getWritableDatabase call runs onCreate, which builds four tables: exam_new_info,
 * exam_new_answer, tb_notebook and tb_newword. The schema version stays at 1 and onUpgrade has no
 * statements, so the tables keep the form onCreate gave them.
 */
package com.solverix.toefl.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ToeflDBHelper extends SQLiteOpenHelper {
    /**
     * Holds the instance that getInstance returns. The constructor is public, so other code can
     * still build separate helpers, each opening the same file by name.
     */
    private static ToeflDBHelper sInstance = null;
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file. A higher value
     * triggers onUpgrade, and a lower one triggers onDowngrade, which by default throws.
     */
    private static final int SCHEMA_VERSION = 1;
    private static final String DATABASE_NAME = "toefl.db";

    public ToeflDBHelper(Context context){
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    /**
     * Double-checked creation: the outer null test skips the lock once an instance exists, and the
     * inner test stops two threads that both saw null from each building a helper. Only the first
     * call's ctx reaches the constructor; later calls ignore theirs.
     */
    public static ToeflDBHelper getInstance(Context ctx) {
        if (sInstance == null) {
            synchronized (ToeflDBHelper.class) { //线程同步
                if (sInstance == null) {
                    sInstance = new ToeflDBHelper(ctx);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // FLOAT, INT and VARCHAR(10) only set SQLite column affinity (REAL, INTEGER, TEXT), so the
        // declared sizes are not enforced. project_code is NOT NULL with no default, so every
        // insert must supply it or fail with a constraint error.
        String CREATE_EXAM_NEW_INFO_TABLE="CREATE TABLE exam_new_info (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
                "paper_lc INT NULL DEFAULT 0 ,"+
                "paper_id INT NOT NULL DEFAULT 0 ,"+
                "read_time INT NULL DEFAULT 0 ,"+
                "read_cost_time INT NULL DEFAULT 0 ,"+
                "read_score FLOAT(0,0) NULL DEFAULT 0 ,"+
                "listen_time INT NULL DEFAULT 0 ,"+
                "listen_cost_time INT NULL DEFAULT 0 ,"+
                "listen_score FLOAT(0,0) NULL DEFAULT 0 ,"+
                "speak_cost_time INT NULL DEFAULT 0 ,"+
                "speak_score FLOAT(0,0) NULL DEFAULT 0 ,"+
                "write_time INT NULL DEFAULT 0 ,"+
                "write_cost_time INT NULL DEFAULT 0 ,"+
                "write_score FLOAT(0,0) NULL DEFAULT 0 ,"+
                "cost_time INT NULL DEFAULT 0 ,"+
                "total_score FLOAT(0,0) NULL DEFAULT 0 ,"+
                "exam_property INT NOT NULL DEFAULT 1 ,"+
                "st_id INT NULL DEFAULT 0 ,"+
                "IsCorrected INT NOT NULL DEFAULT 0 ,"+
                "isActive INT NOT NULL DEFAULT 1 ,"+
                "create_time TIMESTAMP NULL DEFAULT NULL ,"+
                "create_user INT NOT NULL DEFAULT 0 ,"+
                "modify_time DATETIME NULL DEFAULT NULL ,"+
                "modify_user INT NULL DEFAULT 0 ,"+
                "project_code VARCHAR(10) NOT NULL COLLATE NOCASE,"+
                "is_look INT NULL DEFAULT 0 ,"+
                "SubordinateQId INT NULL DEFAULT 0 ,"+
                "type INT NULL DEFAULT 0 ,"+
                "is_done INT NULL DEFAULT 0 ,"+
                "q_id INT NULL DEFAULT 0 ,"+
                "position INT NULL DEFAULT 0 ,"+
                "QCategory INT NULL DEFAULT 0 ,"+
                "right_num INT NULL DEFAULT 0 ,"+
                "question_num INT NULL DEFAULT 0 ,"+
                "topicId INT NULL DEFAULT 0 ,"+
                "sync_flag INT NULL DEFAULT 0 ,"+
                "sync_id INT NULL DEFAULT 0 "+
                ");";

        // SQLiteOpenHelper runs onCreate inside a transaction. If any of the four statements
        // throws, none of the tables are kept and the next open tries onCreate again.
        db.execSQL(CREATE_EXAM_NEW_INFO_TABLE);

        // q_id and exam_id are plain INT columns without FOREIGN KEY clauses, so SQLite does not
        // check their values against other tables. Each of the four tables ends with sync_flag and
        // sync_id defaulting to 0.
        String CREATE_EXAM_NEW_ANSWER_TABLE="CREATE TABLE exam_new_answer (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
                "answer_content TEXT NULL COLLATE NOCASE,"+
                "write_count INT NULL DEFAULT 0 ,"+
                "q_id INT NOT NULL DEFAULT 0 ,"+
                "q_content_id INT NOT NULL DEFAULT 0 ,"+
                "q_score_id INT NOT NULL DEFAULT 0 ,"+
                "exam_id INT NOT NULL DEFAULT 0 ,"+
                "score_count INT NOT NULL DEFAULT 0 ,"+
                "right_count INT NULL DEFAULT 0 ,"+
                "isSubjective INT NOT NULL DEFAULT 0 ,"+
                "isExchange INT NOT NULL DEFAULT 0 ,"+
                "isCase INT NOT NULL DEFAULT 0 ,"+
                "isActive INT NOT NULL DEFAULT 1 ,"+
                "create_time TIMESTAMP NULL DEFAULT NULL ,"+
                "create_user INT NOT NULL DEFAULT 0 ,"+
                "modify_time DATETIME NULL DEFAULT NULL ,"+
                "modify_user INT NULL DEFAULT 0 ,"+
                "project_code VARCHAR(10) NOT NULL COLLATE NOCASE,"+
                "is_pass_answer INT NULL DEFAULT 0 ,"+
                "type INT NULL DEFAULT 0 ,"+
                "is_right INT NULL DEFAULT 0 ,"+
                "sync_flag INT NULL DEFAULT 0 ,"+
                "sync_id INT NULL DEFAULT 0  ,"+
                "file_upload INT NULL DEFAULT 0 "+
                ")";
        db.execSQL(CREATE_EXAM_NEW_ANSWER_TABLE);

        String CREATE_TABLE_TB_NOTEBOOK="CREATE TABLE tb_notebook ( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
                "sentence TEXT NULL,"+
                "note TEXT NULL,"+
                "qId INT NULL DEFAULT 0,"+
                "qpId INT NULL DEFAULT 0,"+
                "clientType INT NULL DEFAULT 2,"+
                "status INT NULL DEFAULT 0,"+
                "create_time TIMESTAMP NULL DEFAULT NULL,"+
                "create_id INT NULL DEFAULT 0,"+
                "update_time TIMESTAMP NULL,"+
                "update_id INT NULL DEFAULT 0,"+
                "sync_flag INT NULL DEFAULT 0 ,"+
                "sync_id INT NULL DEFAULT 0 "+
                ")";
        db.execSQL(CREATE_TABLE_TB_NOTEBOOK);

        // Has the same columns as tb_notebook except that word replaces sentence and note.
        // update_time has no DEFAULT, so it stays NULL unless an insert sets it.
        String CREATE_TABLE_TB_NEWWORD="CREATE TABLE tb_newword ( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
                "word TEXT NULL,"+
                "qId INT NULL DEFAULT 0,"+
                "qpId INT NULL DEFAULT 0,"+
                "clientType INT NULL DEFAULT 2,"+
                "status INT NULL DEFAULT 0,"+
                "create_time TIMESTAMP NULL DEFAULT NULL,"+
                "create_id INT NULL DEFAULT 0,"+
                "update_time TIMESTAMP NULL,"+
                "update_id INT NULL DEFAULT 0,"+
                "sync_flag INT NULL DEFAULT 0 ,"+
                "sync_id INT NULL DEFAULT 0 "+
                ")";
        db.execSQL(CREATE_TABLE_TB_NEWWORD);
    }

    /**
     * Runs only when SCHEMA_VERSION is raised above the version stored in an existing file. With
     * no statements here, such a file keeps its old tables and onCreate does not run again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
