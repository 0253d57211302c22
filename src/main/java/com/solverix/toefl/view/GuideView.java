/*
 * Shows a one-time guide overlay whose image is chosen by a type code. The layout's views are
 * bound in onCreate, and that binding is released in onDestory. Closing the overlay hides it and
 * stores a per-type flag in preferences.
 */
package com.solverix.toefl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseView;
import com.solverix.toefl.utils.PreferenceUtil;

public class GuideView extends BaseView{
    @BindView(R.id.view_guide_main_sync)
    ImageView mMainSync;
    @BindView(R.id.view_guide_answer_result)
    ImageView mAnswerResult;
    @BindView(R.id.view_guide_collect)
    ImageView mCollect;
    @BindView(R.id.view_guide_question)
    ImageView mQuestion;
    @BindView(R.id.view_guide_know)
    Button mKnow;

    /**
     * Type codes for setGuideType; each one shows one of the four guide images.
     */
    public static final int MAIN_SYNC_TYPE = 0;
    public static final int ANSWER_RESULT_TYPE = 1;
    public static final int COLLECT_TYPE = 2;
    public static final int QUESTION_TYPE = 3;

    /**
     * Prefix for the preference key; the type number is appended, so COLLECT_TYPE gives
     * "GUIDETYPE2".
     */
    public static String GUIDE_TYPE = "GUIDETYPE";

    private Unbinder mUnbinder;
    private int type;
    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.view_guide);
        mUnbinder = ButterKnife.bind(this);
        initView();

    }

    private void initView(){
    }

    /**
     * Only switches an image to visible and never hides one, so a second call with another type
     * leaves both images showing; an unknown type shows none.
     */
    public void setGuideType(int type) {
        this.type = type;
        switch (type) {
            case MAIN_SYNC_TYPE:
                mMainSync.setVisibility(VISIBLE);
                break;
            case ANSWER_RESULT_TYPE:
                mAnswerResult.setVisibility(VISIBLE);
                break;
            case COLLECT_TYPE:
                mCollect.setVisibility(VISIBLE);
                break;
            case QUESTION_TYPE:
                mQuestion.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.view_guide_know)
    void onClose(){
        setVisibility(GONE);
        // Stores true under the key for the current type, e.g. "GUIDETYPE0" after a MAIN_SYNC_TYPE
        // guide, so the flag can be checked before the guide is shown again.
        PreferenceUtil.getPreference(getContext()).put(GUIDE_TYPE + type, true);
    }

    /**
     * This handler on the background does nothing, so taps on the backdrop run no action.
     */
    @OnClick(R.id.view_guide_bg)
    void onNUll(){

    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
