/*
 * Shows one piece of reading text passed in the launching intent, chosen by the "type" extra: the
 * original as HTML, or a translation or analysis as plain text. The title extra goes in the
 * toolbar, whose back icon closes the screen. Missing content is replaced by an empty-state
 * message.
 */
package com.solverix.toefl.activity.read;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.widget.ReadTextView;

public class ReadContentActivity extends BaseActivity {
    public static final int ORIGINAL = 0;     //原文
    public static final int TRANSLATION = 1;  //译文
    public static final int ANALYZE = 2;      //解析

    private String title,content;
    private int type;

    private TextView mContent;
    private ReadTextView mContentView;
    private TextView mNoData;
    private RelativeLayout mNoDataContainer;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_read_content);
    }

    @Override
    protected void initializeView() {
        mContentView = (ReadTextView) findViewById(R.id.activity_read_content_readtextview);
        mContent = (TextView) findViewById(R.id.activity_read_content_textview);
        mNoData = (TextView) findViewById(R.id.view_no_data_txt);
        mNoDataContainer = (RelativeLayout) findViewById(R.id.activity_read_content_no_translate);
        // Hidden up front; only an empty content case in initializeData shows it again.
        mNoDataContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initializeData() {
        title = getIntent().getStringExtra("title");
        if (title == null){
            title = "";
        }
        content = getIntent().getStringExtra("content");
        // A launch without a "type" extra is treated as a translation.
        type = getIntent().getIntExtra("type",TRANSLATION);


        // A type matching no case skips every branch, so neither view is filled and no empty-state
        // message appears.
        switch (type){
            case ORIGINAL:
                mContentView.setVisibility(View.VISIBLE);
                mContent.setVisibility(View.GONE);
                // Only the original is parsed as HTML and shown in the ReadTextView, with null
                // turned into "" first. Empty content still sets the empty text and then shows the
                // no-data container.
                mContentView.setText(Html.fromHtml(content == null ? "" : content));
                if (TextUtils.isEmpty(content)){
                    mNoDataContainer.setVisibility(View.VISIBLE);
                    mNoData.setText("暂无英文原文");
                }
                break;

            case TRANSLATION:
                mContentView.setVisibility(View.GONE);
                mContent.setVisibility(View.VISIBLE);
                // Translation and analysis share the plain TextView and differ only in their
                // empty-state message.
                mContent.setText(content);
                if (TextUtils.isEmpty(content)){
                    mNoDataContainer.setVisibility(View.VISIBLE);
                    mNoData.setText("暂无中文译文");
                }
                break;

            case ANALYZE:
                mContentView.setVisibility(View.GONE);
                mContent.setVisibility(View.VISIBLE);
                mContent.setText(content);
                if (TextUtils.isEmpty(content)){
                    mNoDataContainer.setVisibility(View.VISIBLE);
                    mNoData.setText("暂无解析");
                }
                break;
        }


        initToolBarLeftImg(title, R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
