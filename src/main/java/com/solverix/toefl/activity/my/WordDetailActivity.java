/*
 * Shows one word passed in as a serializable extra. It displays the word, the phonetic of its
 * first entry and one translation line per entry, and fills a list with those entries. Tapping the
 * phonetic row speaks the word through the TTS manager. After 300 ms the list is rebuilt from a
 * vocabulary database lookup on the same word text.
 */
package com.solverix.toefl.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.WordDetailAdapter;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.db.vocabularydb.VocabularyDb;
import com.solverix.toefl.manager.VocabularyDbManager;
import com.solverix.toefl.model.NewWordDetailModel;
import com.solverix.toefl.tts.BaiduTTSManager;

import java.util.List;

public class WordDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private List<VocabularyDb> mDataList;
    private WordDetailAdapter mAdapter;
    private Unbinder mUnbinder;
    private NewWordDetailModel model;
    private TextView mWord;
    private TextView mPhon;
    private TextView mTranslate;
    private LinearLayout mPhonContainer;

    public static void startActivity(Context ctx, NewWordDetailModel model) {
        Intent intent = new Intent(ctx, WordDetailActivity.class);
        // The key "sample" must match the one read back in setContentView.
        intent.putExtra("sample", model);
        ctx.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_word_detail);
        // getData reads model.content and model.vocabularyDbs directly, so callers must always
        // pass a model through startActivity.
        model = (NewWordDetailModel) getIntent().getSerializableExtra("sample");
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // These header views are looked up by id instead of being bound, so this needs the layout
        // that setContentView sets.
        mWord = (TextView) findViewById(R.id.tv_word);
        mPhon = (TextView) findViewById(R.id.tv_phon);
        mTranslate = (TextView) findViewById(R.id.tv_translate);
        mPhonContainer = (LinearLayout) findViewById(R.id.phon_container);
    }

    @Override
    protected void initializeData() {
        initToolBarLeftImg("单词详情", R.mipmap.ic_balck_back);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    private void getData() {
        mWord.setText(model.content);

        mPhonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaiduTTSManager.speak(model.content);
            }
        });

        // Only the first entry supplies the phonetic, even when several entries are present.
        if (model.vocabularyDbs.size() > 0) {
            mPhon.setText(model.vocabularyDbs.get(0).phon);

            // Builds one line per entry, so entries (n, meaning1) and (v, meaning2) give
            // "n.meaning1" and "v.meaning2" separated by a newline.
            String translate = "";
            for (VocabularyDb vocabularyDb : model.vocabularyDbs) {
                if (!TextUtils.isEmpty(translate)) {
                    translate += "\n";
                }
                translate += vocabularyDb.property_name + "." + vocabularyDb.cn_translate;
            }
            mTranslate.setText(translate);
            mPhonContainer.setVisibility(View.VISIBLE);
            // This adapter shows the passed-in entries until the delayed reload replaces it.
            mAdapter = new WordDetailAdapter(activity, model.vocabularyDbs);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // With no entries the phonetic row is hidden, and the list stays empty until the
            // delayed reload runs.
            mTranslate.setText("暂无释义");
            mPhonContainer.setVisibility(View.GONE);
        }

        // Shortly after showing, reload the word's full details from the vocabulary database
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This runs on the thread that created the Handler, even when the model had no
                // entries. It replaces any adapter set above, unless the user has left the
                // screen and its views are unbound.
                if (mRecyclerView == null) {
                    return;
                }
                // The database lookup runs inside the runnable, on the Handler's thread, and is
                // keyed by the word text rather than by the passed entries.
                mDataList = VocabularyDbManager.getVocabularyDbDetail(activity, model.content);
                mAdapter = new WordDetailAdapter(activity, mDataList);
                mRecyclerView.setAdapter(mAdapter);
            }
        }, 300);
    }
}
