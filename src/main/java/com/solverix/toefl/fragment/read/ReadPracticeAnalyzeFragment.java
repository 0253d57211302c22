/*
 * Shows the review of one reading-practice question: it loads the passage by qp_id and the
 * question title and options by q_content_id, then lays them out by editorType (2, 6, 7 or 8) and
 * puts the user's answer beside the correct one. createView reads the ids and both answers from
 * the arguments bundle, then calls initView, initData and finally configAnswer, so the views exist
 * before any data fills them. Type 8 options go to a form adapter that gets the titles and both
 * answers. Every other type uses a list adapter that gets only the correct answer.
 */
package com.solverix.toefl.fragment.read;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.AnswerOptionListAdapter;
import com.solverix.toefl.adapter.AnswerOptionReadFormListAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.db.sourcedb.QuestionNewOptionDb;
import com.solverix.toefl.db.sourcedb.QuestionNewScoreDb;
import com.solverix.toefl.db.sourcedb.QuestionNewTitleDb;
import com.solverix.toefl.db.sourcedb.QuestionPageDb;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.utils.SpanUtils;
import com.solverix.toefl.widget.ReadTextView;

import java.util.List;

public class ReadPracticeAnalyzeFragment extends BaseFragment {

    private ReadTextView mContent;
    private ReadTextView mTitle,mQuestionBg;
    private RecyclerView mQOption;
    private TextView mMyAnswer;
    private TextView mCorrectAnswer;
    private View mLine;
    /**
     * editorType chooses the layout branch in initData. Only 2, 6, 7 and 8 have cases, so any
     * other value leaves the title, passage and question-background views as the layout inflated
     * them.
     */
    private int qp_id, q_content_id, editorType;
    private String myAnswer;//我的答案
    private String correctAnswer;//正确答案
    private AnswerOptionListAdapter adapter;

    public ReadPracticeAnalyzeFragment() {
    }

