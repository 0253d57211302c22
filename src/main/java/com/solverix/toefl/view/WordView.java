/*
 * Shows a dictionary card for one word: setData(String) normalizes the word, and setData() fills
 * the header, phonetic, translations and buttons from the local vocabulary database. When no entry
 * exists, it strips a trailing s, ed or ing and retries, and it falls back to the original
 * spelling if nothing matches. The detail list loads only when first expanded. The add button
 * toggles the word's record in the new-word table, then sends that record to the server if the
 * user is logged in. Taps outside the inner containers are reported through Listener.
 */
package com.solverix.toefl.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.solverix.toefl.R;
import com.solverix.toefl.adapter.WordDetailAdapter;
import com.solverix.toefl.base.BaseView;
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.db.toefldb.NewWordDb;
import com.solverix.toefl.db.vocabularydb.VocabularyDb;
import com.solverix.toefl.dialog.LodDialogClass;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.manager.VocabularyDbManager;
import com.solverix.toefl.model.net.NewWordSyncDto;
import com.solverix.toefl.tts.BaiduTTSManager;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.widget.ReadTextView;

import java.util.ArrayList;
import java.util.List;

public class WordView extends BaseView{

    private LinearLayout mPhonContainer;
    private TextView mWord;
    private TextView mTranslate;
    private TextView mPhon;

    private TextView mAdd,mCopy,mDetail;

    private RelativeLayout mContainer;
    private RelativeLayout mBottomContainer;
    private RecyclerView mRecyclerView;

    private WordDetailAdapter mAdapter;
    /**
     * Holds the detail entries for the current word. An empty list means they are not loaded yet,
     * which the detail click handler checks before querying.
     */
    private List<VocabularyDb> mDataList = new ArrayList<>();
    /**
     * The stored new-word record for the current word, or null when there is none; upDataWord
     * sends it and does nothing while it is null.
     */
    private NewWordDb newWordDb;
    private View mLine;
    /**
     * The current lookup key. setData may shorten it to a stem, so it can differ from mWordSource.
     */
    private String word;
    private LinearLayout mWordContainer;

    /**
     * True while the word counts as in the new-word list, meaning a record exists whose status is
     * not 1. It decides the add button's label and what a click does.
     */
    private boolean isAdd;

    public WordView(Context context) {
        super(context);
    }

    public WordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the views assigned in onCreate, and word must be non-null because it is lowercased.
     * The fresh mDataList makes the detail handler reload entries for this word instead of reusing
     * the previous word's.
     */
    public void setData(String word){
        this.word = word.toLowerCase();
        mWordSource = this.word;
        mDataList = new ArrayList<>();
        // A new word starts with its details closed, as the view first shows them.
        mRecyclerView.setVisibility(GONE);
        Drawable dra = getResources().getDrawable(R.drawable.ic_spread);
        dra.setBounds(0,0, dra.getMinimumWidth(), dra.getMinimumHeight());
        mDetail.setCompoundDrawables(null,null,dra,null);
        setData();
    }

