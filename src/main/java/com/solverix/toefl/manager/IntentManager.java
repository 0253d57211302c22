/*
 * Collects the app's screen navigation into static methods: each builds an explicit Intent for one
 * activity class, copies its arguments into extras and calls startActivity on the given Context.
 * All return void and none ask for a result, so a caller gets no callback when the opened screen
 * closes. The only state any method touches besides the Intent is AccountUtil.actCls, which the
 * two landing-page launchers write before starting. No Intent flags are added, so each screen
 * joins the caller's task; a Context that is not an Activity would need FLAG_ACTIVITY_NEW_TASK.
 */
package com.solverix.toefl.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solverix.toefl.activity.GuideActivity;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.activity.account.ForgetPasswordActivity;
import com.solverix.toefl.activity.account.LandingPageActivity;
import com.solverix.toefl.activity.account.LoginPhoneActivity;
import com.solverix.toefl.activity.account.LoginSmsCodeActivity;
import com.solverix.toefl.activity.account.RegisterActivity;
import com.solverix.toefl.activity.listening.ListeningArticleActivity;
import com.solverix.toefl.activity.listening.ListeningLineActivity;
import com.solverix.toefl.activity.listening.ListeningListActivity;
import com.solverix.toefl.activity.listening.ListeningModeSelectActivity;
import com.solverix.toefl.activity.listening.ListeningPracticeResultActivity;
import com.solverix.toefl.activity.listening.ListeningQuestionListActivity;
import com.solverix.toefl.activity.listening.ListeningSummaryActivity;
import com.solverix.toefl.activity.listening.ListeningTopicQuestionListActivity;
import com.solverix.toefl.activity.my.AccountInfoActivity;
import com.solverix.toefl.activity.read.ReadArticleActivity;
import com.solverix.toefl.activity.read.ReadContentActivity;
import com.solverix.toefl.activity.read.ReadListActivity;
import com.solverix.toefl.activity.read.ReadPracticeResultActivity;
import com.solverix.toefl.activity.read.ReadQuestionListActivity;
import com.solverix.toefl.activity.read.ReadSummaryActivity;
import com.solverix.toefl.activity.read.ReadTopicQuestionListActivity;
import com.solverix.toefl.activity.speak.SpeakListActivity;
import com.solverix.toefl.activity.speak.SpeakQuestionActivity;
import com.solverix.toefl.activity.speak.SpeakQuestionListActivity;
import com.solverix.toefl.activity.speak.SpeakSummaryActivity;
import com.solverix.toefl.activity.speak.SpeakTopicQuestionListActivity;
import com.solverix.toefl.activity.write.WriteListActivity;
import com.solverix.toefl.activity.write.WriteQuestionActivity;
import com.solverix.toefl.activity.write.WriteQuestionListActivity;
import com.solverix.toefl.activity.write.WriteTopicQuestionListActivity;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.utils.AccountUtil;

import java.util.ArrayList;

/**
 * Static launchers, one per screen. Each builds an explicit Intent, adds the extras that screen
 * reads, and starts it. The extra keys are plain strings shared with the receiving activities, so
 * renaming a key on only one side leaves the receiver without that extra.
 */
public class IntentManager {


    /**
     * Carries no extras, like every launcher here that takes only a Context; the target screen
     * receives just its component.
     */
    public static void startGuideActivity(Context startingActivity) {
        Intent intent = new Intent(startingActivity ,GuideActivity.class);
        startingActivity.startActivity(intent);
    }

    /**
     * No flags such as CLEAR_TOP are set, so unless the activity's manifest launch mode says
     * otherwise, a new MainActivity instance is stacked on top of the caller.
     */
    public static void startMainActivity(Context startingActivity) {
        Intent intent = new Intent(startingActivity ,MainActivity.class);
        startingActivity.startActivity(intent);
    }
//阅读
    public static void startReadListActivity(Context startingActivity) {
        Intent intent = new Intent(startingActivity ,ReadListActivity.class);
        startingActivity.startActivity(intent);
    }

