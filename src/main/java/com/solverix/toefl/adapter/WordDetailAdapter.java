/*
 * Binds one dictionary entry per row into four text fields. It joins the part of speech and the
 * Chinese meaning into a single line. All four fields go through setText, which hides any field
 * left empty.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.db.vocabularydb.VocabularyDb;

import java.util.List;

/**
 * The senses of one word, one row per translation: part of speech with the Chinese meaning, the
 * English meaning, and the first example sentence with its translation. Empty parts are hidden.
 */
public class WordDetailAdapter extends RecyclerView.Adapter<WordDetailAdapter.ViewHolder> {

    private Context context;
    private List<VocabularyDb> mDataList;

    public WordDetailAdapter(Context ctx, List<VocabularyDb> data) {
        this.context = ctx;
        mDataList = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_word_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VocabularyDb db = mDataList.get(position);
        // The word query left-joins, so a word without translations gives a row of nulls.
        String sense = TextUtils.isEmpty(db.property_name) ? "" : db.property_name + ".";
        if (!TextUtils.isEmpty(db.cn_translate)) {
            sense += db.cn_translate;
        }
        setText(holder.mSense, sense);
        setText(holder.mEnTranslate, db.en_translate);
        setText(holder.mSample, db.sample);
        setText(holder.mCnSample, db.cn_sample);
    }

    /**
     * Both the text and the visibility are set every time. This way a recycled row that hid a
     * field for one word shows it again for the next.
     */
    private void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mSense, mEnTranslate, mSample, mCnSample;

        public ViewHolder(View view) {
            super(view);
            mSense = (TextView) view.findViewById(R.id.item_word_detail_sense);
            mEnTranslate = (TextView) view.findViewById(R.id.item_word_detail_en_translate);
            mSample = (TextView) view.findViewById(R.id.item_word_detail_sample);
            mCnSample = (TextView) view.findViewById(R.id.item_word_detail_cn_sample);
        }
    }
}
