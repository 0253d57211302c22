/*
 * Shows a randomly chosen sentence and key listening word from a JSON list in the app's assets,
 * and lets the user draw another one. initializeData reads and parses the list once into
 * dayWordModels, and doRefresh spins the refresh icon and picks again from that same list. Both
 * mode layouts open the same listening list screen. ButterKnife binds the annotated views in
 * setContentView and unbinds them in onDestroy.
 */
package com.solverix.toefl.activity.listening;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.model.EveryDayWordModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ListeningModeSelectActivity extends BaseActivity {

    @BindView(R.id.activity_listening_mode_refresh)
    RelativeLayout mRefresh;
    @BindView(R.id.activity_listening_mode_vip_word)
    TextView mWord;
    @BindView(R.id.activity_listening_mode_refresh_img)
    ImageView mRefreshImg;
    private LinearLayout zhentiLayout;
    private LinearLayout fantingLayout;
    private List<EveryDayWordModel> dayWordModels = new ArrayList<>();
    private TextView mModeContent;

    private Unbinder mUnbinder;

    private Animation animation;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_listening_mode_select);
        // Binding must follow setContentView so the annotated views exist to be found.
        mUnbinder = ButterKnife.bind(this);
    }


    @Override
    protected void initializeView() {
        initToolBarLeftImg("听力练习", R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zhentiLayout = findViewById(R.id.activity_listening_mode_zhenti);
        fantingLayout = findViewById(R.id.activity_listening_mode_fanting);
        mModeContent = findViewById(R.id.activity_listening_mode_content);

        // The animation is built once here and reused by every refresh tap.
        creatAnimation();
    }

    @Override
    protected void initializeData() {
        String content = readAssetsJson("everydayword");
        dayWordModels.addAll(JSONObject.parseArray(content, EveryDayWordModel.class));
        // nextInt(size) yields 0 to size - 1, so 40 entries give an index from 0 to 39; the list
        // must be non-empty before drawing, because nextInt rejects a bound of 0.
        if (dayWordModels.size() > 0) {
            Random r = new Random();
            int number = r.nextInt(dayWordModels.size());
            if(number > -1 && number < dayWordModels.size()){
                EveryDayWordModel model = dayWordModels.get(number);
                mModeContent.setText(model.sentence);

                mWord.setText("听力重难点词汇：" + model.word);
            }
        }

        zhentiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startListeningListActivity(ListeningModeSelectActivity.this);
            }
        });
        fantingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startListeningListActivity(ListeningModeSelectActivity.this);
            }
        });
    }

    private String readAssetsJson(String filename) {
        String result;
        try {
            // Reads the whole asset "<filename>.json" into one buffer sized by available() and
            // decodes it as UTF-8.
            InputStream is = getAssets().open(filename + ".json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure the method returns this message text in place of JSON, so the
            // caller gets a string rather than an exception.
            result = "读取错误，请检查文件名";
        }
        return result;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }


    @OnClick(R.id.activity_listening_mode_refresh)
    void doRefresh() {

        // The spin runs on each tap, even when the list is empty and no new sentence is shown.
        mRefreshImg.startAnimation(animation);
        if (dayWordModels.size() > 0) {
            Random r = new Random();
            int number = r.nextInt(dayWordModels.size());
            if(number > -1 && number < dayWordModels.size()){
                EveryDayWordModel model = dayWordModels.get(number);
                mModeContent.setText(model.sentence);
                mWord.setText("听力重难点词汇：" + model.word);
            }
        }
    }


    private void creatAnimation(){
        // Rotates from 0 to 180 degrees around the icon's centre. Each run takes 100 ms and there
        // is one repeat, so the spin plays twice, about 200 ms in all, and fillAfter false returns
        // the icon to its starting angle.
        animation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);

        animation.setRepeatCount(1);

        animation.setFillAfter(false);
    }



}