    /**
     * The parameter named qid is stored under "subordinateQId", the same key the summary and
     * article launchers use for fClassifyId. The receiver must read it by that key and finds no
     * "qid" extra.
     */
    public static void startReadQuestionListActivity(Context startingActivity, String title, String qid) {
        Intent intent = new Intent(startingActivity ,ReadQuestionListActivity.class);
        intent.putExtra("title" ,title);
        intent.putExtra("subordinateQId" ,qid);
        startingActivity.startActivity(intent);
    }

    public static void startReadTopicQuestionListActivity(Context startingActivity, String title,String topic) {
        Intent intent = new Intent(startingActivity ,ReadTopicQuestionListActivity.class);
        intent.putExtra("title" ,title);
        // topic is a single String here; the speaking topic launcher puts an ArrayList under the
        // same "topic" key.
        intent.putExtra("topic" ,topic);
        startingActivity.startActivity(intent);
    }

    public static void startReadSummaryActivity(Context startingActivity, String title ,String qid,String fClassifyId,String topicId) {
        Intent intent = new Intent(startingActivity , ReadSummaryActivity.class);
        intent.putExtra("title" ,title);
        // qid and fClassifyId are both Strings under different keys, "qid" and "subordinateQId".
        // Swapping the two arguments at a call site still compiles and silently swaps the extras
        // the summary screen reads.
        intent.putExtra("qid" ,qid);
        intent.putExtra("subordinateQId" ,fClassifyId);
        intent.putExtra("topicId" ,topicId);
        startingActivity.startActivity(intent);
    }

    /**
     * isRestart goes with examId as a boolean extra. fClassifyId again travels as
     * "subordinateQId".
     */
    public static void startReadArticleActivity(Context startingActivity, String title ,String qid,String fClassifyId,String topicId,boolean isRestart,String examId) {
        Intent intent = new Intent(startingActivity , ReadArticleActivity.class);
        intent.putExtra("title" ,title);
        intent.putExtra("qid" ,qid);
        intent.putExtra("subordinateQId" ,fClassifyId);
        intent.putExtra("topicId" ,topicId);
        intent.putExtra("isRestart" ,isRestart);
        intent.putExtra("examId" ,examId);
        startingActivity.startActivity(intent);
    }

    public static void startReadPracticeResultActivity(Context startingActivity, String title, String qid, ArrayList<String> answer, int cost_time, ExamNewInfoDb examNewInfoDb, boolean getAnswerBySelf) {
        Intent intent = new Intent(startingActivity , ReadPracticeResultActivity.class);
        intent.putExtra("title" ,title);
        intent.putExtra("qid" ,qid);
        // cost_time is an int stored under "recLen", so the receiver has to read it with
        // getIntExtra under that key, not under a name like "cost_time".
        intent.putExtra("recLen" ,cost_time);
        // The putExtra overload is picked by ExamNewInfoDb's static type, so the class must be one
        // that Intent extras accept, such as Serializable or Parcelable, for this line to compile.
        intent.putExtra("infoDb" ,examNewInfoDb);
        intent.putExtra("getAnswerBySelf" ,getAnswerBySelf);
        // The answers list goes in as a String ArrayList under "answers" and must be read back
        // with getStringArrayListExtra.
        intent.putStringArrayListExtra("answers" ,answer);
        startingActivity.startActivity(intent);
    }

