/*
 * Keeps a list of notes and an edit flag; every change to either ends in notifyDataSetChanged, so
 * the rows are redrawn from the list. The check state lives in each NoteBookDb's isChecked,
 * written by the row boxes and by checkAll. deleteAll reads it and removes the checked notes from
 * the same list object the caller passed in. setDataList swaps in another list.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.db.toefldb.NoteBookDb;
import com.solverix.toefl.widget.CheckBoxView;

import java.util.List;

/**
 * Lists notes (sentence and note). In edit mode every row shows a check box that writes into the
 * note's isChecked.
 */
public class NoteBookAdapter extends RecyclerView.Adapter<NoteBookAdapter.ViewHolder> {

    private Context context;
    /**
     * Read only in onBindViewHolder; change it through setEdit so the rows are redrawn.
     */
    private boolean isEdit = false;
    /**
     * The caller's list itself, not a copy: the activity removes deleted notes from it before
     * deleteAll runs.
     */
    private List<NoteBookDb> mDataList;

    public NoteBookAdapter(Context ctx, List<NoteBookDb> data) {
        this.context = ctx;
        mDataList = data;
    }

    /**
     * Shows or hides the check boxes of all rows at once.
     */
    public void setEdit(boolean mEdit) {
        isEdit = mEdit;
        notifyDataSetChanged();
    }

    public void setDataList(List<NoteBookDb> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public NoteBookDb getItem(int position) {
        // Positions must lie within the current list; there is no bounds check beyond the list's
        // own.
        return mDataList.get(position);
    }

    /**
     * Sets every note's checked flag. A null or empty list is left alone, with no refresh.
     */
    public void checkAll(boolean isChecked) {
        if (mDataList != null && mDataList.size() > 0) {
            for (NoteBookDb note : mDataList) {
                note.isChecked = isChecked;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the checked notes still in the list, then refreshes all rows.
     */
    public void deleteAll() {
        if (mDataList != null) {
            // For example, flags [true, true, false]: index 0 is removed and i goes back to -1 and
            // then to 0, so the second note is removed too, leaving only the unchecked one.
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).isChecked) {
                    mDataList.remove(i);
                    // The removal moves the next note into this index, so it is tested next.
                    i--;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_note_book, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured so the row's listener writes into the note bound at this position.
        final NoteBookDb note = mDataList.get(position);
        holder.mName.setText(note.sentence);
        holder.mNote.setText(note.note);

        // Leaving edit mode only hides the boxes; each note keeps its isChecked until something
        // changes it.
        holder.mCheckBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // A recycled row must take the checked state from its note before the new listener is
        // attached; setChecked does not call the listener.
        holder.mCheckBox.setChecked(note.isChecked);
        holder.mCheckBox.setOnCheckedChangeListener(new CheckBoxView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxView view, boolean isChecked) {
                note.isChecked = isChecked;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null once rows are requested, whereas checkAll and deleteAll accept
        // null.
        return mDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBoxView mCheckBox;
        public TextView mName, mNote;

        public ViewHolder(View view) {
            super(view);
            mCheckBox = (CheckBoxView) view.findViewById(R.id.item_note_book_checkbox);
            mName = (TextView) view.findViewById(R.id.item_note_book_name);
            mNote = (TextView) view.findViewById(R.id.item_note_book_note);
        }
    }
}
