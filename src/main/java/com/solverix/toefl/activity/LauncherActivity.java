package com.solverix.toefl.activity;

import android.Manifest;
import android.os.Handler;

import com.solverix.toefl.R;
import com.solverix.toefl.base.ApplicationInitConfig;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.ToelfApplication;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.utils.DBMoveUtil;
import com.solverix.toefl.utils.MPermissionUtils;
import com.solverix.toefl.utils.PreferenceUtil;

public class LauncherActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_launcher);
    }

    @Override
    protected void initializeView() {
    }

    @Override
    protected void initializeData() {
        // An already initialized app waits 1000 ms before asking for the permission. Otherwise it
        // waits 500 ms, runs ApplicationInitConfig, and asks only from its inited callback.
        if (ToelfApplication.getInstance().isAppHasInit()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPerMissions();
                }
            }, 1000);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ApplicationInitConfig(ToelfApplication.getInstance(), new ApplicationInitConfig.InitListener() {
                        @Override
                        public void inited() {
                            getPerMissions();
                        }
                    });
                }
            }, 500);
        }
    }

    private void goNext() {
        // Runs once the permission is answered, so that the answer reaches this activity before it
        // finishes.
        // When the guide flag is false, the guide screen opens. MainActivity sets this flag on its
        // first run.
        boolean guideTag = PreferenceUtil.getPreference(LauncherActivity.this).getBoolean(GuideActivity.GUIDE_TAG);
        if (guideTag) {
            IntentManager.startMainActivity(activity);
        } else {
            IntentManager.startGuideActivity(activity);
        }
        finish();
    }

    private void getPerMissions() {
        // 数据库文件复制
        MPermissionUtils.requestPermissionsResult(LauncherActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Both copies run only after write-storage permission is granted, app.db
                        // first, then vocabulary.sqlite.
                        DBMoveUtil.copyAssetsToDB(activity, "app.db");
                        DBMoveUtil.copyAssetsToDB(activity, "vocabulary.sqlite");
                        goNext();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(activity);
                        goNext();
                    }
                });
    }

}
