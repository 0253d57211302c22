/*
 * Lists the user's saved notes and offers a manage mode for selecting and deleting them.
 * initializeData shows a loading dialog and starts a thread that runs loadData, which replaces
 * mDataList with the notes read from the database; bindData then posts the view update and closes
 * the dialog. checkAll reads mDataList through the adapter's getItem(i), and selectItemIds changes
 * it. Deleting removes the checked notes from the database and from mDataList before the adapter's
 * deleteAll runs.
 */
package com.solverix.toefl.activity.my;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.solverix.toefl.R;
import com.solverix.toefl.adapter.NoteBookAdapter;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.db.toefldb.NoteBookDb;
import com.solverix.toefl.dialog.LodDialogClass;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.widget.CheckBoxView;
import com.yang.sdk.okhttp.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NoteBookActivity extends BaseActivity {
    /**
     * Starts as the empty list given to the adapter in initializeView. loadData swaps in a new
     * list object, which bindData passes to the adapter with setDataList.
     */
    private ArrayList<NoteBookDb> mDataList;
    private NoteBookAdapter mAdapter;

    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.activity_notebook_nodata)
    RelativeLayout mNoDataContainer;
    @BindView(R.id.view_no_data_txt)
    TextView mNoDataTxt;
    @BindView(R.id.view_bottom_notebook)
    View view_bottom_notebook;
    @BindView(R.id.ll_checkbox)
    View ll_checkbox;
    @BindView(R.id.v_checkbox)
    CheckBoxView v_checkbox;

    /**
     * Serves as both the toolbar label and the mode flag. The click handler switches on the exact
     * strings "管理" and "完成".
     */
    private String rightStr = "管理";
    private Unbinder mUnbinder;
    private boolean isCheckedAll = false;


    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, NoteBookActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_notebook);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeView() {
        final TextView mRightTxt = (TextView) findViewById(R.id.toolbar_right_txt);
        initToolBarRightTxt("我的笔记", rightStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles edit mode, and both the bottom delete bar and the adapter's
                // edit flag follow the label.
                if (rightStr.equals("管理")) {
                    view_bottom_notebook.setVisibility(View.VISIBLE);
                    rightStr = "完成";
                    mRightTxt.setText(rightStr);
                    mAdapter.setEdit(true);
                } else if (rightStr.equals("完成")) {
                    view_bottom_notebook.setVisibility(View.GONE);
                    rightStr = "管理";
                    mRightTxt.setText(rightStr);
                    mAdapter.setEdit(false);
                }
            }
        });

        mNoDataTxt.setText("暂无笔记");
        mTvDelete.setText("删除笔记");
        mRecyclerView.setVisibility(View.GONE);
        mNoDataContainer.setVisibility(View.VISIBLE);
        mDataList = new ArrayList<>();
        mAdapter = new NoteBookAdapter(this, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        v_checkbox.setOnCheckedChangeListener(new CheckBoxView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxView checkBox, boolean isChecked) {
                // An empty list ignores checkbox changes and leaves isCheckedAll unchanged.
                if (mDataList != null && mDataList.size() > 0) {
                    isCheckedAll = isChecked;
                    checkAll();
                }
            }
        });
    }

    @Override
    protected void initializeData() {
        LodDialogClass.showLodDialog(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }).start();
    }

    @OnClick(R.id.ll_checkbox)
    void doCheckAll() {
        // Flips the select-all state, mirrors it on the checkbox and asks the adapter to apply it.
        isCheckedAll = !isCheckedAll;
        v_checkbox.setChecked(isCheckedAll);
        mAdapter.checkAll(isCheckedAll);
    }

    @OnClick(R.id.tv_delete)
    void doDlete() {
        // The checked notes are gathered and dropped from mDataList before the adapter's deleteAll
        // runs.
        deleteNotes();
        mAdapter.deleteAll();
    }

    private void checkAll() {
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                // Relies on the adapter's position i matching index i of mDataList.
                mAdapter.getItem(i).isChecked = isCheckedAll;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    private void loadData() {
        // Runs on the worker thread. The new list reaches the views only through bindData's post.
        mDataList = ToeflDbManager.getNoteBookDb(activity);
        bindData();
        // Logs the loaded notes as JSON via Gson.
        LogUtils.e(TAG, "loadData~~~~~~~~~~" + new Gson().toJson(mDataList));
    }

    private void bindData() {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                // The views are unbound once the user has left the screen.
                if (mRecyclerView == null) {
                    return;
                }
                if (mDataList.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoDataContainer.setVisibility(View.GONE);
                    mAdapter.setDataList(mDataList);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mNoDataContainer.setVisibility(View.VISIBLE);
                }
                LodDialogClass.closeLodDialog();
            }
        });
    }

    private String getTime(String second) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String time = format.format(Long.valueOf(second));
        return time;
    }

    private void deleteNotes() {
        String[] ids = selectItemIds();
        // selectItemIds returns null for an empty list, and in that case no database delete is
        // made.
        if (ids != null)
            ToeflDbManager.deleteNoteBookDb(activity, 1, ids);
    }

    /**
     * Returns the ids of checked notes as strings and removes those notes from mDataList, skipping
     * null entries. Returns null when mDataList is empty.
     */
    private String[] selectItemIds() {
        String[] strings = null;
        if (mDataList != null && mDataList.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < mDataList.size(); i++) {
                NoteBookDb note = mDataList.get(i);
                if (note != null && note.isChecked) {
                    ids.add(note.id + "");
                    mDataList.remove(note);
                    // Removing a note shifts the next one into index i, so i steps back to test
                    // it. Example: for [a checked, b checked], a is removed at i=0, the loop
                    // returns to i=0, and b is removed there.
                    i--;
                }
            }
            strings = new String[ids.size()];
            strings = ids.toArray(strings);
        }
        return strings;
    }
}
