/*
 * Screen for editing the user's name. It pre-fills an input box from the stored user info and caps
 * typing at ten characters. On the toolbar's right action it returns the text to the calling
 * activity under the extra "name" with RESULT_OK. setContentView binds the input view that the
 * other two hooks use, so it has to run before them.
 */
package com.solverix.toefl.activity.my;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.UIUtils;

public class AccountNameActivity extends BaseActivity {

    @BindView(R.id.activity_account_name_edt)
    EditText mName;
    private Unbinder mUnbinder;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_account_name);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeView() {
        mName.requestFocus();
    }

    @Override
    protected void initializeData() {
        initToolBarRightTxt("\u6635\u79f0", "\u4fdd\u5b58", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is rejected with a toast and the screen stays
                // open. The trim is used only for this check, so the returned value keeps any
                // leading or trailing spaces.
                if (TextUtils.isEmpty(mName.getText().toString().trim())) {
                    UIUtils.showToast("\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
                } else {
                    Intent data = new Intent();
                    data.putExtra("name", mName.getText().toString());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        // Pre-fills only when a user record exists and its name is non-empty. The cursor is then
        // placed after the last character.
        if (AccountUtil.getUserInfo() != null && !TextUtils.isEmpty(AccountUtil.getUserInfo().name)) {
            mName.setText(AccountUtil.getUserInfo().name);
            mName.setSelection(AccountUtil.getUserInfo().name.length());
        }

        // setFilters replaces any filters already on the field. Because it runs after setText, a
        // stored name longer than ten characters is still shown in full; only new edits are
        // limited.
        InputFilter[] filters = {new InputFilter.LengthFilter(10)}; //限制输入长度
        mName.setFilters(filters);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view after the superclass teardown. The null check covers a destroy
        // that happens before binding.
        if (mUnbinder != null)
            mUnbinder.unbind();
    }
}