    /**
     * These values go into the arguments bundle, so an instance re-created through the empty
     * constructor reads the same ids and answers back in createView.
     */
    @SuppressLint("ValidFragment")
    public ReadPracticeAnalyzeFragment(int qp_id, int q_content_id, String myAnswer, String correctAnswer, int editorType) {
        Bundle bundle = new Bundle();
        bundle.putInt("qp_id", qp_id);
        bundle.putInt("q_content_id", q_content_id);
        bundle.putInt("editorType", editorType);
        bundle.putString("myAnswer", myAnswer);
        bundle.putString("correctAnswer", correctAnswer);
        setArguments(bundle);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_read_practice_analyze, null);
        // A key that is missing from the bundle reads as 0 for these ints and null for the two
        // strings.
        qp_id = getArguments().getInt("qp_id");
        q_content_id = getArguments().getInt("q_content_id");
        editorType = getArguments().getInt("editorType");
        myAnswer = getArguments().getString("myAnswer");
        correctAnswer = getArguments().getString("correctAnswer");
        initView();
        initData();
        return view;
    }

    private void initView() {
        mContent = view.findViewById(R.id.fragment_practice_analyze_content);
        mTitle = view.findViewById(R.id.fragment_practice_analyze_title);
        mQuestionBg = view.findViewById(R.id.fragment_practice_analyze_question_bg);
        mQOption = view.findViewById(R.id.fragment_practice_analyze_option);
        mQOption.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMyAnswer = view.findViewById(R.id.fragment_practice_analyze_answer);
        mCorrectAnswer = view.findViewById(R.id.fragment_practice_analyze_correctAnswer);
        mLine = view.findViewById(R.id.fragment_practice_analyze_line);
    }

    private void initData() {
        // Sets the divider back to visible first, because the type 2 branch hides it again when
        // the passage renders to no text.
        mLine.setVisibility(View.VISIBLE);
        QuestionPageDb pageDbs = SourceDbManager.getQuestionPageDbByQpid(getActivity(), qp_id);//根据qp_id获取文章内容
        List<QuestionNewTitleDb> titleDbs = SourceDbManager.getQuestionNewTitle(getActivity(), q_content_id);//根据q_content_id获取标题
        // Only the first title row is used. With no title rows the whole switch is skipped, but
        // the options and answers below are still shown.
        if (titleDbs.size() > 0) {
            String content = titleDbs.get(0).title;
            switch (editorType) {
                case 2://大小标题同时展示(第二种题目样式)
                    mContent.setHtmlPText(pageDbs.body);
                    // Checks the text the view holds after setHtmlPText rather than the raw body,
                    // so a body that renders to nothing also hides the divider.
                    if (TextUtils.isEmpty(mContent.getText().toString())){
                        mLine.setVisibility(View.GONE);
                    }

                    mTitle.setHtmlCText(content);//设置标题
                    break;
                case 6://加句题
                    mContent.setHtmlPText(pageDbs.body);
                    // Insert-sentence questions show a fixed instruction, with the question
                    // sentence quoted underneath. The option list and second divider are hidden
                    // because the answer is a position in the passage.
                    mTitle.setText("Look at the four squares █ that indicate where the following sentence could be added to the passage.");
                    mQuestionBg.setVisibility(View.VISIBLE);
                    mQuestionBg.setText("“ " + content + " ”");
                    mQOption.setVisibility(View.GONE);
                    view.findViewById(R.id.fragment_practice_analyze_line2).setVisibility(View.GONE);
                    break;
                case 7://选词题
                    // Summary questions hide the passage and its divider and show the fixed
                    // directions with the introductory sentence quoted below.
                    mContent.setVisibility(View.GONE);
                    view.findViewById(R.id.fragment_practice_analyze_line).setVisibility(View.GONE);
                    mTitle.setText("Direction: An introductory sentence for a brief summary of the passage is provided complete the summary by selecting the THREE answer choices that express the most important ideas in the passage. Some sentences do not belong in the summary because they express ideas that are not presented in the passage or are minoir ideas in the passage. This question is worth 2 points.");
                    mQuestionBg.setVisibility(View.VISIBLE);
                    mQuestionBg.setText("“ " + content + " ”");
                    break;
                case 8://归类题
                    mContent.setVisibility(View.GONE);
                    view.findViewById(R.id.fragment_practice_analyze_line).setVisibility(View.GONE);
                    List<QuestionNewScoreDb> scoreDbs = SourceDbManager.getQuestionNewScore(getContext(), q_content_id);
                    String ans = "";
                    // The title holds two category names separated by "&&". c[0] and c[1] are
                    // placed into the directions text.
                    String[] c = titleDbs.get(0).title.split("&&");
                    if (scoreDbs.size() > 0) {
                        ans = scoreDbs.get(0).answer;
                    }
                    // Picks which category gets three sentences from the stored answer. For
                    // example, "ABC,DE" splits into ["ABC","DE"], and the first part has length 3,
                    // so the first category gets three. "AB,CDE" takes the else branch. An answer
                    // with no comma takes the else branch too, including the empty string used
                    // when no score row exists.
                    if (ans.split(",").length > 1 && ans.split(",")[0].length() > 2) {//第一类有三个答案
                        String s = "Directions: Select from the seven sentences below the three sentences that are true of " + c[0] + " and the two sentences that are true of " + c[1] + " Drag each sentence you select into the appropriate column of the table. Two of the sentences will NOT be used. This question is worth 3 points.";
                        mTitle.setText(s);
                    } else {
                        String s = "Directions: Select from the seven sentences below the two sentences that are true of " + c[0] + " and the three sentences that are true of " + c[1] + " Drag each sentence you select into the appropriate column of the table. Two of the sentences will NOT be used. This question is worth 3 points.";
                        mTitle.setText(s);
                    }
                    mQuestionBg.setVisibility(View.GONE);
                    break;
            }
        }
        List<QuestionNewOptionDb> optionLists = SourceDbManager.getQuestionNewOption(getActivity(), q_content_id);//获取选项
        if (optionLists.size() > 0) {
            // Categorisation answers are shown in a form adapter that also receives the titles and
            // the user's answer.
            if (editorType == 8) {
                AnswerOptionReadFormListAdapter formListAdapter = new AnswerOptionReadFormListAdapter(getContext(), titleDbs, optionLists, myAnswer, correctAnswer);
                mQOption.setAdapter(formListAdapter);
            } else {
                if (editorType == 7) {
                    // Changes the loaded option rows in place by adding two spaces after the first
                    // character of each content. For example, "AThe idea" becomes "A  The idea".
                    for (int i = 0; i < optionLists.size(); i++) {
                        String s = optionLists.get(i).content;
                        optionLists.get(i).content = s.substring(0, 1) + "  " + s.substring(1, s.length());
                    }
                }
                adapter = new AnswerOptionListAdapter(getContext(), optionLists, correctAnswer);
                mQOption.setAdapter(adapter);
            }
        }
        configAnswer();//设置我的答案，正确答案
    }

    //配置答案
    private void configAnswer() {
        int color;
        // Any answer that is empty, or not character-for-character equal to the correct one, gets
        // the first colour. "CB" against "BC" therefore counts as wrong.
        if (TextUtils.isEmpty(myAnswer) || !myAnswer.contentEquals(correctAnswer)) {
            color = R.color.color_ff829a;
        } else {
            color = R.color.color_008df2;
        }
        // Insert-sentence answers are positions, so both lines are prefixed with "Position ". For
        // example, "3" shows as "Position 3".
        if (editorType == 6) {
            if (!TextUtils.isEmpty(myAnswer)) {
                mMyAnswer.setVisibility(View.VISIBLE);
                // getColor turns the colour resource id chosen above into the colour value that
                // the span uses.
                mMyAnswer.setText(new SpanUtils().append("我的答案：").append("Position " + myAnswer).setForegroundColor(getResources().getColor(color)).create());
            } else {
                mMyAnswer.setVisibility(View.GONE);
            }
            mCorrectAnswer.setText("正确答案：" + "Position " + correctAnswer);
        } else {
            // With no user answer the line is hidden entirely. The correct answer is set in every
            // case.
            if (!TextUtils.isEmpty(myAnswer)) {
                mMyAnswer.setVisibility(View.VISIBLE);
                mMyAnswer.setText(new SpanUtils().append("我的答案：").append(myAnswer).setForegroundColor(getResources().getColor(color)).create());
            } else {
                mMyAnswer.setVisibility(View.GONE);
            }
            mCorrectAnswer.setText("正确答案：" + correctAnswer);
        }

    }

}
