/*
 * Shows two fixed groups, Conversation and Lecture, in an expandable list. Each group's children
 * are the label rows that SourceDbManager returns for that group's category id. Every group is
 * expanded once the adapter is set, and group taps are consumed, so the groups stay open. A tap on
 * a label only logs its disName.
 */
package com.solverix.toefl.fragment.listening;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.SubTopicListAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.db.sourcedb.LabelInfoDb;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.model.QuestionTypeModel;

import java.util.ArrayList;
import java.util.List;

public class ListeningTopicListFragment extends BaseFragment {

    private ExpandableListView listView;
    private SubTopicListAdapter adapter;
    private List<LabelInfoDb> dbList = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_listening_topic_list, null);

        initView();

        initData();

        return view;
    }

    private void initView() {
        listView = (ExpandableListView) view.findViewById(R.id.fragment_listening_topic_list_listview);
        // 分组点击不收起
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView view, View view1, int i, long l) {
                // Returning true marks the click as handled, so the list skips its own expand and
                // collapse handling.
                return true;
            }
        });
    }

    private void initData() {

        QuestionTypeModel conversationModel = new QuestionTypeModel("Conversation对话", 154);
        QuestionTypeModel lectureModel = new QuestionTypeModel("Lecture讲座", 155);

        List<QuestionTypeModel> questionTypeModels = new ArrayList<>();
        questionTypeModels.add(conversationModel);
        questionTypeModels.add(lectureModel);

        // The order of the child lists follows questionTypeModels: index 0 holds the rows for
        // category 154 and index 1 the rows for 155.
        List<List<LabelInfoDb>> childens = new ArrayList<>();
        for (int i = 0; i < questionTypeModels.size(); i++) {

            childens.add( SourceDbManager.getLabelInfoByCategoryId(getActivity(), questionTypeModels.get(i).topicId));
        }

        adapter = new SubTopicListAdapter(context, questionTypeModels, childens);
        adapter.setOnItemClickListener(new SubTopicListAdapter.OnClickListener() {
            @Override
            public void OnItemClick(LabelInfoDb topic) {
                Log.e("tag", topic.disName);
            }
        });


        listView.setAdapter(adapter);
        // Expanding has to wait until setAdapter, because the list has no groups before it has an
        // adapter.
        for (int i = 0; i < adapter.getGroupCount(); i++){
            listView.expandGroup(i);
        }
    }


}
