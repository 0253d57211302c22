/*
 * Hosts the app's main screen: a pager of fragments that can't be swiped, with pages switched by a
 * radio group. On first run it stores the guide flag and may open the landing page. It shows a
 * guide overlay until its own preference flag is set, and asks the server whether a newer version
 * exists. It also listens on EventBus for ShareEvent and opens the share screen. onCreate
 * registers the listener and onDestroy unregisters it, so the activity receives share events only
 * while it exists.
 */
package com.solverix.toefl.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.dialog.CenterDialog;
import com.solverix.toefl.event.ShareEvent;
import com.solverix.toefl.fragment.MainFragmentFactory;
import com.solverix.toefl.manager.ActivityStackManager;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.model.net.UpdateDto;
import com.solverix.toefl.share.ShareActivity;
import com.solverix.toefl.share.ShareDialog;
import com.solverix.toefl.share.ShareModle;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.PreferenceUtil;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.utils.VersionComparison;
import com.solverix.toefl.view.GuideView;
import com.solverix.toefl.view.UpdateView;
import com.solverix.toefl.widget.NoScrollViewPager;
import com.yang.sdk.okhttp.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Page index chosen from the checked radio button; -1 when the checked id matches none of the
     * three tabs.
     */
    private int currentIndex;
    private NoScrollViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private MainFragmentPagerAdapter mAdapter;
    private Unbinder mUnbinder;
    /**
     * Holds the share item built from the most recent ShareEvent, including events that don't open
     * the share screen.
     */
    private ShareModle mShareItem = null;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime;

    @BindView(R.id.guideview)
    GuideView mGuideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        // EventBus throws if a subscriber is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        boolean guideTag = PreferenceUtil.getPreference(activity).getBoolean(GuideActivity.GUIDE_TAG);
        // Setting the flag here makes LauncherActivity skip the guide screen on later launches;
        // the landing page opens only on that first run and only for a user who isn't logged in.
        if (!guideTag) {
            PreferenceUtil.getPreference(activity).put(GuideActivity.GUIDE_TAG, true);
            if (!AccountUtil.isLogin(activity))
                IntentManager.startLandingPageActivity(activity);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because ButterKnife looks up mGuideView in the
        // inflated layout.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeView() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.activity_main_viewpager);
        // Keeps up to three pages on each side alive, so all three tabs keep their fragments when
        // switching.
        mViewPager.setOffscreenPageLimit(3);
        mRadioGroup = (RadioGroup) findViewById(R.id.activity_main_radiogroup);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initializeData() {
        // adapter
        mAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The key is GUIDE_TYPE followed by "0", tracking guide type MAIN_SYNC_TYPE. The overlay
        // shows until that flag is true.
        boolean guideFirst = PreferenceUtil.getPreference(activity).getBoolean(GuideView.GUIDE_TYPE + GuideView.MAIN_SYNC_TYPE);
        if (!guideFirst) {
            mGuideView.setGuideType(GuideView.MAIN_SYNC_TYPE);
            mGuideView.setVisibility(View.VISIBLE);
        } else
            mGuideView.setVisibility(View.GONE);

        checkUpdate();
    }

    private void checkUpdate() {
        RequestParams params = new UrlParams().getUrlParams();
        // Adds the channel and system type to the shared base parameters from UrlParams.
        params.addFormDataPart("appChannelType", "2");
        params.addFormDataPart("systemType", "1");
        HttpRequest.post(UrlConstants.APP_UPDATE, params, new BaseHttpRequestCallback<UpdateDto>() {
            @Override
            protected void onSuccess(final UpdateDto updateDto) {
                super.onSuccess(updateDto);
                // respObject is read only when the server reports success.
                if (updateDto.result){
                    // The dialog appears only when the comparison returns 1. Its third argument is
                    // false exactly when is_force is the string "true", so any other value,
                    // including "TRUE", passes true.
                    if (VersionComparison.VersionComparison(updateDto.respObject.versionShort, Constans.APP_VERSION_NAME) == 1) {
                        UpdateView updateView = new UpdateView(activity, updateDto);
                        final CenterDialog dialog = new CenterDialog(activity, updateView, !updateDto.respObject.is_force.equals("true"));
                        dialog.show();
                        // The cancel button only dismisses the dialog; nothing else reacts to it.
                        updateView.setOnViewClickListener(new UpdateView.Listener() {
                            @Override
                            public void onClickCancle() {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed check has no visible effect; the screen carries on without the dialog.
                super.onFailure(errorCode, msg);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (group.getId()) {
            case R.id.activity_main_radiogroup:
                // Example: checking activity_main_information sets 1, so the pager moves to the
                // second fragment.
                currentIndex = -1;
                switch (checkedId) {
                    case R.id.activity_main_prictice:
                        currentIndex = 0;
                        break;
                    case R.id.activity_main_information:
                        currentIndex = 1;
                        break;
                    case R.id.activity_main_mine:
                        currentIndex = 2;
                        break;
                    default:
                        break;
                }
                mViewPager.setCurrentItem(currentIndex);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the destroyed activity no longer receives
        // ShareEvent.
        EventBus.getDefault().unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit. A press at 0 ms shows the toast and stores the
            // time; a press at 1500 ms finishes and ends the process with System.exit. A press at
            // 2500 ms shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread, because the handler starts an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareEvent event) {
        LogUtils.e(TAG,"onMessageEvent ~~~~~~"+event);
        if (event != null) {
            LogUtils.e(TAG,"onMessageEvent ~~~~~~"+ JSONObject.toJSON(event));
            mShareItem = ShareModle.getShareItem(event);
            int shareType = event.getShareType();
            // A share type of 1 only updates mShareItem; every other type opens ShareActivity.
            if (1 != shareType) {
                ShareActivity.show(MainActivity.this, ShareDialog.LAST_ITEMTYPE_SHARE_ZL_HD, mShareItem);
            }
        }
    }

    /**
     * Builds each page on demand from MainFragmentFactory by position; the state adapter may
     * destroy and recreate fragments beyond the offscreen limit.
     */
    private class MainFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MainFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MainFragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            // The page count follows the number of radio buttons, so each tab index maps to a
            // page; it is 0 while mRadioGroup hasn't been looked up yet.
            return mRadioGroup == null ? 0 : mRadioGroup.getChildCount();
        }
    }

}
