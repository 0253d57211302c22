/*
 * Reads exam content and label data from a local SQLite file named app.db. Each public method
 * opens its own connection through getDb and runs one SELECT with rawQuery. It turns every result
 * row into a Db or model object, then closes the cursor and the connection before returning, so
 * calls share no open handle. The joins in the queries show how the tables link: a question's
 * pages (questionpage.QP_ID) are referenced by question_new_content.q_page_id, and content ids
 * (question_new_content.id) are referenced by the title, option, score and content-file tables
 * through q_content_id. A caller can walk page ids into content ids and then into those lookups.
 */
package com.solverix.toefl.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solverix.toefl.db.sourcedb.LabelCategoryDb;
import com.solverix.toefl.db.sourcedb.LabelInfoDb;
import com.solverix.toefl.db.sourcedb.QuestionDocumentDb;
import com.solverix.toefl.db.sourcedb.QuestionNewContentDb;
import com.solverix.toefl.db.sourcedb.QuestionNewContentFileDb;
import com.solverix.toefl.db.sourcedb.QuestionNewOptionDb;
import com.solverix.toefl.db.sourcedb.QuestionNewPageFileDb;
import com.solverix.toefl.db.sourcedb.QuestionNewScoreDb;
import com.solverix.toefl.db.sourcedb.QuestionNewTitleDb;
import com.solverix.toefl.db.sourcedb.QuestionPageDb;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.model.ListeningModel;
import com.solverix.toefl.model.ListeningSelectionQuestionModel;
import com.solverix.toefl.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 与资源Db相关的帮助类
 */

public class SourceDbManager {
    private String TAG = "SourceDbManager";
    private static Context appContext;

    /**
     * Builds the database path from the storage path and opens the database read-write with no
     * cursor factory. Every query method calls this once and closes the handle it gets back, so no
     * connection outlives a single call.
     */
    private static SQLiteDatabase getDb(Context context) {

        // Takes the parent directory of the storage file path and appends /databases/app.db. For a
        // storage path P/x this opens P/databases/app.db. If that file does not exist,
        // openDatabase throws instead of creating it, because the flags do not include
        // CREATE_IF_NECESSARY.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(StorageUtil.getStorageFilePath(context)).getParent() + "/databases/" + "app.db", null, SQLiteDatabase.OPEN_READWRITE);
        return db;
    }

