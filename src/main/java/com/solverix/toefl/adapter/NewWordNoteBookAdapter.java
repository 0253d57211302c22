/*
 * Shows a word notebook as a sectioned list: each NewWordModel is one section headed by its
 * addDate, holding its words as items and closed by an empty footer. Every row is drawn from the
 * list passed to the constructor. Each item row shows the word, its phonetic, its joined
 * translations and a checkbox that appears in edit mode, and tapping the row opens word details or
 * speaks the word. Checkbox taps write each word's isChecked flag, which checkAll and deleteAll
 * read and change through the list given to setDataList.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solverix.toefl.R;
import com.solverix.toefl.activity.my.WordDetailActivity;
import com.solverix.toefl.db.vocabularydb.VocabularyDb;
import com.solverix.toefl.model.NewWordDetailModel;
import com.solverix.toefl.model.NewWordModel;
import com.solverix.toefl.tts.BaiduTTSManager;
import com.solverix.toefl.widget.CheckBoxView;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewWordNoteBookAdapter extends SectionedRecyclerViewAdapter<NewWordNoteBookAdapter.HeaderViewHolder, NewWordNoteBookAdapter.ItemViewHolder,
        NewWordNoteBookAdapter.FooterViewHolder> {

    protected Context context = null;
    private boolean isEdit=false;
    /**
     * The constructor replaces this empty default with the caller's list itself, not a copy, so
     * later changes to that list appear after a notify call.
     */
    private List<NewWordModel> mDatas=new ArrayList<>();
    /**
     * Stays null until setDataList is called; getItem, deleteAll and checkAll read only this list.
     */
    private List<NewWordModel> mDataList;

    public NewWordNoteBookAdapter(Context ctx,List<NewWordModel> data) {
        this.context = ctx;
        mDatas=data;
    }
    public void setEdit(boolean mEdit) {
        isEdit = mEdit;
        notifyDataSetChanged();
    }

    public void setDataList(List<NewWordModel> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // An empty words list gives a section with only its header and footer; a null one throws
        // here.
        return mDatas.get(section).words.size();

    }

    @Override
    protected int getSectionCount() {
        return mDatas.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return true;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected NewWordNoteBookAdapter.HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_new_word_notebook_header, parent, false);
        return new NewWordNoteBookAdapter.HeaderViewHolder(view);
    }


    @Override
    protected NewWordNoteBookAdapter.FooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_new_word_notebook_footer, parent, false);
        return new NewWordNoteBookAdapter.FooterViewHolder(view);
    }

    @Override
    protected NewWordNoteBookAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_new_word_notebook, parent, false);
        return new NewWordNoteBookAdapter.ItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(NewWordNoteBookAdapter.HeaderViewHolder holder, int section) {
        holder.render(mDatas.get(section).addDate);
    }

    @Override
    protected void onBindSectionFooterViewHolder(NewWordNoteBookAdapter.FooterViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(NewWordNoteBookAdapter.ItemViewHolder holder, final int section, final int position) {
        holder.render(mDatas.get(section).words.get(position).content);
        holder.tv_phon.setText(mDatas.get(section).words.get(position).phon);
        // translate gets one line per VocabularyDb, built as property_name + "." + cn_translate;
        // entries ("n","苹果") and ("v","吃") give "n.苹果\nv.吃".
        String translate="";
        // The placeholder is set before anything else because holders are recycled; without it, a
        // word with null vocabularyDbs would keep the previous row's translations.
        holder.tv_translate.setText("暂无释义");
        holder.phon_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaiduTTSManager.speak(mDatas.get(section).words.get(position).content);
            }
        });
        if (mDatas.get(section).words.get(position).vocabularyDbs!=null) {
            for (VocabularyDb voc:mDatas.get(section).words.get(position).vocabularyDbs) {
                if(!TextUtils.isEmpty(translate))translate+="\n";
                translate+=voc.property_name+"."+ voc.cn_translate;
            }
            // A non-null but empty vocabularyDbs list leaves translate empty, so the placeholder
            // stays.
            if(!TextUtils.isEmpty(translate)){
                holder.tv_translate.setText(translate);
            }else{
                holder.tv_translate.setText("暂无释义");
            }
        }

        if(isEdit){
            holder.v_checkbox.setVisibility(View.VISIBLE);
        }else{
            holder.v_checkbox.setVisibility(View.GONE);
        }
        holder.v_checkbox.setChecked(mDatas.get(section).words.get(position).isChecked);
        holder.v_checkbox.setOnCheckedChangeListener(new CheckBoxView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxView view, boolean isChecked) {
                // section and position were captured when the row was bound; if the list has since
                // shrunk, an out-of-range pair is ignored instead of throwing.
                if(section <mDatas.size() && position<mDatas.get(section).words.size()) {
                    mDatas.get(section).words.get(position).isChecked = isChecked;
                }
            }
        });

        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WordDetailActivity.startActivity(context,mDatas.get(section).words.get(position));
            }
        });

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void render(String text) {
            textView.setText(text);

        }
    }

    /**
     * Has no bound views, and its render does nothing, so the footer shows exactly as its layout
     * was inflated.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        public void render(String text) {
        }
    }

    /**
     * ButterKnife.bind fills all seven annotated fields and fails if the layout lacks any of them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView textView;
        @BindView(R.id.container)
        View containerView;
        @BindView(R.id.tv_phon)
        TextView tv_phon;
        @BindView(R.id.tv_translate)
        TextView tv_translate;
        @BindView(R.id.tv_word_detail)
        TextView tv_detail;
        @BindView(R.id.v_checkbox)
        CheckBoxView v_checkbox;
        @BindView(R.id.phon_container)
        LinearLayout phon_container;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void render(String text) {
            textView.setText(text);

        }
    }
    public NewWordDetailModel getItem(int section, int position) {
        // Indexes the list given to setDataList, not the one rows are drawn from, and throws while
        // setDataList has not been called.
        return mDataList.get(section).words.get(position);
    }
    /**
     * Removes every checked word from each day of the setDataList list. A day that ends up empty
     * is kept, and the adapter redraws even when nothing was removed.
     */
    public void deleteAll(){
        if(mDataList!=null &&mDataList.size()>0){
            for (int i = 0; i < mDataList.size(); i++) {
                NewWordModel day=mDataList.get(i);
                for (int j = 0; j < day.words.size(); j++) {
                    NewWordDetailModel word=day.words.get(j);
                    if(word.isChecked){
                        mDataList.get(i).words.remove(word);
                        // Stepping j back makes the loop look again at index j, where the next
                        // word has shifted. With [a✓, b✓, c], a is removed at 0, b then sits at 0
                        // and is removed, and c is kept.
                        j--;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Sets every word's isChecked to the given value; unlike deleteAll, it redraws only when the
     * list is non-null and non-empty.
     */
    public void checkAll(boolean isChecked){
        if(mDataList!=null &&mDataList.size()>0){
            for (int i = 0; i < mDataList.size(); i++) {
                NewWordModel day=mDataList.get(i);
                for (int j = 0; j < day.words.size(); j++) {
                    mDataList.get(i).words.get(j).isChecked=isChecked;
                }
            }
            notifyDataSetChanged();
        }
    }
}
