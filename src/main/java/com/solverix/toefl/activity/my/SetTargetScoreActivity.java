/*
 * Shows the total and four section target scores as list rows and returns the confirmed values to
 * the page that opened it. startActivityResult passes the caller's TargetModel, and getDataList
 * turns it into five ScoreModel rows in a fixed order: total, reading, listening, speaking,
 * writing. The adapter edits those rows. On confirm, updateScore copies them back into the model
 * by position, and the score and model are returned with RESULT_OK. startActivity opens the page
 * with no model, so every row starts at 0.
 */
package com.solverix.toefl.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.SetTargetScoreAdapter;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.model.ScoreModel;
import com.solverix.toefl.model.TargetModel;

import java.util.ArrayList;

/**
 * 设置目标分数
 */
public class SetTargetScoreActivity extends BaseActivity {
  @BindView(R.id.recyclerview) RecyclerView mRecyclerView;

  private ArrayList<ScoreModel> mDataList;
  private SetTargetScoreAdapter mAdapter;
  private TargetModel mTargetItem;
  private Unbinder mUnbinder;

  public static void startActivityResult(Activity ctx, int reqCode, TargetModel item) {
    Intent intent = new Intent(ctx, SetTargetScoreActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("TargetModel", item);
    intent.putExtras(bundle);
    ctx.startActivityForResult(intent, reqCode);
  }

  public static void startActivity(Context ctx) {
    Intent intent = new Intent(ctx, SetTargetScoreActivity.class);
    Bundle bundle = new Bundle();
    intent.putExtras(bundle);

    ctx.startActivity(intent);
  }

  @Override protected void setContentView() {
    setContentView(R.layout.activity_set_target_score);
    mUnbinder = ButterKnife.bind(this);
  }

  @Override protected void initializeView() {

  }

  @Override protected void initializeData() {
    mTargetItem = (TargetModel) getIntent().getSerializableExtra("TargetModel");
    if (mTargetItem == null) {
      mTargetItem = new TargetModel();
    }

    // With a non-null but empty selection, the page finishes without setResult, so the caller gets
    // no RESULT_OK and keeps its values. With a null selection list, or no adapter, the button
    // does nothing.
    initToolBarRightTxt("目标分数", "确认", new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mAdapter != null && mAdapter.getSelectList() != null) {
          if (mAdapter.getSelectList().size() != 0) {
            updateScore();
            Intent intent = new Intent(SetTargetScoreActivity.this, SetTargetActivity.class);
            // The "score" extra comes from the adapter's getTargetScore, apart from the model
            // written by updateScore.
            intent.putExtra("score", mAdapter.getTargetScore());
            Bundle bundle = new Bundle();
            bundle.putSerializable("TargetModel", mTargetItem);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
          }
          finish();
        }
      }
    });

    mDataList = new ArrayList<>();
    mDataList = getDataList();
    mAdapter = new SetTargetScoreAdapter(this, mDataList);
    mRecyclerView.setAdapter(mAdapter);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
  }

  /**
   * The position mapping must follow the row order built in getDataList. For example, row 1 is
   * reading, so its score goes to read. The total in row 0 is stored as text in mark, so a score
   * of 100 becomes "100".
   */
  private void updateScore() {
    if (mAdapter.getDataList() != null) {
      for (int index = 0; index < mAdapter.getDataList().size(); index++) {
        ScoreModel target = mAdapter.getDataList().get(index);
        switch (index) {
          case 0: {
            mTargetItem.mark = "" + target.score;
            break;
          }
          case 1: {
            mTargetItem.read = target.score;
            break;
          }
          case 2: {
            mTargetItem.listen = target.score;
            break;
          }
          case 3: {
            mTargetItem.speak = target.score;
            break;
          }
          case 4: {
            mTargetItem.write = target.score;
            break;
          }
        }
      }
    }
  }

  private ArrayList<ScoreModel> getDataList() {
    // Every score starts at 0, so a missing model gives five rows of 0.
    int targetScore = 0, listen = 0, speak = 0, read = 0, write = 0;
    if (mTargetItem != null) {
      targetScore = mTargetItem.getTargetScore();
      listen = mTargetItem.listen;
      speak = mTargetItem.speak;
      read = mTargetItem.read;
      write = mTargetItem.write;
    }

    ArrayList<ScoreModel> tempList = new ArrayList<>();

    ScoreModel sm = new ScoreModel("托福总分", targetScore);
    tempList.add(sm);

    ScoreModel sm1 = new ScoreModel("阅读总分", read);
    tempList.add(sm1);

    ScoreModel sm2 = new ScoreModel("听力总分", listen);
    tempList.add(sm2);

    ScoreModel sm3 = new ScoreModel("口语总分", speak);
    tempList.add(sm3);

    ScoreModel sm4 = new ScoreModel("写作总分", write);
    tempList.add(sm4);

    return tempList;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mUnbinder != null) mUnbinder.unbind();
  }
}
