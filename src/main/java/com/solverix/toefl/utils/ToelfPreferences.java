/*
 * Stores the exam time, the exam target score and any boolean flags in the private
 * SharedPreferences file "ToelfPreferences", reached through one shared instance that is created
 * on first use. initialize must run before any getter or setter, because it builds the
 * SharedPreferences object and the single editor that every setter reuses and commits at once.
 */
package com.solverix.toefl.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences实用类
 */

public class ToelfPreferences {
    private static final String TAG = ToelfPreferences.class.getSimpleName();
    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static ToelfPreferences mToelfPreferences;

    private SharedPreferences.Editor sp_editor;
    private SharedPreferences sp;
    private Context mContext;

    //考试时间
    private static final String EXAM_TIME = "exam_time";
    //考试目标分数
    private static final String EXAM_TARGET_SCORE = "exam_target_score";
    //听力课听课时间
    private static final String LISTEN_TIME = "listen_time";

    public static ToelfPreferences getInstance() {
        if (null == mToelfPreferences) {
            mToelfPreferences = new ToelfPreferences();
        }
        return mToelfPreferences;
    }

    public void initialize(Context context) {
        this.mContext = context;
        sp = context.getSharedPreferences("ToelfPreferences", Context.MODE_PRIVATE);
        sp_editor = sp.edit();
    }

    /**
     * 获取考试时间
     */
    public String getExamTime() {
        // Returns an empty string when no exam time has been saved.
        return sp.getString(EXAM_TIME, "");
    }

    public void setExamTime(String examTime) {
        sp_editor.putString(EXAM_TIME, examTime);
        // commit writes synchronously on the calling thread, so the value is on disk when this
        // returns.
        sp_editor.commit();
    }

    /**
     * 获取考试目标分数
     */
    public int getExamTargetScore() {
        // A saved target of 0 and no saved target both read back as 0.
        return sp.getInt(EXAM_TARGET_SCORE, 0);
    }

    public void setExamTargetScore(int targetScore) {
        sp_editor.putInt(EXAM_TARGET_SCORE, targetScore);
        sp_editor.commit();
    }

    /**
     * Generic flag, false when the key was never stored.
     */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp_editor.putBoolean(key, value);
        sp_editor.commit();
    }
}
