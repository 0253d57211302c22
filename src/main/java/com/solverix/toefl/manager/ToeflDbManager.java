/*
 * Stores and reads a TOEFL practice app's local SQLite data through static methods backed by
 * ToeflDBHelper. The data covers exam attempts (exam_new_info) with their answers
 * (exam_new_answer), notebook entries (tb_notebook) and saved words (tb_newword). Every query and
 * every single-row insert binds the logged-in user's uuid, or "0" when nobody is logged in, so
 * each account's rows, and the logged-out rows, stay apart. Reads run a raw query and pass the
 * cursor to a private mapper that turns each row into a model object; the public method then
 * closes the cursor. Batch inserts, sync marking and exam cleanup start a new thread, run one
 * transaction there and return before the work finishes. The batch inserts and the updata methods
 * write sync_flag 1, the BySyncFlag queries return the rows not set to 1, and the delete-by-status
 * methods reset it to 0.
 */
package com.solverix.toefl.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.solverix.toefl.base.Constans;
import com.solverix.toefl.db.toefldb.ExamNewAnswerDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.db.toefldb.NewWordDb;
import com.solverix.toefl.db.toefldb.NoteBookDb;
import com.solverix.toefl.utils.ACache;
import com.solverix.toefl.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method is static and takes a Context only to reach the helper, the login state and,
 * in the cleanup methods, ACache.
 */
public class ToeflDbManager {

    /**
     * Reassigned on every getDb call with whatever ToeflDBHelper.getInstance returns; nothing else
     * in the class reads it.
     */
    private static ToeflDBHelper toeflDBHelper;
    private static Context appContext;
    private String TAG = "ToeflDbManager";

    /**
     * Each call fetches the helper and its writable database again. Code that opens a transaction
     * relies on later calls returning that same database object, so the database stays open: a
     * query that closed it would end it under another thread's transaction.
     */
    private static SQLiteDatabase getDb(Context context) {
        toeflDBHelper = ToeflDBHelper.getInstance(context);
        SQLiteDatabase db = toeflDBHelper.getWritableDatabase();
        return db;
    }

    /**
     * Inserts one attempt row. create_user comes from the login state rather than the object, so
     * the row belongs to whoever is logged in at insert time. position, cost_time, right_num,
     * question_num, sync_flag and sync_id are not in the column list, so they get whatever the
     * table gives omitted columns.
     */
    public static void addExamNewInfoDb(Context context, ExamNewInfoDb examNewInfoDb) {
        getDb(context).execSQL("insert into exam_new_info(q_id,SubordinateQId,topicId,QCategory, is_done, type,create_time,project_code,isActive,create_user) values(?,?,?,?,?,?,?,?,?,?)", new String[]
                {String.valueOf(examNewInfoDb.qId),
                        String.valueOf(examNewInfoDb.subordinateQId),
                        String.valueOf(examNewInfoDb.topicId),
                        String.valueOf(examNewInfoDb.QCategory),
                        String.valueOf(examNewInfoDb.isDone),
                        String.valueOf(examNewInfoDb.type),
                        examNewInfoDb.createTime,
                        examNewInfoDb.projectCode,
                        String.valueOf(examNewInfoDb.isactive),
                        AccountUtil.isLogin(context) ? AccountUtil.getUserInfo().uuid : "0"
                });
    }

    /**
     * Rewrites the progress and sync fields of the row whose local id equals examNewInfoDb.id.
     * Unlike the queries it has no user condition, and it writes create_user from the object's
     * createUser, so a caller changing ownership must set that field first.
     */
    public static void updateExamNewInfoDb(Context context, ExamNewInfoDb examNewInfoDb) {
        getDb(context).execSQL("update exam_new_info set is_done = ? , position = ? , cost_time = ?, right_num = ?, question_num = ?,create_user = ? ,sync_flag = ? ,sync_id = ? where id = ? ", new String[]
                {String.valueOf(TextUtils.isEmpty(String.valueOf(examNewInfoDb.isDone)) ? 0 : String.valueOf(examNewInfoDb.isDone)),
                        String.valueOf(examNewInfoDb.position),
                        String.valueOf(examNewInfoDb.costTime),
                        String.valueOf(examNewInfoDb.right_num),
                        String.valueOf(examNewInfoDb.question_num),
                        String.valueOf(examNewInfoDb.createUser),
                        String.valueOf(examNewInfoDb.sync_flag),
                        String.valueOf(examNewInfoDb.sync_id),
                        String.valueOf(examNewInfoDb.id)
                });
    }

    /**
     * Finds the newest unfinished attempt (is_done 0) for this question and user. Because of limit
     * 1 the list holds zero or one element, and an empty list means no unfinished row exists.
     */
    public static List<ExamNewInfoDb> getExamNewInfoDb(Context context, String q_id) {
        List<ExamNewInfoDb> examNewInfoDbs = new ArrayList<>();
        // The user argument repeats the login check used across the class: a logged-out session
        // matches only rows stored under "0".
        Cursor cursor = getDb(context).rawQuery("select * from exam_new_info where q_id = ? and create_user = ?  and is_done = 0 order by create_time desc limit 1 ", new String[]{
                q_id,AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0"
        });
        getInfoDbs(examNewInfoDbs, cursor);
        cursor.close();
        return examNewInfoDbs;
    }

