/*
 * Holds app-wide statics: request values sent with every call, page URLs built on
 * UrlConstants.HOST, the current question id and cache-key prefixes. The APP_* fields and Q_ID are
 * mutable statics shared by all code without locking, so readers see whatever the last writer
 * stored.
 */
package com.solverix.toefl.base;

import com.solverix.toefl.BuildConfig;
import com.solverix.toefl.utils.UrlConstants;

/**
 * App-wide values. Version and channel come from the build; platform and os are set by
 * ApplicationInitConfig. Empty APP_* values are not sent.
 */
public class Constans {

    /**
     * Fixed when the app is built; nothing at runtime needs to set them.
     */
    public static String APP_VERSION_NAME = BuildConfig.VERSION_NAME;
    public static String APP_CHANNEL = BuildConfig.FLAVOR;
    public static String APP_PLATFORM = "";
    public static String APP_OS = "";
    public static String APP_DEVICE_TOKEN = "";

    // 关于我们
    public static final String ABOUT_US_URL = UrlConstants.HOST + "/h5/about.html";
    // 用户协议
    public static final String USER_PROTOCOL_URL = UrlConstants.HOST + "/h5/protocol.html";
    // 默认分享图片
    public static final String SHARE_IMG_URL = UrlConstants.HOST + "/h5/share.png";

    // Media packs are DOWNLOAD_URL + the question name without spaces + ".zip".
    public static final String DOWNLOAD_URL = UrlConstants.HOST + "/material/";

    // The question being worked on, written by the question screens.
    public static int Q_ID = 0;

    // ACache key prefixes of the last full sync time, each followed by the user's uuid.
    public static final String UPDATA_TIME_EXAM = "updata_time_exam_";
    public static final String UPDATA_TIME_WORD = "updata_time_word_";
    public static final String UPDATA_TIME_NOTE = "updata_time_note_";
}
