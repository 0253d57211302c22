/*
 * Shows the saved new words grouped by the day each was added, with a manage mode for selecting
 * and removing words. initializeData shows a loading dialog and starts a thread that runs getData,
 * which reads the word table, looks up each word's vocabulary entries and fills mDataList;
 * bindData then posts the view update and closes the dialog. mDataList is shared with
 * NewWordNoteBookAdapter: checkAll reads it and selectItemIds changes it, so both walk the same
 * group and word layout that the adapter exposes through getItem(i, j). Deleting removes the
 * checked words from the database and from mDataList before the adapter's deleteAll runs.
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

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.NewWordNoteBookAdapter;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.db.toefldb.NewWordDb;
import com.solverix.toefl.db.vocabularydb.VocabularyDb;
import com.solverix.toefl.dialog.LodDialogClass;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.manager.VocabularyDbManager;
import com.solverix.toefl.model.NewWordDetailModel;
import com.solverix.toefl.model.NewWordModel;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.widget.CheckBoxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NewWordNoteBookActivity extends BaseActivity {
    /**
     * Holds one NewWordModel per day. The same list object goes to the adapter in initializeView
     * and is filled later by getData.
     */
    private List<NewWordModel> mDataList = new ArrayList<>();
    private NewWordNoteBookAdapter mAdapter;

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
     * Serves as both the toolbar label and the mode flag: "管理" means browsing and "完成" means the
     * bottom delete bar is showing. The click handler compares against these exact strings.
     */
    private String rightStr = "管理";
    private Unbinder mUnbinder;
    /**
     * Select-all state. doCheckAll flips it, the checkbox listener sets it, and checkAll copies it
     * onto every word.
     */
    private boolean isCheckedAll = false;

    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, NewWordNoteBookActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_new_word_notebook);
        // Binding right after setContentView fills the @BindView fields that initializeView uses.
        // The returned Unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeView() {
        // Looked up directly because the toolbar text is not a bound field. The click handler
        // captures it so it can relabel itself.
        final TextView mRightTxt = (TextView) findViewById(R.id.toolbar_right_txt);
        initToolBarRightTxt("生词本", rightStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between two modes: show the bottom bar and put the adapter in
                // edit mode, or hide the bar and leave edit mode.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mNoDataTxt.setText("暂无生词");
        // The empty-state view shows until bindData decides from the loaded data.
        mRecyclerView.setVisibility(View.GONE);
        mNoDataContainer.setVisibility(View.VISIBLE);

        v_checkbox.setOnCheckedChangeListener(new CheckBoxView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxView checkBox, boolean isChecked) {
                // On an empty list a checkbox change is ignored and isCheckedAll keeps its old
                // value.
                if (mDataList != null && mDataList.size() > 0) {
                    isCheckedAll = isChecked;
                    checkAll();
                }
            }
        });
        mAdapter = new NewWordNoteBookAdapter(this, mDataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initializeData() {
        mTvDelete.setText("移除生词");
        // The dialog stays up until bindData's posted runnable closes it.
        LodDialogClass.showLodDialog(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Runs on the worker thread started in initializeData. Words are grouped by the MM月dd日 string
     * of their createTime. Each word is appended to group i, the group opened most recently, so
     * words of one day end up together only when they come next to each other in the query result.
     */
    private void getData() {
        if (mDataList == null)
            mDataList = new ArrayList<>();
        List<NewWordDb> newWordDbs = ToeflDbManager.getNewWordDb(activity);
        if (newWordDbs.size() > 0) {
            // This runs on the worker thread, so the views are left to bindData's post.
            List<String> times = new ArrayList<>();
            int i = -1;
            // group the words by the day they were added
            for (NewWordDb db : newWordDbs) {
                // Example: three words from the 5th, the 5th and the 6th of March give "03月05日",
                // "03月05日" and "03月06日". The first opens group 0, the second joins it, and the
                // third opens group 1.
                if (!times.contains(getTime(db.createTime))) {
                    times.add(getTime(db.createTime));
                    // ++i makes the new group's index equal to the number of groups opened so far,
                    // and add(index, ...) inserts the group at that position.
                    mDataList.add(++i, new NewWordModel());
                    mDataList.get(i).addDate = getTime(db.createTime);
                }
                if (mDataList.size() > i && i > -1) {
                    if (mDataList.get(i).words == null) {
                        mDataList.get(i).words = new ArrayList<NewWordDetailModel>();
                    }
                    NewWordDetailModel defaultModel = new NewWordDetailModel();
                    defaultModel.content = db.word;
                    defaultModel.id = db.id;
                    // One vocabulary lookup is made per word. With no match, phon and
                    // vocabularyDbs keep their defaults; with matches, the first entry supplies
                    // the phonetic.
                    List<VocabularyDb> vocabularyDbs = VocabularyDbManager.getVocabularyDb(activity, db.word);
                    if (vocabularyDbs.size() > 0) {
                        defaultModel.phon = vocabularyDbs.get(0).phon;
                        defaultModel.vocabularyDbs = vocabularyDbs;
                    }
                    mDataList.get(i).words.add(defaultModel);
                }
            }
        }
        // Called even when no words were found, so the empty state is shown and the loading dialog
        // is closed.
        bindData();
    }

    private void bindData() {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                // The views are unbound once the user has left the screen.
                if (mRecyclerView == null) {
                    return;
                }
                // setDataList passes the list to the adapter again once the worker thread has
                // filled it.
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

    /**
     * Long.valueOf parses the stored text as a number, and SimpleDateFormat formats a Number as
     * milliseconds since the epoch in the default time zone, so the value is read as milliseconds.
     * Non-numeric text throws NumberFormatException.
     */
    private String getTime(String second) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String time = format.format(Long.valueOf(second));
        return time;
    }

    @OnClick(R.id.ll_checkbox)
    void doCheckAll() {
        // Tapping the row flips the select-all state, mirrors it on the checkbox and tells the
        // adapter to apply it.
        isCheckedAll = !isCheckedAll;
        v_checkbox.setChecked(isCheckedAll);
        mAdapter.checkAll(isCheckedAll);
    }

    @OnClick(R.id.tv_delete)
    void doDlete() {
        // deleteWords collects the checked ids and removes those words from mDataList before the
        // adapter's deleteAll runs.
        deleteWords();
        mAdapter.deleteAll();
    }

    private void checkAll() {
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                NewWordModel item = mDataList.get(i);
                // Walks groups and words by index and sets the flag through adapter.getItem(i, j),
                // so the adapter's group and word positions must match mDataList.
                for (int j = 0; j < item.words.size(); j++) {
                    mAdapter.getItem(i, j).isChecked = isCheckedAll;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void deleteWords() {
        String[] ids = selectItemIds();
        // ids is null when mDataList is empty, and it is passed on as it is.
        ToeflDbManager.deleteNewWordDb(activity, 1, ids);
    }

    /**
     * Returns the ids of checked words as strings and, as a side effect, removes those words from
     * their groups. A group whose words are all removed stays in mDataList with an empty list.
     * Returns null when mDataList is empty.
     */
    private String[] selectItemIds() {
        String[] strings = null;
        if (mDataList != null && mDataList.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < mDataList.size(); i++) {
                NewWordModel item = mDataList.get(i);
                for (int j = 0; j < item.words.size(); j++) {
                    NewWordDetailModel model = item.words.get(j);
                    if (model.isChecked) {
                        ids.add(model.id + "");
                        mDataList.get(i).words.remove(model);
                        // Removing a word shifts the next one into slot j, so j steps back to test
                        // it. Example: for words [a checked, b], a is removed at j=0, j becomes
                        // -1, and the loop's j++ checks b at 0.
                        j--;
                    }
                }
            }
            strings = new String[ids.size()];
            // toArray fills the exactly sized array it is given.
            strings = ids.toArray(strings);
        }
        return strings;
    }
}
