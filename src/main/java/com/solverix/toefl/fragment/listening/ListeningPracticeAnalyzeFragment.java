/*
 * Shows the analysis page for one answered listening question: its title, its options, the user's
 * answer beside the correct one, an explanation that can be shown or hidden, an audio button and a
 * collect toggle. The constructor stores every input in fields, and createView then runs initView
 * and initData. initData lays out the question by editorType, colours the answers, loads the
 * explanation text from the local source database by page name and asks the server whether the
 * question is collected. The isCollect field is shared by the server status query and by
 * doCollect. Taps on the audio button go to the host's OnViewClick callback.
 */
package com.solverix.toefl.fragment.listening;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.solverix.toefl.R;
import com.solverix.toefl.activity.listening.ListeningPracticeResultActivity;
import com.solverix.toefl.adapter.AnswerOptionFormListAdapter;
import com.solverix.toefl.adapter.AnswerOptionListAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.db.sourcedb.QuestionDocumentDb;
import com.solverix.toefl.db.sourcedb.QuestionNewOptionDb;
import com.solverix.toefl.db.sourcedb.QuestionNewPageFileDb;
import com.solverix.toefl.db.sourcedb.QuestionNewTitleDb;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.model.event.CollectEvent;
import com.solverix.toefl.model.net.CollectDto;
import com.solverix.toefl.model.net.NewsDetailDto;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.SpanUtils;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.widget.ReadTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ListeningPracticeAnalyzeFragment extends BaseFragment {

    private ReadTextView mTitle;//题目

    private ImageView mAudioplayer;//录音播放器

    private RecyclerView mQOption;//选项列表

    private TextView mMyAnswer;//我的答案
    private TextView mCorrectAnswer;//正确答案
    private LinearLayout mCollectC;//收藏View
    private ImageView mCollectImg;//收藏小图标
    private TextView mCollectTxt;//收藏文本
    private TextView mExplain;//解析按钮
    private TextView mExplainContent;//解析内容

    private String titleName;
    private String qId;
    private int qp_id;
    private int q_content_id;
    private int editorType;
    private String myAnswer;
    private String correctAnswer;


    /**
     * Host callback for the audio button. It can be null, and the click handler checks for that.
     */
    private OnViewClick onViewClick;
    private int position;

    private AnswerOptionListAdapter adapter;
    private ScrollView mScrollView;
    private static final int ANALYZE = 1;
    private String questionFilePath;
    private String articleFilePath;
    /**
     * Local copy of the collect state. The status query overwrites it with the server's value, and
     * doCollect flips it before sending its request.
     */
    private boolean isCollect = false;


    /**
     * Implemented by the host, which decides what a tap on the audio icon does.
     */
    public interface OnViewClick {
        void onImgClick();

    }

    /**
     * A fragment built through this constructor keeps every question field at its default value:
     * null strings and zero ids.
     */
    public ListeningPracticeAnalyzeFragment() {

    }

    /**
     * The values are kept only in fields, not in arguments, and the lint check for non-default
     * fragment constructors is suppressed. position is zero-based, and the explanation page number
     * is position + 1.
     */
    @SuppressLint("ValidFragment")
    public ListeningPracticeAnalyzeFragment(String titleName, String qId, int qp_id, int q_content_id, String myAnswer, String correctAnswer, int editorType, int position, OnViewClick onViewClick) {

        this.titleName = titleName;
        this.qId = qId;
        this.qp_id = qp_id;
        this.q_content_id = q_content_id;
        this.editorType = editorType;
        this.myAnswer = myAnswer;
        this.correctAnswer = correctAnswer;
        this.position = position;
        this.onViewClick = onViewClick;

    }

    /**
     * initView has to run before initData, because initData writes into the views that initView
     * looks up.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_listening_practice_analyze, null);

        initView();

        initData();

        return view;
    }


    private void initView() {
        mTitle = (ReadTextView) view.findViewById(R.id.fragment_practice_analyze_title);
        mAudioplayer = (ImageView) view.findViewById(R.id.fragment_practice_analyze_audio);
        mQOption = (RecyclerView) view.findViewById(R.id.fragment_practice_analyze_option);
        mQOption.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMyAnswer = (TextView) view.findViewById(R.id.fragment_practice_analyze_answer);
        mCorrectAnswer = (TextView) view.findViewById(R.id.fragment_practice_analyze_correctAnswer);
        mCollectC = (LinearLayout) view.findViewById(R.id.fragment_practice_analyze_collect_container);
        mCollectImg = (ImageView) view.findViewById(R.id.fragment_practice_analyze_collect_img);
        mCollectTxt = (TextView) view.findViewById(R.id.fragment_practice_analyze_collect_txt);
        mExplain = (TextView) view.findViewById(R.id.fragment_practice_analyze_explain);
        mExplainContent = (TextView) view.findViewById(R.id.fragment_practice_analyze_explain_content);
        mExplainContent.setVisibility(View.GONE);
        mScrollView = (ScrollView) view.findViewById(R.id.fragment_practice_analyze_container);
    }

    /**
     * The type-specific layout runs before configAnswer, because for type 31 configAnswer replaces
     * myAnswer and correctAnswer with letters; configFormQuestion must receive the numeric strings
     * first.
     */
    private void initData() {

        configQuestionAudio();

        // 2=选择题 30=排序题 31=填空题
        switch (editorType) {
            case 2:
                configSelectQuestion();
                break;
            case 30:
                configOrderQuestion();
                break;
            case 31:
                configFormQuestion();
                break;

            // Any other editorType leaves the title and the option list empty, but the answers and
            // the explanation are still filled in.
            default:
                break;
        }

        configAnswer();

        mExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scroll is posted 200 ms later so the newly shown explanation has had time to
                // be laid out. The target y is the title height plus the option list height, which
                // puts the view just past those two blocks.
                if (mExplainContent.getVisibility() != View.VISIBLE) {
                    mExplain.setText("收起解析");
                    mExplainContent.setVisibility(View.VISIBLE);
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mScrollView.scrollTo(0,getHeight(mTitle) + getHeight(mQOption));
                        }
                    },200);

                } else {
                    mExplain.setText("查看解析");
                    mExplainContent.setVisibility(View.GONE);
                }

            }
        });

        //是否收藏
        isCollect(String.valueOf(q_content_id));

        //获取解析内容
        getAnalyzeContent(position + 1);

        mCollectC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCollect();
            }
        });
    }

    /**
     * Measures with both dimensions UNSPECIFIED, so the result is the height the view asks for
     * with no width limit, which can differ from its height on screen.
     */
    public int getHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    /*
    * 获取解析内容
    * */
    private void getAnalyzeContent(int page) {

        // Starts empty, so a page with no document row falls through to the "暂无解析" placeholder.
        String body = "";
        // For example, position 0 gives page 1 and the page name "第1页".
        String pageName = "第" + page + "页";

        List<QuestionDocumentDb> documentDbs = SourceDbManager.getQuestionDocumentDb(getContext(), qId, 1, pageName);
        if (documentDbs.size() > 0)
            body = documentDbs.get(0).body;

        // The regexes match a backslash followed by a letter: a literal "\n" pair is removed, and
        // a literal "\r" pair becomes a blank line, so "A\rB" turns into A, a blank line, then B.
        String content = body.replaceAll("\\\\n", "").replaceAll("\\\\r", "\n\n");

        if (!TextUtils.isEmpty(content)) {
            mExplainContent.setText(content);
        } else {
            mExplainContent.setText("暂无解析");
        }


    }


    /*
    * 是否已收藏
    * */
    private void isCollect(String contentId) {

        // When nobody is logged in, no request is sent and the icon keeps its layout default.
        if (AccountUtil.isLogin(getContext())) {

            mCollectTxt.setText("收藏");
            // Shows the current local state until the server replies.
            mCollectImg.setImageResource(isCollect ? R.mipmap.ic_collect_highlight : R.mipmap.ic_collect_normal);

            RequestParams params = new UrlParams().getUrlParams();
            params.addFormDataPart("collectId", contentId);
            params.addFormDataPart("collectType", "1");

            Trace.e("isCollect", UrlConstants.IS_COLLEC + "?" + params);
            HttpRequest.post(isCollect ? UrlConstants.IS_COLLEC : UrlConstants.IS_COLLEC, params, new BaseHttpRequestCallback<CollectDto>() {


                @Override
                public void onResponse(Response httpResponse, String response, Headers headers) {
                    super.onResponse(httpResponse, response, headers);
                    Trace.e("isCollect", response);
                }

                @Override
                protected void onSuccess(CollectDto resp) {
                    super.onSuccess(resp);
                    // Only a response with result true replaces the local state; a false result or
                    // a failure leaves it as it was.
                    if (resp != null && resp.result) {
                        isCollect = resp.respObject.isCollect;
                        mCollectTxt.setText("收藏");
                        mCollectImg.setImageResource(isCollect ? R.mipmap.ic_collect_highlight : R.mipmap.ic_collect_normal);

                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    UIUtils.showToast(msg);
                }
            });


        }
    }

    /*
    * 收藏
    * */
    private void doCollect() {
        // Users who are not logged in go to the landing page and nothing is toggled.
        if (!AccountUtil.isLogin(getContext())) {
            IntentManager.startLandingPageActivity(getContext(), ListeningPracticeResultActivity.class);
        } else {
            // The state is flipped first, so the icon changes at once; the flipped value then
            // picks COLLECT or UN_COLLECT and chooses the toast text.
            isCollect = !isCollect;
            mCollectTxt.setText("收藏");
            mCollectImg.setImageResource(isCollect ? R.mipmap.ic_collect_highlight : R.mipmap.ic_collect_normal);

            RequestParams params = new UrlParams().getUrlParams();
            params.addFormDataPart("collectId", q_content_id);
            params.addFormDataPart("collectType", 1);


            Trace.e("doCollect", UrlConstants.COLLECT + "?" + params);
            HttpRequest.post(isCollect ? UrlConstants.COLLECT : UrlConstants.UN_COLLECT, params, new BaseHttpRequestCallback<NewsDetailDto>() {

                @Override
                public void onResponse(Response httpResponse, String response, Headers headers) {
                    super.onResponse(httpResponse, response, headers);

                    Trace.e("doCollect", response);
                }

                @Override
                protected void onSuccess(NewsDetailDto resp) {
                    super.onSuccess(resp);

                    if (resp != null) {
                        if (resp.result) {
                            UIUtils.showToast(isCollect ? "收藏成功" : "取消收藏成功");
                            // The CollectEvent goes out only when the server reports success, so
                            // EventBus subscribers hear about completed changes only.
                            EventBus.getDefault().post(new CollectEvent());
                        } else {
                            UIUtils.showToast(isCollect ? "收藏失败" : "取消收藏失败");

                        }
                    }


                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);

                    UIUtils.showToast(msg);

                }
            });


        }
    }

    /*
    * 录音文件显示与播放
    * */
    private void configQuestionAudio() {
        List<QuestionNewPageFileDb> fileDbs = SourceDbManager.getPageFile(getActivity(), qp_id);
        // The button appears only when the page has more than one file: two files show it, while
        // one file or none hides it.
        if (fileDbs.size() > 1) {
            mAudioplayer.setVisibility(View.VISIBLE);
            mAudioplayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onViewClick)
                        onViewClick.onImgClick();
                }
            });
        } else {
            mAudioplayer.setVisibility(View.GONE);
        }
    }

    /*
    * 答案显示
    * */
    private void configAnswer() {


        // The colour comes from the raw strings before any letter conversion, and it needs an
        // exact match, so "1,2" against "2,1" counts as wrong. An empty answer always gets the
        // second colour.
        int answerColorId = (!TextUtils.isEmpty(myAnswer) && myAnswer.contentEquals(correctAnswer)) ? R.color.color_008df2 : R.color.color_ff829a;
        if (!TextUtils.isEmpty(myAnswer)) {
            mMyAnswer.setVisibility(View.VISIBLE);
            mMyAnswer.setText(new SpanUtils().append("我的答案：").append(myAnswer).setForegroundColor(getResources().getColor(answerColorId)).create());
            // 填空题 ABCD形式
            if (editorType == 31) {
                String[] split = myAnswer.split(",");
                myAnswer = "";
                for (String index : split) {
                    // A comma goes in only before the second and later letters, so the result has
                    // no leading comma.
                    myAnswer = !TextUtils.isEmpty(myAnswer) ? myAnswer + "," : myAnswer;
                    myAnswer += (char) (Integer.valueOf(index) + 65);
                }
                // Replaces the text set a few lines above with the lettered form.
                mMyAnswer.setText(new SpanUtils().append("我的答案：").append(myAnswer).setForegroundColor(getResources().getColor(answerColorId)).create());
            }
        } else
            mMyAnswer.setVisibility(View.GONE);

        // configAnswer must run only once: after it runs for type 31, both fields hold letters,
        // which Integer.valueOf cannot parse.
        mCorrectAnswer.setText("正确答案：" + correctAnswer);
        // 填空题 ABCD形式
        if (editorType == 31) {
            String[] split = correctAnswer.split(",");
            correctAnswer = "";
            for (String index : split) {
                correctAnswer = !TextUtils.isEmpty(correctAnswer) ? correctAnswer + "," : correctAnswer;
                correctAnswer += (char) (Integer.valueOf(index) + 65);
            }
            mCorrectAnswer.setText("正确答案：" + correctAnswer);
        }

    }

    /*
   * 选择题数据展示
   * */
    private void configSelectQuestion() {

        // Only the first title row is used as the question text.
        List<QuestionNewTitleDb> titleDbs = SourceDbManager.getQuestionNewTitle(getActivity(), q_content_id);
        if (titleDbs.size() > 0) {
            String content = titleDbs.get(0).title;
            mTitle.setText(Html.fromHtml(content));
        }

        List<QuestionNewOptionDb> optionLists = SourceDbManager.getQuestionNewOption(getActivity(), q_content_id);

        // Puts a letter in front of each option by its position, for example "A  text" for index
        // 0. This changes the content of the row objects in memory, not in the database.
        if (optionLists.size() > 0) {
            for (int i = 0; i < optionLists.size(); i++) {
                String s = optionLists.get(i).content;
                optionLists.get(i).content = (char) (i + 65) + "  " + s;
            }
            adapter = new AnswerOptionListAdapter(getContext(), optionLists, correctAnswer);
            mQOption.setAdapter(adapter);
        }
    }


    /*
   * 排序题数据展示
   * */
    private void configOrderQuestion() {

        // The title comes from the page record, while the options come from the content id.
        QuestionNewTitleDb titleDb = SourceDbManager.getQuestionNewTitleByPageId(getActivity(), qp_id, 1);
        String content = titleDb.title;
        mTitle.setText(Html.fromHtml(content));

        List<QuestionNewOptionDb> optionLists = SourceDbManager.getOptionFromNewTitle(getActivity(), q_content_id);

        //按照正确答案排序
        optionLists = sortOption(optionLists, correctAnswer);

        if (optionLists.size() > 0) {
            adapter = new AnswerOptionListAdapter(getContext(), optionLists, correctAnswer, false);
            mQOption.setAdapter(adapter);
        }

    }

    /*
     * 填空题数据展示
     * */
    private void configFormQuestion() {

        // The adapter gets every title row and option for this content, together with the answers
        // still in numeric form, since configAnswer runs later.
        QuestionNewTitleDb titleDb = SourceDbManager.getQuestionNewTitleByPageId(getActivity(), qp_id, 1);
        String content = titleDb.title;
        mTitle.setText(Html.fromHtml(content));

        List<QuestionNewTitleDb> formTitleDbs = SourceDbManager.getQuestionNewTitle(getActivity(), q_content_id);

        List<QuestionNewOptionDb> optionDbs = SourceDbManager.getQuestionNewOption(getActivity(), q_content_id);

        AnswerOptionFormListAdapter formListAdapter = new AnswerOptionFormListAdapter(getActivity(), formTitleDbs, optionDbs, myAnswer, correctAnswer);
        mQOption.setAdapter(formListAdapter);
    }


    /**
     * 排序题把Option按正确答案的顺序排列
     *
     * @param optionLists   选项
     * @param correctAnswer 正确答案
     * @return 返回按正确答案排好的顺序选项
     */
    private List<QuestionNewOptionDb> sortOption(List<QuestionNewOptionDb> optionLists, String correctAnswer) {

        // Builds a lookup from option name to option. When two options share a name, the later one
        // replaces the earlier one.
        List<QuestionNewOptionDb> sortedOption = new ArrayList<>();
        Map<String, QuestionNewOptionDb> optionDbMap = new HashMap<>();

        // 将OptionlList里面的Option按name：optionDb的形式放进Map里面
        for (int i = 0; i < optionLists.size(); i++)
            optionDbMap.put(optionLists.get(i).name, optionLists.get(i));

        // 拆分string类型的answer，然后遍历按正确答案添加到新的sortedOption中，并返回
        String[] names = correctAnswer.split(",");
        // Answer pieces are 1-based and option names are 0-based, so "2,1,3" picks the options
        // named "1", "0" and "2" in that order. Options that are not in the answer are left out,
        // and a piece with no matching name adds null.
        for (int j = 0; j < names.length; j++) {
            String name = names[j];
            name = String.valueOf(Integer.parseInt(name) - 1);
            sortedOption.add(optionDbMap.get(name));
        }
        return sortedOption;
    }


}
