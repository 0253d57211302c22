/*
 * Finds the pack folders in the file cache on a worker thread and sums each one's size. It then
 * hands the list back to bindData, which replaces mDataList and shows either the list or the empty
 * view. The toolbar text switches a manage mode that shows the bottom bar and the adapter's check
 * boxes. The check-all box and the row boxes write into each OfflineModel's isChecked, which
 * delete reads to choose the folders to remove. After a delete, initializeData runs again, so the
 * list is always rebuilt from disk and never patched in place.
 */
package com.solverix.toefl.activity.my;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.dialog.LodDialogClass;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.model.OfflineModel;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.widget.CheckBoxView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the downloaded packs, i.e. the folders under the material cache, with their size, and
 * deletes the checked ones. Built like NoteBookActivity: a manage mode with check-all and delete.
 */
public class OfflineManagerActivity extends BaseActivity {
    /**
     * Replaced as a whole by bindData. The adapter reads this field at every bind, so after a
     * refresh it always shows the latest list.
     */
    private ArrayList<OfflineModel> mDataList;
    private OfflineAdapter mAdapter;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_checkbox)
    View ll_checkbox;
    @BindView(R.id.v_checkbox)
    CheckBoxView v_checkbox;
    @BindView(R.id.view_bottom_offline)
    View view_bottom_offline;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.activity_notebook_nodata)
    RelativeLayout mNoDataContainer;
    @BindView(R.id.view_no_data_txt)
    TextView mNoDataTxt;

    /**
     * This label doubles as the edit-mode flag, so the toolbar handler changes it together with
     * the shown text.
     */
    private String rightStr = "管理";
    private Unbinder mUnbinder;
    /**
     * Shared by the header box listener and the check-all row; checkAll copies it into every pack.
     */
    private boolean isCheckedAll = false;

    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, OfflineManagerActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_offline_manager);
        // Binding right after the layout is set fills the @BindView fields before initializeView
        // uses them. The Unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeView() {
        // Captured by the click handler below, which rewrites its text each time the mode changes.
        final TextView mRightTxt = (TextView) findViewById(R.id.toolbar_right_txt);
        initToolBarLeftImg("离线专区", R.mipmap.ic_balck_back);
        initToolBarRightTxt("离线专区", rightStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode shows the bottom bar and the row check boxes; the other
                // branch undoes both.
                if (rightStr.equals("管理")) {
                    view_bottom_offline.setVisibility(View.VISIBLE);
                    rightStr = "完成";
                    mAdapter.setEdit(true);
                } else {
                    view_bottom_offline.setVisibility(View.GONE);
                    rightStr = "管理";
                    mAdapter.setEdit(false);
                }
                mRightTxt.setText(rightStr);
            }
        });

        mNoDataTxt.setText("暂无离线内容");
        tv_delete.setText("删除");
        // The empty view shows until bindData knows whether any pack exists.
        mRecyclerView.setVisibility(View.GONE);
        mNoDataContainer.setVisibility(View.VISIBLE);
        // An empty list lets the adapter report zero rows before the first load finishes.
        mDataList = new ArrayList<>();
        mAdapter = new OfflineAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Ticking the header box marks or clears every pack at once.
        v_checkbox.setOnCheckedChangeListener(new CheckBoxView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxView checkBox, boolean isChecked) {
                isCheckedAll = isChecked;
                checkAll();
            }
        });
    }

    @Override
    protected void initializeData() {
        // Closed in bindData once the packs are shown.
        LodDialogClass.showLodDialog(activity);
        // A new thread starts on every call, including the reload after each delete.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }).start();
    }

    @OnClick(R.id.ll_checkbox)
    void doCheckAll() {
        // Flips the shared flag and mirrors it on the header box, then applies it to every pack.
        isCheckedAll = !isCheckedAll;
        v_checkbox.setChecked(isCheckedAll);
        checkAll();
    }

    /**
     * Removes the checked packs' folders, then lists the cache again.
     */
    @OnClick(R.id.tv_delete)
    void doDlete() {
        // Each checked pack's folder is found by its name under the file cache path, the same path
        // that loadData lists.
        for (OfflineModel model : mDataList) {
            if (model.isChecked) {
                deleteDir(new File(CacheManager.getInstance().getFileCachePath(), model.name));
            }
        }
        // Clears the check-all state before the reload replaces every model.
        isCheckedAll = false;
        v_checkbox.setChecked(false);
        // Reloads from disk with the loading dialog, so the deleted folders drop out of the list.
        initializeData();
    }

    private void checkAll() {
        for (OfflineModel model : mDataList) {
            model.isChecked = isCheckedAll;
        }
        // Redraws the rows so each box takes its pack's new state.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder is set only in setContentView, so it may still be null here.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Runs on a worker thread, since the sizes are summed file by file.
     */
    private void loadData() {
        final ArrayList<OfflineModel> list = new ArrayList<>();
        // listFiles returns null when the path is missing or is not a folder. The list then stays
        // empty and the empty view is shown.
        File[] dirs = new File(CacheManager.getInstance().getFileCachePath()).listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                // Zips still downloading or not yet unpacked are plain files and are left out.
                if (dir.isDirectory()) {
                    OfflineModel model = new OfflineModel();
                    model.name = dir.getName();
                    // Formatted here on the worker thread, so the rows only set text. For example,
                    // 1536 bytes shows as roughly 1.5 KB.
                    model.size = Formatter.formatFileSize(activity, getSize(dir));
                    list.add(model);
                }
            }
        }
        // bindData changes views and the adapter's list, so it is handed to UIUtils.post rather
        // than called from this thread.
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                bindData(list);
            }
        });
    }

    private void bindData(ArrayList<OfflineModel> list) {
        mDataList = list;
        // Exactly one of the list and the empty view is visible, chosen by whether any pack folder
        // was found.
        if (mDataList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataContainer.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataContainer.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
        LodDialogClass.closeLodDialog();
    }

    /**
     * Recursive: a file counts its own length, and a folder counts the sum over its children. For
     * example, a folder holding a 100-byte file and a subfolder with a 50-byte file gives 150. An
     * unlistable folder counts as 0.
     */
    private static long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Depth first: children are removed before their folder, since File.delete removes a directory
     * only when it is empty. A plain file has no children, so it is deleted directly.
     */
    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    /**
     * One row per pack: its name and size, with a check box in edit mode.
     */
    private class OfflineAdapter extends RecyclerView.Adapter<OfflineAdapter.ViewHolder> {
        /**
         * Changed only through setEdit, which redraws all rows.
         */
        private boolean isEdit = false;

        void setEdit(boolean edit) {
            isEdit = edit;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Captured so the listener writes into the pack bound at this position; the next bind
            // replaces the listener.
            final OfflineModel model = mDataList.get(position);
            holder.mName.setText(model.name);
            holder.mSize.setText(model.size);
            // Leaving edit mode only hides the boxes, and each pack keeps its isChecked.
            holder.mCheckBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            // The state comes from the model before the new listener is attached, since a
            // recycled row still holds the previous pack's listener.
            holder.mCheckBox.setChecked(model.isChecked);
            holder.mCheckBox.setOnCheckedChangeListener(new CheckBoxView.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CheckBoxView view, boolean isChecked) {
                    model.isChecked = isChecked;
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the outer mDataList, so a list replaced by bindData is counted on the next
            // refresh.
            return mDataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CheckBoxView mCheckBox;
            TextView mName, mSize;

            ViewHolder(View view) {
                super(view);
                mCheckBox = (CheckBoxView) view.findViewById(R.id.item_offline_checkbox);
                mName = (TextView) view.findViewById(R.id.item_offline_name);
                mSize = (TextView) view.findViewById(R.id.item_offline_size);
            }
        }
    }
}