    /**
     * Returns one LabelCategoryDb per labelcategory row that matches all three codes exactly, or
     * an empty list if none match. All three codes are bound as selection arguments, so a null
     * code makes rawQuery throw instead of matching NULL.
     */
    public static List<LabelCategoryDb> getLabelCategoryDb(Context context, String typeCode, String type2Code, String projectCode) {
        List<LabelCategoryDb> list = new ArrayList<>();
        LabelCategoryDb labelCategoryDb = null;
        String sql = "select * from labelcategory where TypeCode = ? and Type2Code = ? and projectCode =? ";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{typeCode, type2Code, projectCode});
        while (cursor.moveToNext()) {
            // getColumnIndex returns -1 for a column name the table lacks, and reading index -1
            // fails. The names used here must therefore match the table schema exactly.
            Integer LC_ID = cursor.getInt(cursor.getColumnIndex("LC_ID"));
            String name = cursor.getString(cursor.getColumnIndex("Name"));

            String category = cursor.getString(cursor.getColumnIndex("category"));
            labelCategoryDb = new LabelCategoryDb(LC_ID, name, category);
            list.add(labelCategoryDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Lists the questions under one SubordinateQId in a given category, ordered by SubSubjectId.
     * The rows are limited to undeleted questions (IsDelete = 0) with the project code fixed at
     * '0101'.
     */
    public static List<QuestionsDb> getQuestionsDb(Context context, String subordinateQId, int qCategory) {
        List<QuestionsDb> list = new ArrayList<>();
        QuestionsDb questionsDb = null;
        String sql = "select * from questions where SubordinateQId = ? and IsDelete = 0 and QCategory = ? and projectCode = '0101' order by SubSubjectId asc";
        SQLiteDatabase db = getDb(context);
        // Selection arguments must be strings, so the integer category is converted with
        // String.valueOf. For example, qCategory 113 is bound as "113".
        Cursor cursor = db.rawQuery(sql, new String[]{subordinateQId, String.valueOf(qCategory)});
        while (cursor.moveToNext()) {
            int qId = cursor.getInt(cursor.getColumnIndex("Q_ID"));
            String qName = cursor.getString(cursor.getColumnIndex("QName"));
            String qTitle = cursor.getString(cursor.getColumnIndex("QTitle"));
            float diff = cursor.getFloat(cursor.getColumnIndex("Difficult"));
            int topic = cursor.getInt(cursor.getColumnIndex("Topic"));
            int SubSubjectId = cursor.getInt(cursor.getColumnIndex("SubSubjectId"));
            int SubordinateQId = cursor.getInt(cursor.getColumnIndex("SubordinateQId"));
            int QCategory = cursor.getInt(cursor.getColumnIndex("QCategory"));
            questionsDb = new QuestionsDb(qId, qName, qTitle, diff, topic, SubSubjectId, SubordinateQId, QCategory);
            list.add(questionsDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Same row mapping as getQuestionsDb, but it filters on a single topic value and orders by
     * QNumber instead of SubSubjectId.
     */
    public static List<QuestionsDb> getQuestionsDbBytopic(Context context, String topic, int qCategory) {
        List<QuestionsDb> list = new ArrayList<>();
        QuestionsDb questionsDb = null;
        String sql = "select * from questions where topic = ? and IsDelete = 0 and QCategory = ? and projectCode = '0101' order by QNumber asc";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{topic, String.valueOf(qCategory)});
        while (cursor.moveToNext()) {
            int qId = cursor.getInt(cursor.getColumnIndex("Q_ID"));
            String qName = cursor.getString(cursor.getColumnIndex("QName"));
            String qTitle = cursor.getString(cursor.getColumnIndex("QTitle"));
            float diff = cursor.getFloat(cursor.getColumnIndex("Difficult"));
            int _topic = cursor.getInt(cursor.getColumnIndex("Topic"));
            int SubSubjectId = cursor.getInt(cursor.getColumnIndex("SubSubjectId"));
            int SubordinateQId = cursor.getInt(cursor.getColumnIndex("SubordinateQId"));
            int _QCategory = cursor.getInt(cursor.getColumnIndex("QCategory"));
            questionsDb = new QuestionsDb(qId, qName, qTitle, diff, _topic, SubSubjectId, SubordinateQId, _QCategory);
            list.add(questionsDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Same as getQuestionsDbBytopic but matches several topics at once. The topics argument is
     * pasted into the SQL text instead of being bound.
     */
    public static List<QuestionsDb> getQuestionsDbBytopicLists(Context context, String topics, int qCategory) {
        List<QuestionsDb> list = new ArrayList<>();
        QuestionsDb questionsDb = null;
        // topics must already be a complete parenthesised SQL list, for example "(3,7)", which
        // gives "topic in (3,7)". Only qCategory is bound. An empty string or a value without
        // parentheses leaves the statement malformed, and rawQuery then throws.
        String sql = "select * from questions where topic in " + topics + " and IsDelete = 0 and QCategory = ? and projectCode = '0101' order by QNumber asc";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(qCategory)});
        while (cursor.moveToNext()) {
            int qId = cursor.getInt(cursor.getColumnIndex("Q_ID"));
            String qName = cursor.getString(cursor.getColumnIndex("QName"));
            String qTitle = cursor.getString(cursor.getColumnIndex("QTitle"));
            float diff = cursor.getFloat(cursor.getColumnIndex("Difficult"));
            int topic = cursor.getInt(cursor.getColumnIndex("Topic"));
            int SubSubjectId = cursor.getInt(cursor.getColumnIndex("SubSubjectId"));
            int SubordinateQId = cursor.getInt(cursor.getColumnIndex("SubordinateQId"));
            int _QCategory = cursor.getInt(cursor.getColumnIndex("QCategory"));
            questionsDb = new QuestionsDb(qId, qName, qTitle, diff, topic, SubSubjectId, SubordinateQId, _QCategory);
            list.add(questionsDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Filters on the topic2 column instead of topic, with the same soft-delete and project filters
     * and QNumber ordering as the other topic queries.
     */
    public static List<QuestionsDb> getQuestionsDbByTopic2(Context context, String topic2, int qCategory) {
        List<QuestionsDb> list = new ArrayList<>();
        QuestionsDb questionsDb = null;
        String sql = "select * from questions where topic2 = ? and IsDelete = 0 and QCategory = ? and projectCode = '0101' order by QNumber asc";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{topic2, String.valueOf(qCategory)});
        while (cursor.moveToNext()) {
            int qId = cursor.getInt(cursor.getColumnIndex("Q_ID"));
            String qName = cursor.getString(cursor.getColumnIndex("QName"));
            String qTitle = cursor.getString(cursor.getColumnIndex("QTitle"));
            float diff = cursor.getFloat(cursor.getColumnIndex("Difficult"));
            int topic = cursor.getInt(cursor.getColumnIndex("Topic"));
            int SubSubjectId = cursor.getInt(cursor.getColumnIndex("SubSubjectId"));
            int SubordinateQId = cursor.getInt(cursor.getColumnIndex("SubordinateQId"));
            int _QCategory = cursor.getInt(cursor.getColumnIndex("QCategory"));
            questionsDb = new QuestionsDb(qId, qName, qTitle, diff, topic, SubSubjectId, SubordinateQId, _QCategory);
            list.add(questionsDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Counts the questions for a topic and category using the same filters as the topic list
     * queries. The ORDER BY has no effect on the count.
     */
    public static int getQuestionsDbCountBytopic(Context context, int topic, int qCategory) {
        String sql = "select * from questions where topic = ? and IsDelete = 0 and QCategory = ? and projectCode = '0101' order by SubSubjectId asc";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(topic), String.valueOf(qCategory)});
        // getCount makes the cursor produce every matching row to find the total. An empty match
        // returns 0.
        int c = cursor.getCount();
        cursor.close();
        db.close();
        return c;
    }

    /**
     * Looks up questions by Q_ID but still returns a list. The list is empty when the id is
     * missing, deleted or outside project '0101'.
     */
    public static List<QuestionsDb> getQuestionsDbByQID(Context context, String qId) {
        List<QuestionsDb> list = new ArrayList<>();
        QuestionsDb questionsDb = null;
        String sql = "select * from questions where Q_ID = ? and IsDelete = 0 and projectCode = '0101' order by SubSubjectId asc";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{qId});
        while (cursor.moveToNext()) {
            int q_id = cursor.getInt(cursor.getColumnIndex("Q_ID"));
            String qName = cursor.getString(cursor.getColumnIndex("QName"));
            String qTitle = cursor.getString(cursor.getColumnIndex("QTitle"));
            float diff = cursor.getFloat(cursor.getColumnIndex("Difficult"));
            int topic = cursor.getInt(cursor.getColumnIndex("Topic"));
            int SubSubjectId = cursor.getInt(cursor.getColumnIndex("SubSubjectId"));
            int SubordinateQId = cursor.getInt(cursor.getColumnIndex("SubordinateQId"));
            int QCategory = cursor.getInt(cursor.getColumnIndex("QCategory"));
            questionsDb = new QuestionsDb(q_id, qName, qTitle, diff, topic, SubSubjectId, SubordinateQId, QCategory);
            list.add(questionsDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns the bodies of every questiondocument row for a question with the given DocType. Only
     * the body column is read into each QuestionDocumentDb.
     */
    public static List<QuestionDocumentDb> getQuestionDocumentDb(Context context, String qId, int docType) {
        List<QuestionDocumentDb> list = new ArrayList<>();
        QuestionDocumentDb questionDocumentDb = null;
        String sql = "select * from questiondocument where QID= ? and DocType = ? ;";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{qId, String.valueOf(docType)});
        while (cursor.moveToNext()) {
            String body = cursor.getString(cursor.getColumnIndex("body"));
            questionDocumentDb = new QuestionDocumentDb(body);
            list.add(questionDocumentDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Overload of the method above that also requires PageName to match exactly, narrowing the
     * documents to one named page.
     */
    public static List<QuestionDocumentDb> getQuestionDocumentDb(Context context, String qId, int docType, String pageName) {
        List<QuestionDocumentDb> list = new ArrayList<>();
        QuestionDocumentDb questionDocumentDb = null;
        String sql = "select * from questiondocument where QID= ? and DocType = ? and PageName = ?;";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{qId, String.valueOf(docType), pageName});
        while (cursor.moveToNext()) {
            String body = cursor.getString(cursor.getColumnIndex("body"));
            questionDocumentDb = new QuestionDocumentDb(body);
            list.add(questionDocumentDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Lists a question's pages ordered by their Number column, so callers receive them in display
     * order. Each item holds the page id and its body.
     */
    public static List<QuestionPageDb> getQuestionPageDb(Context context, String qId) {
        List<QuestionPageDb> list = new ArrayList<>();
        QuestionPageDb questionPageDb = null;
        String sql = "select * from questionpage WHERE Q_ID = ? order by Number asc; ";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{qId});
        while (cursor.moveToNext()) {
            int qp_id = cursor.getInt(cursor.getColumnIndex("QP_ID"));
            String body = cursor.getString(cursor.getColumnIndex("body"));
            questionPageDb = new QuestionPageDb(qp_id, body);
            list.add(questionPageDb);
        }
        cursor.close();
        db.close();
        return list;
    }


    /**
     * Looks up one page by its QP_ID. Unlike the list queries, it always returns an object.
     */
    public static QuestionPageDb getQuestionPageDbByQpid(Context context, int qpId) {
        QuestionPageDb questionPageDb = null;
        String sql = "select * from questionpage WHERE QP_ID = ? ";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(qpId)});
        int qp_Id = 0;
        String body = "";
        // If several rows matched, each pass overwrites the fields, so the last row wins.
        while (cursor.moveToNext()) {
            qp_Id = cursor.getInt(cursor.getColumnIndex("QP_ID"));
            body = cursor.getString(cursor.getColumnIndex("body"));
        }
        cursor.close();
        db.close();
        // With no matching row the defaults remain, so the result is a QuestionPageDb with id 0
        // and an empty body rather than null. Callers can detect a missing page by checking for id
        // 0.
        questionPageDb = new QuestionPageDb(qp_Id, body);
        return questionPageDb;
    }

    /**
     * Lists the content blocks of one page, ordered by editor_type ascending. Only id and
     * editor_type are kept from each row.
     */
    public static List<QuestionNewContentDb> getQuestionNewContent(Context context, int q_page_id) {
        List<QuestionNewContentDb> list = new ArrayList<>();
        QuestionNewContentDb questionNewContentDb = null;
        String sql = "select * from question_new_content WHERE q_page_id = ? order by editor_type asc";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(q_page_id)});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int editor_type = cursor.getInt(cursor.getColumnIndex("editor_type"));
            questionNewContentDb = new QuestionNewContentDb(id, editor_type);
            list.add(questionNewContentDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Batch version that takes many page ids. The length of the array sets the number of
     * placeholders, and the array itself is passed as the bound arguments.
     */
    public static List<QuestionNewContentDb> getQuestionNewContent(Context context, String[] pageIdList) {
        List<QuestionNewContentDb> list = new ArrayList<>();
        QuestionNewContentDb questionNewContentDb = null;
        // One "?" is produced per page id, so placeholders and arguments always match in count.
        // For example, three ids give "(?,?,?)".
        String params = getPatchQueryParams(pageIdList.length);
        // Rows with editor_type 1 are left out. Rows are ordered by their page's Number through a
        // left join, so content whose page row is missing gets a NULL number and, under SQLite's
        // ordering rules, sorts first.
        String sql = "select qc.* from question_new_content qc left join questionpage qp on qp.QP_ID = qc.q_page_id \n WHERE qc.q_page_id in" + params + " and editor_type !=1 order by qp.number asc";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, pageIdList);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int editor_type = cursor.getInt(cursor.getColumnIndex("editor_type"));
            questionNewContentDb = new QuestionNewContentDb(id, editor_type);
            list.add(questionNewContentDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns every title row attached to one content id, keeping each row's id and title text.
     */
    public static List<QuestionNewTitleDb> getQuestionNewTitle(Context context, int q_content_id) {
        List<QuestionNewTitleDb> list = new ArrayList<>();
        QuestionNewTitleDb questionNewTitleDb = null;
        String sql = "select * from question_new_title WHERE q_content_id = ? ;";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(q_content_id)});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String qtitle = cursor.getString(cursor.getColumnIndex("title"));
            questionNewTitleDb = new QuestionNewTitleDb(id, qtitle);
            list.add(questionNewTitleDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Finds the title of the content block with a given editor_type on a given page by joining
     * title to content to page. It returns null when nothing matches. When several rows match, the
     * last row read is returned.
     */
    public static QuestionNewTitleDb getQuestionNewTitleByPageId(Context context, int q_page_id, int editor_type) {
        QuestionNewTitleDb questionNewTitleDb = null;
        String sql = "select qt.* from question_new_title qt\n" +
                "inner join question_new_content qc on qc.id = qt.q_content_id\n" +
                "inner join questionpage qp on qp.QP_ID = qc.q_page_id\n" +
                "where qp.QP_ID = ? and qc.editor_type = ?";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(q_page_id), String.valueOf(editor_type)});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String qtitle = cursor.getString(cursor.getColumnIndex("title"));
            questionNewTitleDb = new QuestionNewTitleDb(id, qtitle);
        }
        cursor.close();
        db.close();
        return questionNewTitleDb;
    }

    /**
     * Reads title rows as if they were options, so a content id whose choices are stored in
     * question_new_title can be shown like question_new_option entries. Rows are ordered by
     * order_num.
     */
    public static List<QuestionNewOptionDb> getOptionFromNewTitle(Context context, int q_content_id) {
        List<QuestionNewOptionDb> list = new ArrayList<>();
        QuestionNewOptionDb questionNewOptionDb = null;
        String sql = "select * from question_new_title WHERE q_content_id = ? order by order_num asc";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(q_content_id)});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String content = cursor.getString(cursor.getColumnIndex("title"));
            // The numeric order_num becomes the option name, so order_num 3 produces the name "3".
            String name = String.valueOf(cursor.getInt(cursor.getColumnIndex("order_num")));
            questionNewOptionDb = new QuestionNewOptionDb(id, content, name);
            list.add(questionNewOptionDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns the options of a content block from question_new_option, using option_content as the
     * text and option_name as the label. No ORDER BY is applied.
     */
    public static List<QuestionNewOptionDb> getQuestionNewOption(Context context, int q_content_id) {
        List<QuestionNewOptionDb> list = new ArrayList<>();
        QuestionNewOptionDb questionNewOptionDb = null;
        String sql = "select * from question_new_option WHERE q_content_id = ? ;";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(q_content_id)});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String content = cursor.getString(cursor.getColumnIndex("option_content"));
            String name = cursor.getString(cursor.getColumnIndex("option_name"));
            questionNewOptionDb = new QuestionNewOptionDb(id, content, name);
            list.add(questionNewOptionDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns the score rows for one content id. The score_value column is passed to each
     * QuestionNewScoreDb as its answer string.
     */
    public static List<QuestionNewScoreDb> getQuestionNewScore(Context context, int q_content_id) {
        List<QuestionNewScoreDb> list = new ArrayList<>();
        QuestionNewScoreDb questionNewScoreDb = null;
        String sql = "select * from question_new_score WHERE q_content_id = ? ;";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(q_content_id)});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String answer = cursor.getString(cursor.getColumnIndex("score_value"));
            questionNewScoreDb = new QuestionNewScoreDb(id, answer);
            list.add(questionNewScoreDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Builds a parenthesised list of count placeholders for an SQL IN clause. count 3 yields
     * "(?,?,?)", count 1 yields "(?)", and count 0 yields "()".
     */
    public static String getPatchQueryParams(int count) {
        String params = "";
        for (int i = 0; i < count; i++) {
            params += "?";
            // The comma is skipped after the last placeholder so the list has no trailing
            // separator.
            if (i != count - 1) {
                params += ",";
            }
        }
        return "(" + params + ")";
    }

    /**
     * Starts from the fixed text "parameter=? desc" and then appends placeholders the same way as
     * getPatchQueryParams. For count 2 it returns "(parameter=? desc?,?)".
     */
    public static String getPatchQueryOrderParams(int count) {
        String params = "parameter=? desc";
        for (int i = 0; i < count; i++) {
            params += "?";
            if (i != count - 1) {
                params += ",";
            }
        }
        return "(" + params + ")";
    }

    /**
     * Batch score lookup for several content ids, ordered by the Number of each content's page.
     * The inner joins drop any score whose content or page row is missing.
     */
    public static List<QuestionNewScoreDb> getQuestionNewScore(Context context, String[] contentLists) {
        List<QuestionNewScoreDb> list = new ArrayList<>();
        QuestionNewScoreDb questionNewScoreDb = null;
        String params = getPatchQueryParams(contentLists.length);
        // No space is needed between "in", the placeholder list and "order by", because the
        // parentheses produced by getPatchQueryParams act as token boundaries in SQL.
        String sql = " select qs.* from question_new_score qs \n" +
                " inner join question_new_content qc on qs.q_content_id = qc.id \n" +
                " inner join questionpage qp on qc.q_page_id = qp.QP_ID where qs.q_content_id in" + params + "order by qp.Number asc";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, contentLists);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String answer = cursor.getString(cursor.getColumnIndex("score_value"));
            questionNewScoreDb = new QuestionNewScoreDb(id, answer);
            list.add(questionNewScoreDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns labelinfo rows whose Label_ID matches. Each row is mapped to id, name, display name
     * and category id.
     */
    public static List<LabelInfoDb> getLabelInfo(Context context, int labelId) {
        List<LabelInfoDb> list = new ArrayList<>();
        LabelInfoDb labelInfoDb = null;
        String sql = "select * from labelinfo WHERE Label_ID = ? ;";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(labelId)});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("Label_ID"));
            int categoryId = cursor.getInt(cursor.getColumnIndex("CategoryID"));
            String name = cursor.getString(cursor.getColumnIndex("Name"));
            String disName = cursor.getString(cursor.getColumnIndex("DisName"));
            labelInfoDb = new LabelInfoDb(id, name, disName, categoryId);
            list.add(labelInfoDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Builds a ListeningModel for one question in QCategory 113. It returns null when the question
     * is deleted, belongs to another category, or has no DocType 5 document.
     */
    public static ListeningModel getListenInfo(Context context, String qId) {
        ListeningModel listeningModel = null;
        String name = "";
        String title = "";
        int id = 0;
        String fileName = "";
        String thumail = "";

        // The inner join requires a DocType 5 document. The left join to QuestionDocumentFiles
        // keeps the question even when no file row exists, and FileName is then NULL. A document
        // with several file rows produces several result rows.
        String sql = "select q.QTitle,q.QName,qdf.FileName,q.Q_ID,qd.body,qd.DocType  from questions q  \n" +
                "\t\t               inner join QuestionDocument qd on q.Q_ID = qd.QID and qd.DocType = 5  \n" +
                "\t\t               left join QuestionDocumentFiles qdf on qd.QD_ID = qdf.DocID  \n" +
                "\t\t               where q.QCategory = 113 and q.IsDelete = 0 and q.Q_ID = ?";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{qId});
        // Each row replaces the model, so with several file rows the last one read is returned.
        // FileName goes into the thumbnail argument and the document body into the file-name
        // argument.
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("Q_ID"));
            title = cursor.getString(cursor.getColumnIndex("QTitle"));
            name = cursor.getString(cursor.getColumnIndex("QName"));
            thumail = cursor.getString(cursor.getColumnIndex("FileName"));
            fileName = cursor.getString(cursor.getColumnIndex("body"));
            listeningModel = new ListeningModel(id, title, name, thumail, fileName);
        }
        cursor.close();
        db.close();
        return listeningModel;
    }

    /**
     * Pairs the title of a content block with its score_value, returned as the correct answer. It
     * returns null unless both a title and a score row exist for the id. When there are several of
     * either, the joined rows multiply and the last pair read wins.
     */
    public static ListeningSelectionQuestionModel getListeningSelectionQuestionInfo(Context context, String qContentId) {
        ListeningSelectionQuestionModel model = null;
        String sql = "select qt.title,qs.score_value from question_new_title qt \n" +
                "inner join question_new_score qs on qt.q_content_id = qs.q_content_id \n" +
                "where qt.q_content_id = ?";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{qContentId});
        while (cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String correctAnswer = cursor.getString(cursor.getColumnIndex("score_value"));
            model = new ListeningSelectionQuestionModel(title, correctAnswer);
        }
        cursor.close();
        db.close();
        return model;
    }

    /**
     * Lists active level-5 labels of one category in project '0101', ordered by OrderIndex.
     */
    public static List<LabelInfoDb> getLabelInfoByCategoryId(Context context, int categoryId) {
        List<LabelInfoDb> list = new ArrayList<>();
        LabelInfoDb labelInfoDb = null;
        String sql = "select * from labelinfo where CategoryID = ? and LEVEL = 5 and projectCode = '0101' and IsActive = 1 order by  OrderIndex asc";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(categoryId)});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("Label_ID"));
            int category = cursor.getInt(cursor.getColumnIndex("CategoryID"));
            String name = cursor.getString(cursor.getColumnIndex("Name"));
            String disName = cursor.getString(cursor.getColumnIndex("DisName"));
            labelInfoDb = new LabelInfoDb(id, name, disName, category);
            list.add(labelInfoDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Lists the active children of one parent label. Results are restricted to CategoryID 113 and
     * project '0101' and ordered by OrderIndex, with no LEVEL filter.
     */
    public static List<LabelInfoDb> getLabelInfoByParentLabelID(Context context, int parentLabelID) {
        List<LabelInfoDb> list = new ArrayList<>();
        LabelInfoDb labelInfoDb = null;
        String sql = "select * from labelinfo where CategoryID = 113 and ParentLabelID = ? and projectCode = '0101' and IsActive = 1 order by  OrderIndex asc";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(parentLabelID)});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("Label_ID"));
            int category = cursor.getInt(cursor.getColumnIndex("CategoryID"));
            String name = cursor.getString(cursor.getColumnIndex("Name"));
            String disName = cursor.getString(cursor.getColumnIndex("DisName"));
            labelInfoDb = new LabelInfoDb(id, name, disName, category);
            list.add(labelInfoDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Lists active level-5 labels in CategoryID 114 whose parent is in a caller-supplied set.
     * parentIds is pasted into the SQL and must be a full parenthesised list such as "(10,12)".
     * Because nothing is bound, null is passed as the selection arguments.
     */
    public static List<LabelInfoDb> getLabelInfoByParentIds(Context context, String parentIds) {
        List<LabelInfoDb> list = new ArrayList<>();
        LabelInfoDb labelInfoDb = null;
        String sql = "select * from labelinfo where CategoryID = 114 and LEVEL = 5 and projectCode = '0101' and IsActive = 1 and ParentLabelID in " + parentIds + " order by  OrderIndex asc";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("Label_ID"));
            int category = cursor.getInt(cursor.getColumnIndex("CategoryID"));
            String name = cursor.getString(cursor.getColumnIndex("Name"));
            String disName = cursor.getString(cursor.getColumnIndex("DisName"));
            labelInfoDb = new LabelInfoDb(id, name, disName, category);
            list.add(labelInfoDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Lists the active files of a page, ordered by rank so callers can show or play them in
     * sequence. Each entry keeps the id, page id, rank and file name.
     */
    public static List<QuestionNewPageFileDb> getPageFile(Context context, int qpId) {
        List<QuestionNewPageFileDb> list = new ArrayList<>();
        QuestionNewPageFileDb questionNewPageFileDb = null;
        String sql = "select * from question_new_page_file where q_page_id = ?  and isActive = 1 order by  rank asc";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(qpId)});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int q_page_id = cursor.getInt(cursor.getColumnIndex("q_page_id"));
            String name = cursor.getString(cursor.getColumnIndex("file_name"));
            int rank = cursor.getInt(cursor.getColumnIndex("rank"));
            questionNewPageFileDb = new QuestionNewPageFileDb(id, q_page_id, rank, name);
            list.add(questionNewPageFileDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns every document of a question that has a non-null body, across all DocType values.
     * Each document comes with its body_clear text and DocType, so callers can tell the types
     * apart.
     */
    public static List<QuestionDocumentDb> getWriteQuestionDocumentDb(Context context, String qId) {
        List<QuestionDocumentDb> list = new ArrayList<>();
        QuestionDocumentDb questionDocumentDb = null;
        String sql = "select * from questiondocument where QID= ? and body is not null ;";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{qId});
        while (cursor.moveToNext()) {
            String body = cursor.getString(cursor.getColumnIndex("body"));
            String body_clear = cursor.getString(cursor.getColumnIndex("body_clear"));
            // DocType is read as a string here, although getQuestionDocumentDb binds it from an
            // int, because this QuestionDocumentDb constructor takes the type as text.
            String docType = cursor.getString(cursor.getColumnIndex("DocType"));
            questionDocumentDb = new QuestionDocumentDb(body, body_clear, docType);
            list.add(questionDocumentDb);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Lists the files attached to one content block, with their file names and titles. The content
     * id is bound as given, as a string.
     */
    public static List<QuestionNewContentFileDb> getQuestionNewContentFileDb(Context context, String q_content_id) {
        List<QuestionNewContentFileDb> list = new ArrayList<>();
        QuestionNewContentFileDb questionNewContentFileDb = null;
        String sql = "select * from question_new_content_file WHERE q_content_id = ? ";
        SQLiteDatabase db = getDb(context);
        Cursor cursor = db.rawQuery(sql, new String[]{q_content_id});
        while (cursor.moveToNext()) {
            String file_name = cursor.getString(cursor.getColumnIndex("file_name"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            questionNewContentFileDb = new QuestionNewContentFileDb(file_name, title);
            list.add(questionNewContentFileDb);
        }
        cursor.close();
        db.close();
        return list;
    }
}
