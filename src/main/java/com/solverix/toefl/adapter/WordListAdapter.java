/*
 * Turns the saved new words into NewWordDetailModel rows, looking each word up in the dictionary
 * once, in the constructor. Each bind builds the row's translation lines from the stored entries.
 * The phonetic area sends the word to BaiduTTSManager, and a row tap opens WordDetailActivity with
 * the model.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.activity.my.WordDetailActivity;
import com.solverix.toefl.db.toefldb.NewWordDb;
import com.solverix.toefl.db.vocabularydb.VocabularyDb;
import com.solverix.toefl.manager.VocabularyDbManager;
import com.solverix.toefl.model.NewWordDetailModel;
import com.solverix.toefl.tts.BaiduTTSManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The new words saved from one question: word, phonetic and meanings, as in the new-word
 * notebook. The phonetic area speaks the word and a row tap opens the word detail.
 */
public class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.ViewHolder> {

    private Context context;
    private List<NewWordDetailModel> mDataList = new ArrayList<>();

    /**
     * Looks every word up in the dictionary once, here, rather than on each bind.
     */
    public WordListAdapter(Context ctx, List<NewWordDb> data) {
        this.context = ctx;
        // The data list must not be null, because it is walked here. The lookups run on whatever
        // thread builds the adapter.
        for (NewWordDb db : data) {
            NewWordDetailModel model = new NewWordDetailModel();
            model.content = db.word;
            model.id = db.id;
            // Never null, since the detail screen reads its size.
            model.vocabularyDbs = VocabularyDbManager.getVocabularyDb(ctx, db.word);
            // The phonetic comes from the first dictionary entry; a word with no entries leaves
            // phon unset.
            if (model.vocabularyDbs.size() > 0) {
                model.phon = model.vocabularyDbs.get(0).phon;
            }
            mDataList.add(model);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_word_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewWordDetailModel model = mDataList.get(position);
        holder.mWord.setText(model.content);
        holder.mPhon.setText(model.phon);

        // One line per entry as property_name + "." + cn_translate, e.g. "n.A\nv.B".
        String translate = "";
        for (VocabularyDb voc : model.vocabularyDbs) {
            if (!TextUtils.isEmpty(translate)) translate += "\n";
            translate += voc.property_name + "." + voc.cn_translate;
        }
        // A word with no dictionary entries shows the placeholder text instead of an empty line.
        holder.mTranslate.setText(TextUtils.isEmpty(translate) ? "暂无释义" : translate);

        // The phonetic area handles its own tap, so a tap there speaks the word instead of opening
        // the detail screen.
        holder.mPhonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaiduTTSManager.speak(model.content);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole model, with the entries already looked up.
                WordDetailActivity.startActivity(context, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mWord, mPhon, mTranslate;
        public LinearLayout mPhonContainer;

        public ViewHolder(View view) {
            super(view);
            mWord = (TextView) view.findViewById(R.id.item_word_list_word);
            mPhon = (TextView) view.findViewById(R.id.item_word_list_phon);
            mTranslate = (TextView) view.findViewById(R.id.item_word_list_translate);
            mPhonContainer = (LinearLayout) view.findViewById(R.id.item_word_list_phon_container);
        }
    }
}