    /**
     * The lowercased word as requested, kept so the not-found branch can show it after stemming
     * has changed word.
     */
    private String mWordSource;

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.view_word);
        initView();
    }

    private void initView() {
        mWord = findViewById(R.id.tv_word);
        mPhon = findViewById(R.id.tv_phon);
        mTranslate = findViewById(R.id.tv_translate);
        mAdd = findViewById(R.id.view_word_add_word);
        mCopy = findViewById(R.id.view_word_copy);
        mDetail = findViewById(R.id.view_word_detail);
        mLine = findViewById(R.id.view_word_center_line);
        mContainer = findViewById(R.id.view_word_container);
        mBottomContainer = findViewById(R.id.view_word_bottom_container);
        mWordContainer = findViewById(R.id.view_word_word_container);
        mPhonContainer = findViewById(R.id.phon_container);
        mRecyclerView = findViewById(R.id.view_word_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setVisibility(GONE);

        // Outer taps ask the listener to close the card; nothing happens when no listener is set.
        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onClickCancle();
                }
            }
        });

        // Consume clicks so they don't reach the outer container and dismiss the view
        mWordContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mBottomContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }
    /**
     * Fills the card for the current word and may call itself with a shorter word. Each call finds
     * entries, returns as not found, or removes one suffix, so the recursion ends. Example: for
     * "meetings" with no entry, "s" is dropped to give "meeting", then "ing" is dropped to give
     * "meet". If "meet" has entries, the header shows "meet".
     */
    private void setData(){
        mWord.setText(word);
        mPhonContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the word field at tap time, so after stemming it speaks the stem that was
                // found.
                BaiduTTSManager.speak(word);
            }
        });

        List<VocabularyDb> vocabularyDbs = VocabularyDbManager.getVocabularyDb(getContext(), word);
        // The first entry gives the phonetic. Each entry adds one line of the form
        // property_name.cn_translate, so two entries give two lines joined by a newline.
        if (vocabularyDbs.size()>0){
            mPhon.setText(vocabularyDbs.get(0).phon);

            String translate ="";
            for (VocabularyDb db:vocabularyDbs){
                if (!TextUtils.isEmpty(translate)){
                    translate += "\n";
                }
                translate += db.property_name+"."+db.cn_translate;
            }

            if (TextUtils.isEmpty(translate)){
                mTranslate.setText("抱歉，没有找到相应的解释");
                mPhonContainer.setVisibility(GONE);
            }else{
                mTranslate.setText(translate);
            }

            mDetail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mRecyclerView.getVisibility()!=VISIBLE){
                        // Details are loaded only on the first expansion of each word, and later
                        // expansions reuse mDataList. An empty result disables the button, so no
                        // reload follows.
                        if (mDataList.size()<1){
                            // The loading dialog is shown first and the query is posted 50 ms
                            // later to this thread's Handler, so the dialog can appear before the
                            // lookup runs. The dialog is closed after either outcome.
                            LodDialogClass.showLodDialog(getContext()).show();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mDataList = VocabularyDbManager.getVocabularyDbDetail(getContext(), word);
                                    if (mDataList.size()>0){
                                        mAdapter = new WordDetailAdapter(getContext(),mDataList);
                                        mRecyclerView.setAdapter(mAdapter);
                                        mDetail.setClickable(true);
                                    }else {
                                        mDetail.setText("暂无详解");
                                        mDetail.setTextColor(getResources().getColor(R.color.color_b0b8bf));
                                        mDetail.setCompoundDrawables(null,null,null,null);
                                        mDetail.setClickable(false);
                                    }
                                    LodDialogClass.closeLodDialog();
                                }
                            }, 50);
                        }
                        // The list and divider become visible at once, before the posted load has
                        // set the adapter.
                        mRecyclerView.setVisibility(VISIBLE);
                        mLine.setVisibility(VISIBLE);

                        Drawable dra = getResources().getDrawable(R.drawable.ic_recover);
                        dra.setBounds(0,0, dra.getMinimumWidth(), dra.getMinimumHeight());
                        mDetail.setCompoundDrawables(null,null,dra,null);
                    }else {
                        // Collapsing hides only the list; the divider line stays visible.
                        mRecyclerView.setVisibility(GONE);
                        Drawable dra = getResources().getDrawable(R.drawable.ic_spread);
                        dra.setBounds(0,0, dra.getMinimumWidth(), dra.getMinimumHeight());
                        mDetail.setCompoundDrawables(null,null,dra,null);
                    }
                }
            });

            mCopy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReadTextView.copyText(getContext(),word);
                    Toast.makeText(getContext(), "复制成功！", Toast.LENGTH_SHORT).show();
                }
            });

            // A record with status 1 is treated like no record, and the button offers to add the
            // word.
            if (ToeflDbManager.newWordDbIsAdded(getContext(),word).size()>0){
                newWordDb = ToeflDbManager.newWordDbIsAdded(getContext(), word).get(0);
                if (newWordDb.status == 1){
                    isAdd = false;
                    mAdd.setText("加入生词");
                    mAdd.setTextColor(getResources().getColor(R.color.color_008df2));
                }else {
                    isAdd = true;
                    mAdd.setText("移除生词");
                    mAdd.setTextColor(Color.RED);
                }
            }else {
                isAdd = false;
                newWordDb = null;
                mAdd.setText("加入生词");
                mAdd.setTextColor(getResources().getColor(R.color.color_008df2));
            }

            mAdd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing keeps the record and sets status 1. Adding either sets an existing
                    // record back to 0, or inserts a new one with Constans.Q_ID. In every case the
                    // record is then passed to upDataWord.
                    if (isAdd){
                        isAdd = false;
                        mAdd.setText("加入生词");
                        newWordDb.status = 1;
                        mAdd.setTextColor(getResources().getColor(R.color.color_008df2));
                        ToeflDbManager.deleteNewWordDbByWord(getContext(),1,new String[]{word});
                    }else {
                        isAdd = true;
                        mAdd.setText("移除生词");
                        mAdd.setTextColor(Color.RED);
                        if (newWordDb!=null){
                            newWordDb.status = 0;
                            ToeflDbManager.deleteNewWordDbByWord(getContext(),0,new String[]{word});
                        }else {
                            NewWordDb db = new NewWordDb(Constans.Q_ID, word);
                            ToeflDbManager.addNewWordDb(getContext(),db);
                            // Reading the record back after inserting it makes newWordDb the
                            // stored record rather than the local object.
                            newWordDb = ToeflDbManager.newWordDbIsAdded(getContext(), word).get(0);
                        }
                    }
                    upDataWord();
                }
            });

        }else {
            // Reached only when the lookup found nothing. If no suffix is left to strip, the
            // header shows mWordSource, and the detail and add buttons are greyed and made
            // unclickable. The length checks stop a bare "s", "ed" or "ing" from being reduced to
            // an empty word.
            if (!(word.endsWith("s") && word.length()>1) && !(word.endsWith("ed") && word.length()>2)
                    && !(word.endsWith("ing") && word.length()>3)){
                mWord.setText(mWordSource);
                mPhonContainer.setVisibility(GONE);
                mTranslate.setText("抱歉，没有找到相应的解释");
                mDetail.setTextColor(getResources().getColor(R.color.color_b0b8bf));
                mDetail.setCompoundDrawables(null,null,null,null);
                mDetail.setClickable(false);

                mAdd.setTextColor(getResources().getColor(R.color.color_b0b8bf));
                mAdd.setClickable(false);
                return;
            }

            // Strip a common suffix and look the stem up again
            if (word.endsWith("s") && word.length()>1){
                // Only one suffix is removed per call, tried in the order s, ed, ing; for "walked"
                // the retry uses "walk".
                word = word.substring(0,word.length()- 1);
            }else if (word.endsWith("ed") && word.length()>2){
                word = word.substring(0,word.length()- 2);
            }else if (word.endsWith("ing") && word.length()>3){
                word = word.substring(0,word.length()- 3);
            }
            setData();
        }
    }

    private Listener listener;
    /**
     * Only one listener is kept; a later call replaces it, and null turns off outside-tap
     * handling.
     */
    public void setOnViewClickListener(Listener listener){
        this.listener = listener;
    }

    public interface Listener{
        void onClickCancle();
    }


    /**
     * Sends the current record to the sync endpoint as a one-element JSON array. It does nothing
     * without a record or when the user is not logged in.
     */
    private void upDataWord(){
        if (newWordDb !=null && AccountUtil.isLogin(getContext())){

            RequestParams params = new UrlParams().getUrlParams();
            List<NewWordDb> list = new ArrayList<>();
            list.add(newWordDb);
            params.addFormDataPart("message",JSONObject.toJSONString(list));
            params.addFormDataPart("clientType", "3");
            // Start and end times are both one millisecond past the current clock, each read
            // separately.
            params.addFormDataPart("startTime",System.currentTimeMillis()+1);
            params.addFormDataPart("endTime",System.currentTimeMillis()+1);
            params.addFormDataPart("ifAppData",0);

            HttpRequest.post(UrlConstants.SYNC_NEW_WORD, params, new BaseHttpRequestCallback<NewWordSyncDto>() {
                @Override
                protected void onSuccess(NewWordSyncDto dto) {
                    super.onSuccess(dto);
                    // Only a successful response writes the record back to the local table; on
                    // failure the local change made by the click handler stays as it is.
                    ToeflDbManager.updataNewWordDb(getContext(),newWordDb);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                }
            });
        }
    }
}
