/*
 * Entry screen for signing in that routes each button to one action. Phone login and registration
 * open other screens through IntentManager, and the three social buttons call thirdLogin,
 * inherited from ThirdLoginActivity, with a number per platform. Both close and go just finish
 * this screen. Views are looked up and wired once in initializeView, and initializeData has
 * nothing to load.
 */
package com.solverix.toefl.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.manager.IntentManager;

public class LandingPageActivity extends ThirdLoginActivity implements View.OnClickListener {

    private TextView phoneLogin;
    private TextView tv_regist;
    private TextView tv_go;
    private TextView tv_weixin;
    private TextView tv_weibo;
    private TextView tv_qq;
    private ImageView iv_close;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_landing_page);
    }

    @Override
    protected void initializeView() {
        phoneLogin = (TextView) findViewById(R.id.tv_login);
        tv_regist = (TextView) findViewById(R.id.tv_regist);
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_weixin = (TextView) findViewById(R.id.tv_weixin);
        tv_weibo = (TextView) findViewById(R.id.tv_weibo);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        phoneLogin.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        tv_weibo.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    protected void initializeData() {

    }

    /**
     * Each case maps one view id to one action: weibo passes 1, weixin 2 and qq 3 to thirdLogin,
     * and an unknown id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                IntentManager.startLoginPhoneActivity(LandingPageActivity.this);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_regist:
                IntentManager.startRegisterActivity(LandingPageActivity.this);
                break;
            // Skipping behaves exactly like closing: the activity finishes without signing in.
            case R.id.tv_go:
                finish();
                break;
            case R.id.tv_weixin:
                thirdLogin(2);
                break;
            case R.id.tv_weibo:
                thirdLogin(1);
                break;
            case R.id.tv_qq:
                thirdLogin(3);
                break;
            default:
                break;
        }
    }
}
