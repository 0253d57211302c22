/*
 * Decides whether the user is logged in by whether a LoginDto JSON file in the app's storage
 * folder carries a user. loadUserInfo reads and caches that user once, saveLoginuserDto writes the
 * file and replaces the cache, and deleteLoginUserFile drops both. loginSuccess then uses
 * ActivityStackManager to close the five login-flow screens and reopen actCls when needed. actCls
 * has to be set before login succeeds for anything to be reopened.
 */
package com.solverix.toefl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.solverix.toefl.activity.account.ForgetPasswordActivity;
import com.solverix.toefl.activity.account.LandingPageActivity;
import com.solverix.toefl.activity.account.LoginPhoneActivity;
import com.solverix.toefl.activity.account.LoginSmsCodeActivity;
import com.solverix.toefl.activity.account.RegisterActivity;
import com.solverix.toefl.manager.ActivityStackManager;
import com.solverix.toefl.model.net.LoginDto;
import com.solverix.toefl.model.net.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Login state. The user is logged in while the login file holds a LoginDto (as JSON) with a user;
 * the user is kept in memory after it is first read.
 */
public class AccountUtil {

    private static final String LOGIN_FILE = "login_user.json";

    /**
     * The screen that sent the user to log in; loginSuccess starts it if it is no longer open.
     */
    public static Class<? extends Activity> actCls;

    private static UserInfo mUserInfo;

    public static boolean isLogin(Context context) {
        // Returns true as soon as a user is cached, without checking the file again.
        return loadUserInfo(context) != null;
    }

    /**
     * Only meaningful while logged in; returns null otherwise.
     */
    public static UserInfo getUserInfo() {
        // Takes its context from UIUtils.getContext, so callers need none.
        return loadUserInfo(UIUtils.getContext());
    }

    /**
     * Saves the LoginDto JSON and makes its user the logged-in one. Returns false when it holds no
     * user; throws when the JSON cannot be read or the file cannot be written.
     */
    public static boolean saveLoginuserDto(String json, Context context) throws Exception {
        LoginDto loginDto = new Gson().fromJson(json, LoginDto.class);
        // A missing respObject throws here, which reaches the caller the same way as a JSON error.
        UserInfo user = loginDto.respObject.user;
        if (user == null) {
            return false;
        }
        OutputStream out = new FileOutputStream(getLoginFile(context));
        try {
            out.write(json.getBytes("UTF-8"));
        } finally {
            out.close();
        }
        // The cache is set only after the file is written and closed, so a failed write leaves the
        // previous login state untouched.
        mUserInfo = user;
        return true;
    }

    /**
     * Logs out: forgets the user and deletes the login file.
     */
    public static boolean deleteLoginUserFile(Context context) {
        mUserInfo = null;
        return getLoginFile(context).delete();
    }

    /**
     * Closes the login screens and opens actCls, unless that screen is still open below them.
     */
    public static void loginSuccess() {
        ActivityStackManager manager = ActivityStackManager.getInstance();
        manager.finishActivity(LandingPageActivity.class);
        manager.finishActivity(LoginPhoneActivity.class);
        manager.finishActivity(LoginSmsCodeActivity.class);
        manager.finishActivity(RegisterActivity.class);
        manager.finishActivity(ForgetPasswordActivity.class);
        // hasActivity already sees the screens finished above as gone, so only actCls itself
        // decides whether a new screen is started.
        if (actCls != null && !manager.hasActivity(actCls)) {
            Intent intent = new Intent(UIUtils.getContext(), actCls);
            // Started from the application context, which has no task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        }
    }

    private static File getLoginFile(Context context) {
        return new File(StorageUtil.getStorageFilePath(context), LOGIN_FILE);
    }

    private static UserInfo loadUserInfo(Context context) {
        if (mUserInfo == null) {
            File file = getLoginFile(context);
            // Nothing is cached for a missing file, so every call while logged out checks the disk
            // again.
            if (!file.exists()) {
                return null;
            }
            try {
                LoginDto loginDto = new Gson().fromJson(readFile(file), LoginDto.class);
                mUserInfo = loginDto.respObject.user;
            } catch (Exception e) {
                // A file that does not parse leaves the cache null, so the user counts as logged
                // out and the file is parsed again on the next call.
                e.printStackTrace();
            }
        }
        return mUserInfo;
    }

    private static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full; if the
            // file ends sooner, only the bytes read are decoded.
            while (off < data.length) {
                int len = in.read(data, off, data.length - off);
                if (len < 0) {
                    break;
                }
                off += len;
            }
            return new String(data, 0, off, "UTF-8");
        } finally {
            in.close();
        }
    }
}
