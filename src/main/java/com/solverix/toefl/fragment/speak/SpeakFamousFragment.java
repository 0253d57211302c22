/*
 * Shows a speaking question's document of type "7" as HTML in a ReadTextView. newInstance stores
 * qId in the arguments, and createView reads it back before loading every document row for that
 * id. If several rows have docType "7", each one overwrites the text, so the last one stays on
 * screen.
 */
package com.solverix.toefl.fragment.speak;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.db.sourcedb.QuestionDocumentDb;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.widget.ReadTextView;

import java.util.List;

public class SpeakFamousFragment extends BaseFragment {
    private ReadTextView mContent;
    private String qId;

    public static SpeakFamousFragment newInstance(String qId) {
        SpeakFamousFragment newFragment = new SpeakFamousFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qid", qId);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_speak_famous, null);
        Bundle args = getArguments();
        // Without arguments qId stays null and is passed to the query as it is.
        if (args != null) {
            qId = getArguments().getString("qid");
        }
        initView();
        initData();
        return view;
    }

    private void initView() {
        mContent = (ReadTextView) view.findViewById(R.id.fragment_speak_famous_content);
    }

    private void initData() {
        List<QuestionDocumentDb> documentDbs = SourceDbManager.getWriteQuestionDocumentDb(getActivity(), qId);
        for (QuestionDocumentDb db : documentDbs) {
            // Rows of other doc types are ignored. If nothing matches, the content view keeps
            // whatever the layout gave it.
            if (db.docType.equals("7")) {
                mContent.setHtmlBText(db.body);
            }
        }
    }
}