    /**
     * Same lookup keyed by local row id; a row that exists but is finished or belongs to another
     * user still yields an empty list.
     */
    public static List<ExamNewInfoDb> getExamNewInfoDbById(Context context, String id) {
        List<ExamNewInfoDb> examNewInfoDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from exam_new_info where id = ? and create_user = ?  and is_done = 0 order by create_time desc limit 1 ", new String[]{
                id,AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0"
        });
        getInfoDbs(examNewInfoDbs, cursor);
        cursor.close();
        return examNewInfoDbs;
    }

    /**
     * Picks the best finished attempt: among rows with is_done 1 it keeps the one with the highest
     * right_num. For example, finished rows with right_num 3, 7 and 5 return only the 7 row.
     */
    public static List<ExamNewInfoDb> getExamNewInfoDbByRightNum(Context context, String q_id) {
        List<ExamNewInfoDb> examNewInfoDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from exam_new_info where q_id = ? and create_user = ?  and is_done = 1 order by right_num desc limit 1 ", new String[]{
                q_id,AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0"
        });
        getInfoDbs(examNewInfoDbs, cursor);
        cursor.close();
        return examNewInfoDbs;
    }

    /**
     * Latest attempt for the question in any state, at most one row.
     */
    public static List<ExamNewInfoDb> getExamNewInfoDbByCreatTime(Context context, String q_id) {
        List<ExamNewInfoDb> examNewInfoDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from exam_new_info where q_id = ? and create_user = ?  order by create_time desc limit 1 ", new String[]{
                q_id,AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0"
        });
        getInfoDbs(examNewInfoDbs, cursor);
        cursor.close();
        return examNewInfoDbs;
    }

    /**
     * Every attempt in a category for this user, newest first and with no limit, so repeated
     * attempts at one question all appear.
     */
    public static List<ExamNewInfoDb> getExamNewInfoDbByQCategory(Context context, int QCategory) {
        List<ExamNewInfoDb> examNewInfoDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from exam_new_info where QCategory = ? and create_user = ?  order by create_time desc", new String[]{
                String.valueOf(QCategory),AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0"
        });
        getInfoDbs(examNewInfoDbs, cursor);
        cursor.close();
        return examNewInfoDbs;
    }

    /**
     * Finished attempts whose sync_flag is anything but 1, newest first. Passing them to
     * updataExamNewAnswerDbs sets the flag to 1 and removes them from this result.
     */
    public static List<ExamNewInfoDb> getExamNewInfoDbBySyncFlag(Context context) {
        List<ExamNewInfoDb> examNewInfoDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from exam_new_info where sync_flag != 1 and is_done = 1 and create_user = ? order by create_time desc", new String[]{
                AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0"
        });
        getInfoDbs(examNewInfoDbs, cursor);
        cursor.close();
        return examNewInfoDbs;
    }

    /**
     * Returns true when at least one row matches. The loop only sets the flag, so one row and ten
     * rows give the same answer, and no rows leave it false.
     */
    public static Boolean isExamNewInfoDbDone(Context context, int q_id, int is_done) {
        Boolean isDone = false;
        Cursor cursor = getDb(context).rawQuery("select * from exam_new_info where q_id = ? and create_user = ?  and is_done = ?", new String[]{
                String.valueOf(q_id),AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0", String.valueOf(is_done),
        });
        while (cursor.moveToNext()) {
            isDone = true;
        }
        cursor.close();
        return isDone;
    }

    /**
     * group by q_id folds repeated attempts at one question into one result row, so getCount
     * reports distinct questions. For example, matching rows with q_id 5, 5 and 7 give 2.
     */
    public static int getExamNewInfoDbDoneCountByQCategory(Context context, int QCategory, int is_done) {
        int count = 0;
        Cursor cursor = getDb(context).rawQuery("select * from exam_new_info where QCategory = ? and create_user = ?  and is_done = ? group by q_id ", new String[]{
                String.valueOf(QCategory),AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0", String.valueOf(is_done)
        });
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Same distinct-question count, narrowed further by SubordinateQId.
     */
    public static int getExamNewInfoDbDoneCount(Context context, int subordinateQId, int QCategory, int is_done) {
        int count = 0;
        Cursor cursor = getDb(context).rawQuery("select * from exam_new_info where SubordinateQId = ? and QCategory = ? and create_user = ?  and is_done = ? group by q_id ", new String[]{
                String.valueOf(subordinateQId),
                String.valueOf(QCategory),
                AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
                String.valueOf(is_done)
        });
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Same distinct-question count, narrowed by topicId instead of SubordinateQId.
     */
    public static int getExamNewInfoDbDoneCountByTopicId(Context context, int topicId, int QCategory, int is_done) {
        int count = 0;
        Cursor cursor = getDb(context).rawQuery("select * from exam_new_info where topicId = ? and QCategory = ? and create_user = ? and is_done = ? group by q_id ", new String[]{
                String.valueOf(topicId),
                String.valueOf(QCategory),
                AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
                String.valueOf(is_done)
        });
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * No grouping here, so every attempt row counts: three finished attempts at one question give
     * 3, where the grouped counts would give 1.
     */
    public static int getExamNewInfoDbDoneCountByqId(Context context, int q_id, int is_done) {
        int count = 0;
        Cursor cursor = getDb(context).rawQuery("select * from exam_new_info where q_id = ? and create_user = ? and is_done = ? ", new String[]{
                String.valueOf(q_id),
                AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
                String.valueOf(is_done)
        });
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Inserts one answer row for the logged-in user. sync_flag, sync_id and file_upload are not
     * supplied, so they take the table's values for omitted columns.
     */
    public static void addExamNewAnswerDb(Context context, ExamNewAnswerDb examNewAnswerDb) {
        getDb(context).execSQL("insert into exam_new_answer(q_id, exam_id,q_content_id, type,is_pass_answer,is_right,create_time,project_code,answer_content,isActive,create_user) values(?,?,?,?,?,?,?,?,?,?,?)", new String[]
                {String.valueOf(examNewAnswerDb.qId),
                        String.valueOf(examNewAnswerDb.examId),
                        String.valueOf(examNewAnswerDb.qContentId),
                        String.valueOf(examNewAnswerDb.type),
                        String.valueOf(examNewAnswerDb.isPassAnswer),
                        String.valueOf(examNewAnswerDb.isRight),
                        examNewAnswerDb.createTime,
                        examNewAnswerDb.projectCode,
                        examNewAnswerDb.answerContent,
                        String.valueOf(examNewAnswerDb.isactive),
                        AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
                });
    }

    /**
     * Sets sync_flag 1 on each given attempt and on every answer in its examNewAnswerList,
     * matching rows by local id, all in one transaction on a new thread. The method returns before
     * the thread runs. If any statement throws, including a for-each over a null
     * examNewAnswerList, setTransactionSuccessful is skipped and every update in the batch is
     * rolled back.
     */
    public static void updataExamNewAnswerDbs(Context context, final List<ExamNewInfoDb> infoDbs) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getDb(context).beginTransaction();
                try {
                    Log.e("MainaManager", "start-time:" + System.currentTimeMillis());
                    Long localNoteQuestionDate = System
                            .currentTimeMillis();
                    for (ExamNewInfoDb examNewInfoDb : infoDbs) {
                        getDb(context).execSQL("update exam_new_info set sync_flag = ? where id = ? ", new String[]
                                {String.valueOf(1),
                                        String.valueOf(examNewInfoDb.id)
                                });
                        for (ExamNewAnswerDb examNewAnswerDb :examNewInfoDb.examNewAnswerList) {
                            getDb(context).execSQL("update exam_new_answer set sync_flag = ? where id = ? ", new String[]
                                    {String.valueOf(1),
                                            String.valueOf(examNewAnswerDb.id)
                                    });
                        }
                    }
                    // Reached only when the whole loop finished. Without it, endTransaction would
                    // discard all the updates.
                    getDb(context).setTransactionSuccessful();
                } catch (Exception e) {
                    String error = "fail:" + e.getMessage();
                    Log.e("MainaManager", error);
                } finally {
                    // Runs on both paths so the transaction is closed either way: it commits if
                    // marked successful and rolls back otherwise.
                    getDb(context).endTransaction();
                    Log.e("MainaManager", "center-time:" + System.currentTimeMillis());
                    Log.e("MainaManager", "end-time:" + System.currentTimeMillis());
                }
            }
        });
        thread.start();
    }

    /**
     * Overwrites an answer's content, grading and sync fields by local id, with no user condition.
     * create_user is written from the object's createUser rather than the login state.
     */
    public static void updateExamNewAnswerDb(Context context, ExamNewAnswerDb examNewAnswerDb) {
        getDb(context).execSQL("update exam_new_answer set answer_content = ? , is_pass_answer = ? ,is_right = ? ,create_user = ? ,sync_flag = ? ,sync_id = ? where id = ? ", new String[]
                {examNewAnswerDb.answerContent,
                        String.valueOf(examNewAnswerDb.isPassAnswer),
                        String.valueOf(examNewAnswerDb.isRight),
                        String.valueOf(examNewAnswerDb.createUser),
                        String.valueOf(examNewAnswerDb.sync_flag),
                        String.valueOf(examNewAnswerDb.sync_id),
                        String.valueOf(examNewAnswerDb.id)
                });
    }

    /**
     * Update for speaking answers: it changes only answer_content, file_upload and the sync
     * fields, and leaves is_pass_answer and is_right as they were.
     */
    public static void updateExamNewAnswerDbForSpeak(Context context, ExamNewAnswerDb examNewAnswerDb) {
        getDb(context).execSQL("update exam_new_answer set answer_content = ? ,file_upload = ? ,sync_flag = ? ,sync_id = ? where id = ? ", new String[]
                {examNewAnswerDb.answerContent,
                        String.valueOf(examNewAnswerDb.file_upload),
                        String.valueOf(examNewAnswerDb.sync_flag),
                        String.valueOf(examNewAnswerDb.sync_id),
                        String.valueOf(examNewAnswerDb.id),
                });
    }

    /**
     * Looks up one question part within one exam using only the argument's qId, examId and
     * qContentId. Its other fields are ignored. Several rows come back if the same triple was
     * inserted more than once.
     */
    public static List<ExamNewAnswerDb> getExamNewAnswerDb(Context context, ExamNewAnswerDb examNewAnswerDb) {
        List<ExamNewAnswerDb> examNewAnswerDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from exam_new_answer where q_id = ? and exam_id = ? and q_content_id = ? and create_user = ? ", new String[]{
                String.valueOf(examNewAnswerDb.qId),
                String.valueOf(examNewAnswerDb.examId),
                String.valueOf(examNewAnswerDb.qContentId),
                AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
        });
        getAnswerDbs(examNewAnswerDbs, cursor);
        cursor.close();
        return examNewAnswerDbs;
    }

    /**
     * Answers to one question that have file_upload 0 and a sync_flag other than 1. Both literals
     * are bound as strings, like every other argument here.
     */
    public static List<ExamNewAnswerDb> getExamNewAnswerDbByQID(Context context, String q_id) {
        List<ExamNewAnswerDb> examNewAnswerDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from exam_new_answer where q_id = ? and create_user = ? and file_upload = ? and sync_flag != ?", new String[]{
                q_id,AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0", "0", "1"
        });
        getAnswerDbs(examNewAnswerDbs, cursor);
        cursor.close();
        return examNewAnswerDbs;
    }

    /**
     * All answers of one exam row for this user whose sync_flag is not 1. There is no ordering
     * clause, so the row order is whatever SQLite returns.
     */
    public static List<ExamNewAnswerDb> getExamNewAnswerDb(Context context, int exam_id) {
        List<ExamNewAnswerDb> examNewAnswerDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from exam_new_answer where exam_id = ? and create_user = ? and sync_flag != 1 ", new String[]{
                String.valueOf(exam_id),AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
        });
        getAnswerDbs(examNewAnswerDbs, cursor);
        cursor.close();
        return examNewAnswerDbs;
    }

    /**
     * Copies a list of attempts and their answers into the local tables on a new thread, in one
     * transaction. The incoming object's id goes into sync_id rather than id, sync_flag is fixed
     * at 1, and create_user comes from each object rather than the login state.
     */
    public static void addExamNewInfoDbs(Context context, final List<ExamNewInfoDb> examNewInfoDbs) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getDb(context).beginTransaction();
                try {
                    Log.e("MainaManager", "start-time:" + System.currentTimeMillis());
                    Long localNoteQuestionDate = System
                            .currentTimeMillis();
                    // A null or empty list skips the loop but still commits an empty transaction.
                    if (examNewInfoDbs != null && examNewInfoDbs.size() > 0) {
                        for (ExamNewInfoDb examNewInfoDb : examNewInfoDbs) {
                            ContentValues cv = new ContentValues();
                            cv.put("q_id", examNewInfoDb.qId);
                            cv.put("SubordinateQId", examNewInfoDb.subordinateQId);
                            cv.put("topicId", examNewInfoDb.topicId);
                            cv.put("is_done", examNewInfoDb.isDone);
                            cv.put("type", examNewInfoDb.type);
                            cv.put("cost_time", examNewInfoDb.costTime);
                            cv.put("project_code", examNewInfoDb.projectCode);
                            cv.put("create_time", examNewInfoDb.createTime);
                            cv.put("isActive", examNewInfoDb.isactive);
                            cv.put("position", examNewInfoDb.position);
                            cv.put("right_num", examNewInfoDb.right_num);
                            cv.put("QCategory", examNewInfoDb.QCategory);
                            cv.put("question_num", examNewInfoDb.question_num);
                            // Writing 1 keeps these rows out of getExamNewInfoDbBySyncFlag.
                            cv.put("sync_flag", 1);
                            cv.put("sync_id", examNewInfoDb.id);
                            cv.put("create_user", examNewInfoDb.createUser);
                            getDb(context).insert("exam_new_info", null, cv);
                            // A null examNewAnswerList throws here. That skips
                            // setTransactionSuccessful and rolls back every row of the batch, not
                            // just this attempt.
                            for (ExamNewAnswerDb examNewAnswerDb : examNewInfoDb.examNewAnswerList) {
                                ContentValues answerDb = new ContentValues();
                                answerDb.put("q_id", examNewAnswerDb.qId);
                                answerDb.put("exam_id", examNewAnswerDb.examId);
                                answerDb.put("q_content_id", examNewAnswerDb.qContentId);
                                answerDb.put("is_pass_answer", examNewAnswerDb.isPassAnswer);
                                answerDb.put("is_right", examNewAnswerDb.isRight);
                                answerDb.put("answer_content", examNewAnswerDb.answerContent);
                                answerDb.put("create_time", examNewAnswerDb.createTime);
                                answerDb.put("project_code", examNewAnswerDb.projectCode);
                                answerDb.put("isActive", examNewAnswerDb.isactive);
                                answerDb.put("create_user", examNewAnswerDb.createUser);
                                answerDb.put("sync_flag", 1);
                                answerDb.put("sync_id", examNewAnswerDb.id);
                                // SQLiteDatabase.insert returns -1 on a failed row instead of
                                // throwing. The result is not read, so the loop carries on and the
                                // other rows still commit.
                                getDb(context).insert("exam_new_answer", null, answerDb);
                            }

                        }
                    }
                    getDb(context).setTransactionSuccessful();
                } catch (Exception e) {
                    String error = "fail:" + e.getMessage();
                    Log.e("MainaManager", error);
                } finally {
                    getDb(context).endTransaction();
                    Log.e("MainaManager", "center-time:" + System.currentTimeMillis());
                    Log.e("MainaManager", "end-time:" + System.currentTimeMillis());
                }
            }
        });
        thread.start();
    }

    /**
     * On a new thread, removes this user's attempts and answers whose create_time is at or after
     * the time cached under Constans.UPDATA_TIME_EXAM plus the uuid. Both deletes share one
     * transaction, so the two tables change together or not at all. For example, with 5000 cached,
     * a row stamped 4999 stays and one stamped 5000 goes.
     */
    public static void deleteExamNewInfoDbs(Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getDb(context).beginTransaction();
                long create_time=0;
                // The cache key is built from getUserInfo().uuid directly, while the delete
                // conditions use the isLogin check. With nothing cached, create_time stays 0 as
                // the cutoff.
                if(!TextUtils.isEmpty(ACache.get(context).getAsString(Constans.UPDATA_TIME_EXAM+ AccountUtil.getUserInfo().uuid))) {
                    // Long.valueOf runs outside the try block, so a non-numeric cached string
                    // throws out of run() rather than reaching the catch.
                    create_time = Long.valueOf(ACache.get(context).getAsString(Constans.UPDATA_TIME_EXAM+AccountUtil.getUserInfo().uuid));
                }
                try {
                    getDb(context).execSQL("delete from exam_new_info where create_user = ? and create_time >= ?", new String[]{
                            AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
                            String.valueOf(create_time),
                    });
                    getDb(context).execSQL("delete from exam_new_answer where create_user = ? and create_time >= ?", new String[]{
                            AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
                            String.valueOf(create_time),
                    });

                    // Commits both deletes together; an exception in either one skips this call
                    // and restores both tables.
                    getDb(context).setTransactionSuccessful();
                } catch (Exception e) {

                } finally {
                    getDb(context).endTransaction();
                }
            }

        });
        thread.start();
    }


    /**
     * Reads the cursor from its current position to the end and appends one ExamNewInfoDb per row.
     * Callers pass a fresh cursor and close it afterwards. Columns are found by name, so select *
     * works whatever the column order in the table.
     */
    private static void getInfoDbs(List<ExamNewInfoDb> examNewInfoDbs, Cursor cursor) {
        Integer id;
        Integer qid;
        Integer subordinateQId;
        Integer topicId;
        Integer is_done;
        Integer type;
        Integer cost_time;
        String projectCode;
        String createTime;
        Integer isActive;
        Integer position;
        Integer right_num;
        Integer QCategory;
        Integer question_num;
        Integer sync_flag;
        Integer sync_id;
        Integer create_user;
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("id"));
            qid = cursor.getInt(cursor.getColumnIndex("q_id"));
            subordinateQId = cursor.getInt(cursor.getColumnIndex("SubordinateQId"));
            topicId = cursor.getInt(cursor.getColumnIndex("topicId"));
            is_done = cursor.getInt(cursor.getColumnIndex("is_done"));
            type = cursor.getInt(cursor.getColumnIndex("type"));
            cost_time = cursor.getInt(cursor.getColumnIndex("cost_time"));
            projectCode = cursor.getString(cursor.getColumnIndex("project_code"));
            createTime = cursor.getString(cursor.getColumnIndex("create_time"));
            isActive = cursor.getInt(cursor.getColumnIndex("isActive"));
            position = cursor.getInt(cursor.getColumnIndex("position"));
            right_num = cursor.getInt(cursor.getColumnIndex("right_num"));
            QCategory = cursor.getInt(cursor.getColumnIndex("QCategory"));
            question_num = cursor.getInt(cursor.getColumnIndex("question_num"));
            sync_flag = cursor.getInt(cursor.getColumnIndex("sync_flag"));
            sync_id = cursor.getInt(cursor.getColumnIndex("sync_id"));
            create_user = cursor.getInt(cursor.getColumnIndex("create_user"));
            // Arguments follow the constructor's order, which puts QCategory before right_num, the
            // reverse of the order they are read in.
            examNewInfoDbs.add(new ExamNewInfoDb(id, qid, subordinateQId, topicId, is_done, type, cost_time, projectCode, createTime, isActive, position, QCategory, right_num, question_num, sync_flag, sync_id, create_user));
        }
    }

    /**
     * Same mapping for exam_new_answer rows, including file_upload, which getExamNewAnswerDbByQID
     * filters on.
     */
    private static void getAnswerDbs(List<ExamNewAnswerDb> examNewAnswerDbs, Cursor cursor) {
        Integer id;
        Integer q_id;
        Integer exam_id;
        Integer q_content_id;
        Integer is_pass_answer;
        Integer is_right;
        String answer_content;
        Integer type;
        String createTime;
        String projectCode;
        Integer isActive;
        Integer sync_flag;
        Integer sync_id;
        Integer create_user;
        Integer file_upload;
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("id"));
            q_id = cursor.getInt(cursor.getColumnIndex("q_id"));
            exam_id = cursor.getInt(cursor.getColumnIndex("exam_id"));
            q_content_id = cursor.getInt(cursor.getColumnIndex("q_content_id"));
            is_pass_answer = cursor.getInt(cursor.getColumnIndex("is_pass_answer"));
            is_right = cursor.getInt(cursor.getColumnIndex("is_right"));
            answer_content = cursor.getString(cursor.getColumnIndex("answer_content"));
            type = cursor.getInt(cursor.getColumnIndex("type"));
            createTime = cursor.getString(cursor.getColumnIndex("create_time"));
            projectCode = cursor.getString(cursor.getColumnIndex("project_code"));
            isActive = cursor.getInt(cursor.getColumnIndex("isActive"));
            sync_flag = cursor.getInt(cursor.getColumnIndex("sync_flag"));
            sync_id = cursor.getInt(cursor.getColumnIndex("sync_id"));
            create_user = cursor.getInt(cursor.getColumnIndex("create_user"));
            file_upload = cursor.getInt(cursor.getColumnIndex("file_upload"));
            // type goes fifth in the constructor, straight after q_content_id, not where it is
            // read from the cursor.
            examNewAnswerDbs.add(new ExamNewAnswerDb(id, q_id, exam_id, q_content_id, type, is_pass_answer, is_right, answer_content, createTime, projectCode, isActive, sync_flag, sync_id, create_user, file_upload));
        }
    }

    /**
     * Inserts a note owned by the logged-in user, with status fixed at "0" so the list queries,
     * which skip status 1, show it. sync_flag and sync_id are not supplied.
     */
    public static void addNoteBookDb(Context context, NoteBookDb noteBookDb) {
        getDb(context).execSQL("insert into tb_notebook(qId, sentence,note, create_time,create_id,status) values(?,?,?,?,?,?)", new String[]
                {String.valueOf(noteBookDb.qId),
                        noteBookDb.sentence,
                        noteBookDb.note,
                        noteBookDb.createTime,
                        AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
                        "0"
                });
    }

    /**
     * Flags one note as synced by local id, but only if it also belongs to the current user; a
     * note from another account is left unchanged.
     */
    public static void updataNoteBookDb(Context context, NoteBookDb noteBookDb) {
        getDb(context).execSQL("update tb_notebook set sync_flag = ? where id = ? and create_id = ? ", new String[]
                {String.valueOf(1),
                        String.valueOf(noteBookDb.id),
                        AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0"
                });
    }


    /**
     * All of the user's notes except status 1, newest first.
     */
    public static ArrayList<NoteBookDb> getNoteBookDb(Context context) {
        ArrayList<NoteBookDb> noteBookDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from tb_notebook where create_id = ? and status != 1  order by create_time desc", new String[]{
                AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
        });
        getNoteBookDbs(noteBookDbs, cursor);
        cursor.close();
        return noteBookDbs;

    }

    /**
     * The user's notes for one question, again skipping status 1, newest first.
     */
    public static ArrayList<NoteBookDb> getNoteBookDbByQid(Context context, Integer qid) {
        ArrayList<NoteBookDb> noteBookDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from tb_notebook where qId = ? and status != 1  and create_id = ? order by create_time desc", new String[]{
                String.valueOf(qid),AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
        });
        getNoteBookDbs(noteBookDbs, cursor);
        cursor.close();
        return noteBookDbs;

    }


    /**
     * Notes with sync_flag other than 1 and status other than 1. Compare getNoteBookBySyncFlag,
     * which also returns status-1 rows.
     */
    public static ArrayList<NoteBookDb> getNoteBookDbBySyncFlag(Context context) {
        ArrayList<NoteBookDb> noteBookDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from tb_notebook where sync_flag != 1 and status != 1  and create_id = ? order by create_time desc", new String[]{
                AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
        });
        getNoteBookDbs(noteBookDbs, cursor);
        cursor.close();
        return noteBookDbs;

    }

    /**
     * Changes status instead of removing rows and resets sync_flag to 0. That puts the notes back
     * into the sync-flag queries, and a status of 1 also hides them from the list queries. A null
     * ids array throws at ids.length, since this variant has no null check.
     */
    public static void deleteNoteBookDb(Context context, int status, String[] ids) {
        // The placeholder string is built from the id count and appended after "in", and ids is
        // bound as the arguments, so the two must have the same length.
        String patch = SourceDbManager.getPatchQueryParams(ids.length);
        getDb(context).execSQL("update tb_notebook set sync_flag = 0 , status = " + status + " where id in " + patch, ids);

    }

    /**
     * Deletes this user's notes stamped at or after the time cached under
     * Constans.UPDATA_TIME_NOTE plus the uuid. It runs on the caller's thread without a
     * transaction, and the cutoff is 0 when nothing is cached. A non-numeric cached value makes
     * Long.valueOf throw to the caller.
     */
    public static void deleteNoteBookDbs(Context context) {
        long create_time=0;
        if(!TextUtils.isEmpty(ACache.get(context).getAsString(Constans.UPDATA_TIME_NOTE+ AccountUtil.getUserInfo().uuid))) {
            create_time = Long.valueOf(ACache.get(context).getAsString(Constans.UPDATA_TIME_NOTE+AccountUtil.getUserInfo().uuid));
        }
        getDb(context).execSQL("delete from tb_notebook where create_id = ? and create_time >= ?", new String[]{
                AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
                String.valueOf(create_time),
        });
    }

    /**
     * Inserts a list of notes on a new thread in one transaction. Each row keeps the incoming id
     * in sync_id with sync_flag 1, and takes create_id and status from the object. Any exception
     * rolls back the whole batch, and the empty catch does not log it.
     */
    public static void addNoteBookDbs(Context context, final List<NoteBookDb> noteBookDbs) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getDb(context).beginTransaction();
                try {
                    if (noteBookDbs != null && noteBookDbs.size() > 0) {
                        for (NoteBookDb noteBookDb : noteBookDbs) {
                            ContentValues cv = new ContentValues();
                            cv.put("qId", noteBookDb.qId);
                            cv.put("create_time", noteBookDb.createTime);
                            cv.put("create_id", noteBookDb.createId);
                            cv.put("sentence", noteBookDb.sentence);
                            cv.put("note", noteBookDb.note);
                            cv.put("sync_flag", 1);
                            cv.put("sync_id", noteBookDb.id);
                            cv.put("status", noteBookDb.status);
                            getDb(context).insert("tb_notebook", null, cv);
                        }
                    }
                    getDb(context).setTransactionSuccessful();
                } catch (Exception e) {

                } finally {
                    getDb(context).endTransaction();
                }
            }
        });
        thread.start();
    }

    /**
     * Maps notebook rows from the cursor's current position to the end. The constructor takes note
     * before createTime, the reverse of the read order.
     */
    private static void getNoteBookDbs(List<NoteBookDb> noteBookDbs, Cursor cursor) {
        Integer id;
        Integer qId;
        String sentence;
        String createTime;
        String note;
        Integer sync_flag;
        Integer sync_id;
        Integer create_id;
        Integer status;
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("id"));
            qId = cursor.getInt(cursor.getColumnIndex("qId"));
            sentence = cursor.getString(cursor.getColumnIndex("sentence"));
            createTime = cursor.getString(cursor.getColumnIndex("create_time"));
            note = cursor.getString(cursor.getColumnIndex("note"));
            sync_flag = cursor.getInt(cursor.getColumnIndex("sync_flag"));
            sync_id = cursor.getInt(cursor.getColumnIndex("sync_id"));
            create_id = cursor.getInt(cursor.getColumnIndex("create_id"));
            status = cursor.getInt(cursor.getColumnIndex("status"));
            noteBookDbs.add(new NoteBookDb(id, qId, sentence, note, createTime, sync_flag, sync_id, create_id, status));
        }
    }

    /**
     * Same batch pattern for words. sync_id is parsed from newWordDb.uuid with Integer.valueOf, so
     * a uuid that is not a decimal int throws NumberFormatException and rolls back every word in
     * the batch.
     */
    public static void addNewWordDbs(Context context, final List<NewWordDb> newWordDbs) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getDb(context).beginTransaction();
                try {
                    if (newWordDbs != null && newWordDbs.size() > 0) {
                        for (NewWordDb newWordDb : newWordDbs) {
                            ContentValues cv = new ContentValues();
                            cv.put("qId", newWordDb.qId);
                            cv.put("create_time", newWordDb.createTime);
                            cv.put("create_id", newWordDb.createId);
                            cv.put("word", newWordDb.word);
                            cv.put("sync_flag", 1);
                            cv.put("sync_id", Integer.valueOf(newWordDb.uuid));
                            cv.put("status", newWordDb.status);
                            getDb(context).insert("tb_newword", null, cv);
                        }
                    }
                    getDb(context).setTransactionSuccessful();
                } catch (Exception e) {

                } finally {
                    getDb(context).endTransaction();
                }
            }
        });
        thread.start();
    }

    /**
     * Inserts a word for the logged-in user with status "0". No check for an existing row with the
     * same word is made here.
     */
    public static void addNewWordDb(Context context, NewWordDb newWordDb) {
        getDb(context).execSQL("insert into tb_newword(qId, word, create_time,create_id,status) values(?,?,?,?,?)", new String[]
                {String.valueOf(newWordDb.qId),
                        newWordDb.word,
                        newWordDb.createTime,
                        AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
                        "0"
                });
    }


    /**
     * Matches by word rather than id, so every row of this user holding that word is flagged; two
     * stored copies of one word both get sync_flag 1.
     */
    public static void updataNewWordDb(Context context, NewWordDb newWordDb) {
        getDb(context).execSQL("update tb_newword set sync_flag = ? where word = ? and create_id = ? ", new String[]
                {String.valueOf(1),
                        newWordDb.word,
                        AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
                });
    }

    /**
     * Returns every row for the word and user, newest first, including status-1 rows. A non-empty
     * list means the word has been stored at some point, whatever its status now.
     */
    public static List<NewWordDb> newWordDbIsAdded(Context context, String word) {
        List<NewWordDb> newWordDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from tb_newword where word = ? and create_id = ? order by create_time desc", new String[]{
                word,AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
        });
        getNewWordDbs(newWordDbs, cursor);
        cursor.close();
        return newWordDbs;

    }

    /**
     * The user's words except status 1, newest first.
     */
    public static List<NewWordDb> getNewWordDb(Context context) {
        List<NewWordDb> newWordDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from tb_newword where create_id = ? and status != 1 order by create_time desc", new String[]{
                AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
        });
        getNewWordDbs(newWordDbs, cursor);
        cursor.close();
        return newWordDbs;

    }

    /**
     * Words not flagged 1, with no status filter, so rows that deleteNewWordDb gave status 1 are
     * included.
     */
    public static List<NewWordDb> getNewWordDbBySyncFlag(Context context) {
        List<NewWordDb> newWordDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from tb_newword where sync_flag != 1 and create_id = ? order by create_time desc", new String[]{
                AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
        });
        getNewWordDbs(newWordDbs, cursor);
        cursor.close();
        return newWordDbs;

    }

    /**
     * The user's words for one question, skipping status 1, newest first.
     */
    public static List<NewWordDb> getNewWordDbByQid(Context context, Integer qid) {
        List<NewWordDb> newWordDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from tb_newword where qId = ? and status != 1 and create_id = ? order by create_time desc", new String[]{
                String.valueOf(qid),AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
        });
        getNewWordDbs(newWordDbs, cursor);
        cursor.close();
        return newWordDbs;

    }

    /**
     * Like getNoteBookDbBySyncFlag but without the status filter, so notes that deleteNoteBookDb
     * gave status 1 appear here too.
     */
    public static List<NoteBookDb> getNoteBookBySyncFlag(Context context) {
        List<NoteBookDb> noteBookDbs = new ArrayList<>();
        Cursor cursor = getDb(context).rawQuery("select * from tb_notebook where sync_flag != 1 and create_id = ? order by create_time desc", new String[]{
                AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
        });
        getNoteBookDbs(noteBookDbs, cursor);
        cursor.close();
        return noteBookDbs;

    }

    /**
     * The only delete-by-status variant that checks its array; a null ids does nothing. Each id is
     * bound after "in", so ids {"4","9"} update exactly the rows with those ids.
     */
    public static void deleteNewWordDb(Context context, int status, String[] ids) {
        if(ids!=null) {
            String patch = SourceDbManager.getPatchQueryParams(ids.length);
            getDb(context).execSQL("update tb_newword set sync_flag = 0 , status = " + status + " where id in " + patch, ids);
        }
    }

    /**
     * Same status change keyed by word. create_id is not in the condition, so every row with a
     * listed word changes, whichever user owns it.
     */
    public static void deleteNewWordDbByWord(Context context, int status, String[] words) {
        String patch = SourceDbManager.getPatchQueryParams(words.length);
        getDb(context).execSQL("update tb_newword set sync_flag = 0 , status = " + status + " where word in " + patch, words);
    }

    /**
     * Deletes this user's words stamped at or after the time cached under
     * Constans.UPDATA_TIME_WORD plus the uuid. The cutoff is 0 when nothing is cached, and the
     * delete runs on the caller's thread.
     */
    public static void deleteNewWordDbDbs(Context context) {
        long create_time=0;
        if(!TextUtils.isEmpty(ACache.get(context).getAsString(Constans.UPDATA_TIME_WORD+ AccountUtil.getUserInfo().uuid))) {
            create_time = Long.valueOf(ACache.get(context).getAsString(Constans.UPDATA_TIME_WORD+AccountUtil.getUserInfo().uuid));
        }

        getDb(context).execSQL("delete from tb_newword where create_id = ? and create_time >= ?", new String[]{
                AccountUtil.isLogin(context)? AccountUtil.getUserInfo().uuid:"0",
                String.valueOf(create_time),
        });
    }

    /**
     * Maps tb_newword rows from the cursor's current position to the end, passing the fields to
     * NewWordDb in the order they are read.
     */
    private static void getNewWordDbs(List<NewWordDb> newWordDbs, Cursor cursor) {
        Integer id;
        Integer qId;
        String word;
        String createTime;
        Integer sync_flag;
        Integer sync_id;
        Integer create_id;
        Integer status;
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("id"));
            qId = cursor.getInt(cursor.getColumnIndex("qId"));
            word = cursor.getString(cursor.getColumnIndex("word"));
            createTime = cursor.getString(cursor.getColumnIndex("create_time"));
            sync_flag = cursor.getInt(cursor.getColumnIndex("sync_flag"));
            sync_id = cursor.getInt(cursor.getColumnIndex("sync_id"));
            create_id = cursor.getInt(cursor.getColumnIndex("create_id"));
            status = cursor.getInt(cursor.getColumnIndex("status"));
            newWordDbs.add(new NewWordDb(id, qId, word, createTime, sync_flag, sync_id, create_id, status));
        }
    }


}
