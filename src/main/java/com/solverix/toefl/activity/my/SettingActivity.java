/*
 * Settings screen whose four rows route their clicks through a single onClick switch. The
 * account-info and change-password rows open their screens only for a logged-in user and otherwise
 * send the user to the landing page. Clear-cache empties the app cache directory, and exit removes
 * the stored login user file. initializeView uses the views that setContentView binds, so it has
 * to run after it.
 */
package com.solverix.toefl.activity.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.widget.TwoTextViewWithArrow;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ttwa_account_info)
    TwoTextViewWithArrow ttwaAccountInfo;
    @BindView(R.id.ttwa_clear_cache)
    TwoTextViewWithArrow ttwaCache;
    @BindView(R.id.ttwa_modify_pwd)
    TwoTextViewWithArrow ttwaModifyPwd;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    /**
     * Kept from the bind call so onDestroy can release the bound views.
     */
    private Unbinder mUnbinder;

    /**
     * Launches this screen. Takes no extras.
     */
    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, SettingActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeView() {
        tvExit.setOnClickListener(this);
        ttwaAccountInfo.setOnClickListener(this);
        ttwaCache.setOnClickListener(this);
        ttwaModifyPwd.setOnClickListener(this);
    }

    @Override
    protected void initializeData() {
        initToolBarLeftImg("设置", R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded in case the screen is destroyed before setContentView has bound anything.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ttwa_account_info: {
                if (AccountUtil.isLogin(activity)) {
                    IntentManager.startAccountInfoActivity(this);
                } else {
                    IntentManager.startLandingPageActivity(activity);
                }
                break;
            }
            case R.id.ttwa_modify_pwd: {
                // Has the same login check as the account row, so logged-out users reach the
                // landing page from either row.
                if (AccountUtil.isLogin(activity)) {
                    IntentManager.startForgetPasswordActivity(this, true);
                } else {
                    IntentManager.startLandingPageActivity(activity);
                }
                break;
            }
            case R.id.ttwa_clear_cache: {
                // Only the top-level entries are deleted. File.delete fails on a directory that
                // still has contents, so such subdirectories stay.
                if (getCacheDir() != null && getCacheDir().exists() && getCacheDir().isDirectory()) {
                    for (File item : getCacheDir().listFiles()) {
                        if (item.exists()) {
                            item.delete();
                        }
                    }
                }
                // The toast is shown whether or not anything was there to delete and whether each
                // delete succeeded.
                UIUtils.showToast("清除成功");
                break;
            }
            case R.id.tv_exit: {
                // If no user is logged in, or the login file cannot be deleted, nothing happens
                // and the screen stays open.
                if (AccountUtil.isLogin(this)) {
                    if (AccountUtil.deleteLoginUserFile(this)) {
                        finish();
                    }
                }
                break;
            }
        }
    }

}
