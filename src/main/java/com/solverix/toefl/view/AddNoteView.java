/*
 * Shows an editor for adding a note to a given content string and saves the note locally when Add
 * is pressed. If the user is logged in, it then posts the note to the note-sync endpoint. initView
 * enables Add only while the editor holds text, and setData wires both buttons. The same
 * onClickCancle callback tells the host after a save or a cancel. Each note carries Constans.Q_ID,
 * the content passed in and the typed text.
 */
package com.solverix.toefl.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseView;
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.db.toefldb.NoteBookDb;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.model.net.NoteBookSyncDto;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.UrlConstants;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * descrption:添加笔记viwe
 *
 */

public class AddNoteView extends BaseView {

    private TextView mCancle;
    private TextView mAdd;
    private EditText mEdit;
    /**
     * Set only by the two-argument constructor and stored with each new note.
     */
    private String content;
    private Listener listener;

    public AddNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor wires the button clicks. setData reads mAdd and mCancle, so initView
     * must already have run when setData is called.
     */
    public AddNoteView(Context context,String content) {
        super(context);
        this.content=content;
        setData();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.view_add_note);
        initView();
    }

    private void initView(){
        mCancle= (TextView) findViewById(R.id.view_add_note_cancle);
        mAdd= (TextView) findViewById(R.id.view_add_note_add);
        mEdit= (EditText) findViewById(R.id.view_add_note_edittext);

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Add turns blue and clickable once any character is typed, and grey and
                // unclickable when the field is emptied.
                if(s.length()>0){
                    mAdd.setTextColor(getResources().getColor(R.color.color_008df2));
                    mAdd.setClickable(true);
                }else{
                    mAdd.setTextColor(getResources().getColor(R.color.color_b0b8bf));
                    mAdd.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setData(){
        mAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local save comes before upDataNote, which reads the note back from the
                // database rather than using this object.
                NoteBookDb noteBookDb = new NoteBookDb(Constans.Q_ID, content, mEdit.getText().toString());
                ToeflDbManager.addNoteBookDb(getContext(),noteBookDb);
               upDataNote();
                // The host is told through onClickCancle after a save as well as on cancel.
                if(listener!=null){
                    listener.onClickCancle();
                }
                Toast.makeText(getContext(),"添加成功！",Toast.LENGTH_SHORT).show();
            }
        });

        mCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onClickCancle();
                }
            }
        });
    }

    public void setOnViewClickListener(Listener listener){
        this.listener=listener;
    }
    /**
     * 上传最新添加的笔记
     */
    private void upDataNote() {
        // Nothing is sent for a user who is not logged in, so the note then exists only in the
        // local database.
        if (AccountUtil.isLogin(this.getContext())) {
            final List<NoteBookDb> dbs = new ArrayList<>();
            // Sends the first entry of the stored note list, wrapped in a one-element list so the
            // message field is a JSON array.
            final NoteBookDb noteBookDb = ToeflDbManager.getNoteBookDb(getContext()).get(0);
            dbs.add(noteBookDb);
            RequestParams params = new UrlParams().getUrlParams();
            params.addFormDataPart("message", JSONObject.toJSONString(dbs));
            params.addFormDataPart("clientType", "3");
            params.addFormDataPart("startTime", System.currentTimeMillis() + 1);
            params.addFormDataPart("endTime", System.currentTimeMillis() + 1);
            params.addFormDataPart("ifAppData", 0);

            HttpRequest.post(UrlConstants.SYNC_NOTE_BOOK, params, new BaseHttpRequestCallback<NoteBookSyncDto>() {
                @Override
                protected void onSuccess(NoteBookSyncDto noteBookSyncDto) {
                    super.onSuccess(noteBookSyncDto);
                    // The local record is updated only after the server accepts the note; on
                    // failure it is left as it was.
                    ToeflDbManager.updataNoteBookDb(getContext(), noteBookDb);

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                }

            });
        }
    }

    public interface Listener{
        void onClickCancle();
    }
}
