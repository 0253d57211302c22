/*
 * Shows the prompt of a writing question. From the question's first page it takes the first
 * content block with editor type 5 and shows that block's first non-empty file title as HTML
 * through ReadTextView. If nothing matches, the text view is left untouched.
 */
package com.solverix.toefl.fragment.write;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.db.sourcedb.QuestionNewContentDb;
import com.solverix.toefl.db.sourcedb.QuestionNewContentFileDb;
import com.solverix.toefl.db.sourcedb.QuestionPageDb;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.widget.ReadTextView;

import java.util.List;

public class WriteQuestionFragment extends BaseFragment {
    private ReadTextView mContent;
    private String qId;

    /**
     * The id goes into the arguments bundle so it survives re-creation; createView reads it back
     * under "qid".
     */
    public static WriteQuestionFragment newInstance(String mQid) {
        WriteQuestionFragment newFragment = new WriteQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qid", mQid);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_write_question, null);
        Bundle args = getArguments();
        if (args != null) {
            qId = getArguments().getString("qid");
        }
        initView();
        initData();
        return view;
    }

    private void initView() {
        mContent = (ReadTextView) view.findViewById(R.id.fragment_write_question_content);
    }
    private void initData() {
        List<QuestionPageDb> qLists = SourceDbManager.getQuestionPageDb(getActivity(), qId);
        if (qLists != null && qLists.size() > 0) {
            List<QuestionNewContentDb> contentDbs = SourceDbManager.getQuestionNewContent(getActivity(), qLists.get(0).qpId);
            if (contentDbs.size() > 0) {
                for (QuestionNewContentDb cotentDb : contentDbs) {
                    // The first type 5 block ends the search, even if none of its files has a
                    // title.
                    if (cotentDb.editor_type == 5) {
                        List<QuestionNewContentFileDb> fDb = SourceDbManager.getQuestionNewContentFileDb(getActivity(), String.valueOf(cotentDb.id));
                        if(fDb.size() > 0){
                            for(QuestionNewContentFileDb fileDb : fDb){
                                // Titles that are null or empty are skipped, and the first
                                // non-empty one is shown.
                                if(!TextUtils.isEmpty(fileDb.title)){
                                    mContent.setHtmlBText(fileDb.title);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
}