    /**
     * "title" is added only when non-empty. For null or "" the receiver finds no title extra at
     * all, not an empty one. content travels under "content", and type as an int.
     */
    public static void startReadContentActivity(Context startingActivity, String title,String content ,int type) {
        Intent intent = new Intent(startingActivity , ReadContentActivity.class);
        if(!TextUtils.isEmpty(title)){
            intent.putExtra("title" ,title);
        }
        intent.putExtra("content" ,content);
        intent.putExtra("type" ,type);
        startingActivity.startActivity(intent);
    }
//听力
    public static void startListeningSummaryActivity(Context startingActivity, String title, String qid, String fClassifyId,String topicId) {
        // Uses the same four keys as the reading summary launcher, with fClassifyId again under
        // "subordinateQId".
        Intent intent = new Intent(startingActivity ,ListeningSummaryActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("qid" ,qid);
        intent.putExtra("subordinateQId" ,fClassifyId);
        intent.putExtra("topicId" ,topicId);
        startingActivity.startActivity(intent);
    }

    public static void startListeningModeSelectActivity(Context startingActivity) {
        Intent intent = new Intent(startingActivity ,ListeningModeSelectActivity.class);
        startingActivity.startActivity(intent);
    }

    public static void startListeningListActivity(Context startingActivity) {
        Intent intent = new Intent(startingActivity ,ListeningListActivity.class);
        startingActivity.startActivity(intent);
    }

    public static void startListeningQuestionListActivity(Context startingActivity, String title, String qid) {
        Intent intent = new Intent(startingActivity ,ListeningQuestionListActivity.class);
        intent.putExtra("title" ,title);
        // As in the reading question list, qid travels under "subordinateQId", and no "qid" extra
        // is added.
        intent.putExtra("subordinateQId" ,qid);
        startingActivity.startActivity(intent);
    }


    /**
     * Same key mapping as the reading article launcher: fClassifyId under "subordinateQId",
     * isRestart as a boolean.
     */
    public static void startListeningArticleActivity(Context startingActivity, String title,String qid ,String fClassifyId ,String topicId,boolean isRestart,String examId) {
        Intent intent = new Intent(startingActivity , ListeningArticleActivity.class);
        intent.putExtra("title" ,title);
        intent.putExtra("qid" ,qid);
        intent.putExtra("subordinateQId" ,fClassifyId);
        intent.putExtra("topicId" ,topicId);
        intent.putExtra("isRestart" ,isRestart);
        intent.putExtra("examId" ,examId);
        startingActivity.startActivity(intent);
    }

    public static void startListeningPracticeResultActivity(Context startingActivity,String title,String qid,ArrayList<String> answer,int cost_time,ExamNewInfoDb examNewInfoDb ,boolean getAnswerBySelf) {
        Intent intent = new Intent(startingActivity ,ListeningPracticeResultActivity.class);
        // Same six extras and keys as the reading result launcher. The putExtra order differs, but
        // extras are looked up by key, so the order has no effect on the receiver.
        intent.putExtra("title" ,title);
        intent.putExtra("qid" ,qid);
        intent.putExtra("recLen" ,cost_time);
        intent.putExtra("infoDb" ,examNewInfoDb);
        intent.putStringArrayListExtra("answers" ,answer);
        intent.putExtra("getAnswerBySelf" ,getAnswerBySelf);
        startingActivity.startActivity(intent);
    }

    public static void startListeningLineActivity(Context startingActivity, String title, String qid) {
        Intent intent = new Intent(startingActivity , ListeningLineActivity.class);
        // Only title and qid are sent; unlike the article and summary launchers there is no
        // "subordinateQId" or "topicId".
        intent.putExtra("title" ,title);
        intent.putExtra("qid" ,qid);
        startingActivity.startActivity(intent);
    }

    public static void startListeningTopicQuestionListActivity(Context startingActivity, String title, String topic) {
        Intent intent = new Intent(startingActivity ,ListeningTopicQuestionListActivity.class);
        intent.putExtra("title" ,title);
        intent.putExtra("topic" ,topic);
        startingActivity.startActivity(intent);
    }

    //写作
    public static void startWriteListActivity(Context startingActivity) {
        Intent intent = new Intent(startingActivity ,WriteListActivity.class);
        startingActivity.startActivity(intent);
    }

    public static void startWriteQuestionListActivity(Context startingActivity, String title, String qid) {
        Intent intent = new Intent(startingActivity ,WriteQuestionListActivity.class);
        intent.putExtra("title" ,title);
        // qid is put under "subordinateQId", matching the reading and listening question-list
        // launchers.
        intent.putExtra("subordinateQId" ,qid);
        startingActivity.startActivity(intent);
    }

    public static void startWriteTopicQuestionListActivity(Context startingActivity, String title,String topic) {
        Intent intent = new Intent(startingActivity ,WriteTopicQuestionListActivity.class);
        // topic is a single String under "topic", as in the reading and listening topic launchers.
        intent.putExtra("title" ,title);
        intent.putExtra("topic" ,topic);
        startingActivity.startActivity(intent);
    }
//口语
    public static void startSpeakListActivity(Context startingActivity) {
        Intent intent = new Intent(startingActivity ,SpeakListActivity.class);
        startingActivity.startActivity(intent);
    }


    public static void startSpeakQuestionListActivity(Context startingActivity, String title, String qid) {
        Intent intent = new Intent(startingActivity ,SpeakQuestionListActivity.class);
        intent.putExtra("title" ,title);
        // Same mapping as the other question lists: qid under "subordinateQId".
        intent.putExtra("subordinateQId" ,qid);
        startingActivity.startActivity(intent);
    }

    public static void startSpeakSummaryActivity(Context startingActivity, String title ,String qid,String fClassifyId,String topicId) {
        Intent intent = new Intent(startingActivity ,SpeakSummaryActivity.class);
        intent.putExtra("title" ,title);
        intent.putExtra("qid" ,qid);
        // Same four-key layout as the reading and listening summaries.
        intent.putExtra("subordinateQId" ,fClassifyId);
        intent.putExtra("topicId" ,topicId);
        startingActivity.startActivity(intent);
    }


    public static void startSpeakQuestionActivity(Context startingActivity, String title ,String qid,boolean toRecordActivity) {
        Intent intent = new Intent(startingActivity ,SpeakQuestionActivity.class);
        intent.putExtra("title" ,title);
        intent.putExtra("qid" ,qid);
        // The flag travels under "toMyRecords", not under the parameter's name, so the receiver
        // must read that key as a boolean.
        intent.putExtra("toMyRecords" ,toRecordActivity);
        startingActivity.startActivity(intent);
    }

    public static void startSpeakTopicQuestionListActivity(Context startingActivity, String title,ArrayList<String> topic) {
        Intent intent = new Intent(startingActivity ,SpeakTopicQuestionListActivity.class);
        intent.putExtra("title" ,title);
        // Unlike the other topic launchers, topic here is an ArrayList<String> under "topic". A
        // receiver reading it with getStringExtra would get null, so it must use
        // getStringArrayListExtra.
        intent.putStringArrayListExtra("topic" ,topic);
        startingActivity.startActivity(intent);
    }

    public static void startWriteQuestionActivity(Context startingActivity, String title, String qid) {
        Intent intent = new Intent(startingActivity ,WriteQuestionActivity.class);
        intent.putExtra("title" ,title);
        // Sends only title and qid, without the "toMyRecords" flag the speaking question launcher
        // adds.
        intent.putExtra("qid" ,qid);
        startingActivity.startActivity(intent);
    }

    public static void startLandingPageActivity(Context startingActivity,Class<? extends Activity> actCls) {
        // actCls is handed over through the static AccountUtil.actCls field rather than an extra.
        // It is written before startActivity, so the value is already in place when the landing
        // screen is created, and it stays there until another assignment.
        AccountUtil.actCls = actCls;
        Intent intent = new Intent(startingActivity , LandingPageActivity.class);
        startingActivity.startActivity(intent);
    }

    public static void startLandingPageActivity(Context startingActivity) {
        // Resets the shared field to null, so a class stored by an earlier call of the other
        // overload does not carry over into this launch.
        AccountUtil.actCls = null;
        Intent intent = new Intent(startingActivity , LandingPageActivity.class);
        startingActivity.startActivity(intent);
    }

    public static void startLoginPhoneActivity(Context startingActivity) {
        Intent intent = new Intent(startingActivity , LoginPhoneActivity.class);
        startingActivity.startActivity(intent);
    }

    public static void startLoginSmsCodeActivity(Context startingActivity) {
        Intent intent = new Intent(startingActivity , LoginSmsCodeActivity.class);
        startingActivity.startActivity(intent);
    }

    public static void startRegisterActivity(Context startingActivity) {
        Intent intent = new Intent(startingActivity , RegisterActivity.class);
        startingActivity.startActivity(intent);
    }

    public static void startForgetPasswordActivity(Context context,boolean fromAccount) {
        Intent intent = new Intent(context , ForgetPasswordActivity.class);
        // fromAccount travels under "modify" as a boolean; the receiver reads that key, not the
        // parameter name.
        intent.putExtra("modify" ,fromAccount);
        context.startActivity(intent);
    }

    public static void startAccountInfoActivity(Context startingActivity) {
        Intent intent = new Intent(startingActivity , AccountInfoActivity.class);
        startingActivity.startActivity(intent);
    }
}
