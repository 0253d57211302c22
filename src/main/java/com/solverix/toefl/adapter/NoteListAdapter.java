/*
 * Lists notebook entries, with each row showing a NoteBookDb's sentence and note and reporting
 * taps by position to an optional listener. The adapter keeps its own copy of the entries: the
 * constructor fills it, and changeDatas replaces it and redraws.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.db.toefldb.NoteBookDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记本
 */

public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.ViewHolder> {

    /**
     * Filled by copying elements, so later changes to the caller's list are not seen until
     * changeDatas is called; passing null to the constructor or to changeDatas throws in addAll.
     */
    public List<NoteBookDb> datas = new ArrayList<>();
    private Context context;
    private OnClickListener clickListener;
    private int selectPosition;

    public NoteListAdapter(Context context,List<NoteBookDb> datas){
        this.context=context;
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public void setOnItemClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Stores the position and redraws every row.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }
    public void changeDatas(List<NoteBookDb> datas){
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    @Override
    public NoteListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_note_list, viewGroup, false);
        NoteListAdapter.ViewHolder vh = new NoteListAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.mName.setText(datas.get(position).sentence);
        viewHolder.mNote.setText(datas.get(position).note);
        viewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reports the position captured when the row was bound; taps are dropped while
                    // no listener is set.
                    clickListener.OnItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Views are looked up once per holder; the casts throw if the layout's views have other types.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mContainer;
        public TextView mName,mNote;
        public ViewHolder(View view) {
            super(view);
            mContainer = (RelativeLayout) view.findViewById(R.id.item_note_list_container);
            mName= (TextView) view.findViewById(R.id.item_note_list_name);
            mNote= (TextView) view.findViewById(R.id.item_note_list_note);
        }

    }


    /**
     * Inside this class the simple name OnClickListener means this interface, which is why the row
     * handler above is spelled View.OnClickListener.
     */
    public interface OnClickListener {
        void OnItemClick(int position);
    }
}
